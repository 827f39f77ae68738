/* Stand-in for the platform API type net.xoaframework.ext.log.IDebugLogConfigurationService (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

import net.xoaframework.ext.types.IServiceType;
import java.util.Collection;
public interface IDebugLogConfigurationService extends IServiceType {

    void setDebugLogConfiguration(Collection<DebugConfiguration> debugConfigurations) throws LogException;

    Collection<DebugConfiguration> getDebugLogConfiguration();

    void setDebugLogConfiguration(DebugConfiguration debugConfiguration) throws LogException;

    DebugConfiguration getDebugLogConfiguration(String bundleSymbolicName);
}
