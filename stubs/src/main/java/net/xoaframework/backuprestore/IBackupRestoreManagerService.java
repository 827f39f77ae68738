/* Stand-in for the platform API type net.xoaframework.backuprestore.IBackupRestoreManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.backuprestore;

public interface IBackupRestoreManagerService {

    IBackupService getService(String providerId_p, String serviceId_p);
}
