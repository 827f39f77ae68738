package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * XOA framework site connection settings.
 * <p>The site manager name is used as the host ID.
 */
public final class XoaSiteConnectionSetting implements IXoaSiteConnectionSetting {

	private final String siteManagerName;

	/**
	 * Creates connection settings for the given site manager.
	 * @param siteManagerName site manager name, returned as host ID.
	 */
	public XoaSiteConnectionSetting(final String siteManagerName) {
		this.siteManagerName = siteManagerName;
	}

	@Override
	public String getHostId() {
		return siteManagerName;
	}
	
}
