/* Stand-in for the platform API type net.xoaframework.ext.aa.IConfigurationHolderService (the host platform is not available): members the project calls. */
package net.xoaframework.ext.aa;

import net.xoaframework.aa.ConfigurationHolder;

public interface IConfigurationHolderService extends ConfigurationHolder {

    /** @return the holder of the authentication settings. */
    ConfigurationHolder getConfigurationHolder();
}
