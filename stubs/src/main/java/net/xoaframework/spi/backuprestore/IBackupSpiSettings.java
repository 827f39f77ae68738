/* Stand-in for the platform API type net.xoaframework.spi.backuprestore.IBackupSpiSettings (the host platform is not available): members the project calls. */
package net.xoaframework.spi.backuprestore;

public interface IBackupSpiSettings {
}
