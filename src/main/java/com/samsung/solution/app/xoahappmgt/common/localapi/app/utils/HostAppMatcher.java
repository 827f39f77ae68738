/*
 * Matches when the application's ID equals the bare appId, with no prefix, and its version equals
 * the requested one, both compared ignoring case.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;

public class HostAppMatcher implements IApplicationMatcher {

	@Override
	public Boolean doesMatch(final Application application, final ApplicationIdentificator appId) {
		
		return application.getMetaInfo(EAppKey.ID).equalsIgnoreCase(appId.getAppId()) && application.getMetaInfo(EAppKey.VERSION).equalsIgnoreCase(appId.getVersion());
	}
}
