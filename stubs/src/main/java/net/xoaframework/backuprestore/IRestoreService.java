/* Stand-in for the platform API type net.xoaframework.backuprestore.IRestoreService (the host platform is not available): members the project calls. */
package net.xoaframework.backuprestore;

/** A service that can restore data from a backup (identified like every platform service). */
public interface IRestoreService extends net.xoaframework.ext.types.IServiceType {
}
