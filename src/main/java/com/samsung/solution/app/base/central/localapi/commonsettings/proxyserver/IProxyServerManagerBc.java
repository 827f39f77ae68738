/*
 * Extends IProxyServerSvc with storing, validating and removing proxy server settings, plus
 * getSystemSettings, which derives one IProxyServerConfig from another.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;

public interface IProxyServerManagerBc extends IProxyServerSvc {
	
    void setServerProperties(IProxyServerConfig serverProperties) throws CommonSettingsException;

    /**
     * Takes credentials separately from the config and returns the result as a boolean. Unlike
     * getSystemSettings, it may throw CommonSettingsException.
     */
    boolean validate(IProxyServerConfig props, String userName, String password) throws CommonSettingsException;

    void removeSettings(IProxyServerConfig serverProps) throws CommonSettingsException;

    IProxyServerConfig getSystemSettings(IProxyServerConfig props);
}
