/*
 * Extends IProxyServerSvc with only storing and removing proxy server settings. It has no
 * validation, unlike the Bc and Svc interfaces, and both operations may throw
 * CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;

public interface IProxyServerManagerDao extends IProxyServerSvc {
	
    void setServerProperties(IProxyServerConfig serverProperties) throws CommonSettingsException;

    void removeSettings(IProxyServerConfig serverProps) throws CommonSettingsException;
}
