/* Stand-in for the platform API type net.xoaframework.spi.backuprestore.IRestoreSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.backuprestore;

/** Service side of a restore. */
public interface IRestoreSpiService extends net.xoaframework.backuprestore.IRestoreService {

    /**
     * Restores the service's data from files of a backup.
     *
     * @param password the password the backup was protected with
     * @param backupSettings what the service handed over at backup time, with the URIs of the
     *            extracted files
     */
    void restore(String password, IBackupSpiSettings backupSettings) throws net.xoaframework.backuprestore.RestoreException;
}
