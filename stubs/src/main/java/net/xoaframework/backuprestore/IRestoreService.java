/* Stand-in for the platform API type net.xoaframework.backuprestore.IRestoreService (the host platform is not available): members the project calls. */
package net.xoaframework.backuprestore;

public interface IRestoreService {
}
