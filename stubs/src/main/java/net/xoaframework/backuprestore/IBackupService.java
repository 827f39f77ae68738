/* Stand-in for the platform API type net.xoaframework.backuprestore.IBackupService (the host platform is not available): members the project calls. */
package net.xoaframework.backuprestore;

public interface IBackupService {
}
