/* Stand-in for the platform API type net.xoaframework.spi.backuprestore.IBackupSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.backuprestore;

/** Service side of a backup. */
public interface IBackupSpiService extends net.xoaframework.backuprestore.IBackupService {

    /** @return the id of the application the service belongs to. */
    String getApplicationId();

    /**
     * Prepares the service's data for a backup.
     *
     * @param password the password the backup is protected with
     * @return the files to put into the backup, or null when there is nothing to back up
     */
    IBackupSpiSettings next(String password) throws net.xoaframework.backuprestore.BackupException;
}
