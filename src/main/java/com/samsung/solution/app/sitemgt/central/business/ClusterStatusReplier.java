/*
 * Answers a cluster-status request from a connected site. It looks up the site manager registered
 * under the connection's host id. It replies true only when that manager exists and has a cluster
 * assigned. An unknown host yields false and an error log entry.
 */
package com.samsung.solution.app.sitemgt.central.business;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClusterStatusReplier implements IReplier<Object, Boolean> {

	private static final Logger logger = LoggerFactory.getLogger(ClusterStatusReplier.class);

	private final ISiteManagerConfigurationService configurationService;

	public ClusterStatusReplier(final ISiteManagerConfigurationService configurationService) {
		this.configurationService = configurationService;
	}

	@Override
	public Boolean onRequest(final IXoaSiteConnectionSetting connectionSetting, final Object message) {
		final String hostId = connectionSetting.getHostId();
		final SiteManager siteManager = configurationService.getSiteManagerByName(hostId, true);
		if (siteManager == null) {
			logger.error("Site manager requested for cluster status, but was not founded by name: " + hostId);
			return false;
		} else {
			// A manager that is found but has no cluster also gives false, so the reply alone
			// cannot tell it apart from an unknown host.
			return siteManager.getCluster() != null;
		}
	}
}
