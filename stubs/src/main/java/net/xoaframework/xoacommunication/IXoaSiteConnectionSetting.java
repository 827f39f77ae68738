/* Stand-in for the platform API type net.xoaframework.xoacommunication.IXoaSiteConnectionSetting (the host platform is not available): members the project calls. */
package net.xoaframework.xoacommunication;

import net.xoaframework.ext.types.IConnectionSetting;

/** Settings to reach a remote site (site manager) over the XOA communication layer. */
public interface IXoaSiteConnectionSetting extends IConnectionSetting {
}
