/* Stand-in for the platform API type net.xoaframework.xoacommunication.IXoaSiteManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

public interface IXoaSiteManagerService {
    /** @return the central manager this site is connected to. */
    IXoaSite getCentralManager();

    /** @return this site. */
    IXoaSite getLocalSite();
}
