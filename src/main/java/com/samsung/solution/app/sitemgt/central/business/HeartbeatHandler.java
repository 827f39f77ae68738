/*
 * Records a heartbeat from a site manager. The colon-separated message is split, and its address
 * and version fields are extracted when present. The configuration service then gets the sender's
 * host id, the current system time, the address and the version. A heartbeat from an unregistered
 * host is logged at info level and otherwise ignored.
 */
package com.samsung.solution.app.sitemgt.central.business;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ISiteManagerConfigurationService;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManagerNotFoundException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.XoaSystemTime;

import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class HeartbeatHandler implements IHandler<String> {
	private final ISiteManagerConfigurationService siteManagerConfigurationService;
	private static final Logger logger = Logger.getLogger(HeartbeatHandler.class);

	public HeartbeatHandler(final ISiteManagerConfigurationService siteManagerConfigurationService) {
		this.siteManagerConfigurationService = siteManagerConfigurationService;
	}

	@Override
	public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, String message) {
		try {
			String ip = null;
			String version = "";

			// colon-separated message; second field is the IP, third the version
			final String[] siteManagerInformation = message.split(":");

			// The version is taken only when there are exactly three fields, as in "h:addr:ver";
			// with two fields or with four or more, it keeps its initial value.
			if (siteManagerInformation.length == 3) {
				version = siteManagerInformation[2];
			}

			// A message with no colon leaves ip null, and "h:addr" sets ip to "addr".
			if (siteManagerInformation.length > 1) {
				ip = siteManagerInformation[1];
			}

			siteManagerConfigurationService.updateSiteManagerConnectionStatus(xoaSiteConnectionSetting.getHostId(),
					XoaSystemTime.getCalendar(), ip, version);
		} catch (final SiteManagerNotFoundException e) {
			logger.info("Site Manager not found", e);
		}

	}
}
