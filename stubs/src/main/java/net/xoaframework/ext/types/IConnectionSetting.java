/* Stand-in for the platform API type net.xoaframework.ext.types.IConnectionSetting (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

/** Settings to reach a host (device, site). */
public interface IConnectionSetting {

    /** @return the host address or name. */
    String getHostId();
}
