/*
 * Extends IProxyServerSvc with storing proxy settings and checking them against a username and
 * password. It has no removal, and both operations may throw CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;

public interface IProxyServerManagerSvc extends IProxyServerSvc {
	
    void setServerProperties(IProxyServerConfig serverProperties) throws CommonSettingsException;

    boolean validate(IProxyServerConfig props, String userName, String password) throws CommonSettingsException;
}
