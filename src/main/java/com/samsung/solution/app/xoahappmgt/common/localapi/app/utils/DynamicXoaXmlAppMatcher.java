/*
 * Matches when the application's ID equals its own PROVIDER metadata + "_" + appId and its version
 * equals the requested one, ignoring case. The prefix comes from the application, not from the
 * identificator. For example, provider "Abc" and appId "scan" match ID "abc_scan".
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;

public class DynamicXoaXmlAppMatcher implements IApplicationMatcher{

	@Override
	public Boolean doesMatch(final Application application, final ApplicationIdentificator appId) {
		
		String metaInfoAppId = application.getMetaInfo(EAppKey.ID);
		String metaInfoAppVersion = application.getMetaInfo(EAppKey.VERSION);
		String metaInfoAppProvider = application.getMetaInfo(EAppKey.PROVIDER);
		
		return metaInfoAppId.equalsIgnoreCase(metaInfoAppProvider + "_" + appId.getAppId()) && metaInfoAppVersion.equalsIgnoreCase(appId.getVersion());
	}
}
