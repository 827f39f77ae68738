package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

/**
 * Heartbeat provider status interface
 * 
 * 
 */
public interface IHeartbeatProviderStatus {

	/**
	 * Verifies if heartbeat provider is connected
	 * 
	 * @return true if connected, false otherwise
	 */
	public boolean isConnected();
}
