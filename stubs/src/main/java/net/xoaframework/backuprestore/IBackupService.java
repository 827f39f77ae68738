/* Stand-in for the platform API type net.xoaframework.backuprestore.IBackupService (the host platform is not available): members the project calls. */
package net.xoaframework.backuprestore;

/** A service whose data can be backed up (identified like every platform service). */
public interface IBackupService extends net.xoaframework.ext.types.IServiceType {
}
