/* Stand-in for the platform API type net.xoaframework.spi.backuprestore.IBackupSpiSettings (the host platform is not available): members the project calls. */
package net.xoaframework.spi.backuprestore;

/**
 * What a service hands over for a backup (or gets back for a restore): the files with its data,
 * the restore service that can read them, the data version and whether the backup is incremental.
 */
public interface IBackupSpiSettings {

    /** @return the files holding the data. */
    java.util.List<java.net.URI> getUriList();

    String getRestoreServiceId();

    String getRestoreServiceProviderId();

    org.osgi.framework.Version getVersion();

    boolean isIncremental();
}
