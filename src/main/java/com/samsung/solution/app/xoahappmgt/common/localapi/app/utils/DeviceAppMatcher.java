/*
 * Matches when the application's ID equals vendorId + "_" + appId and its version equals the
 * requested one, both ignoring case. For example, vendor "abc", app "scan" and version "1.0" match
 * ID "ABC_scan" at version "1.0".
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;

public class DeviceAppMatcher implements IApplicationMatcher {

	@Override
	public Boolean doesMatch(final Application application, final ApplicationIdentificator appId) {
		return   application.getMetaInfo(EAppKey.ID).equalsIgnoreCase(appId.getVendorId() + "_"+ appId.getAppId()) && application.getMetaInfo(EAppKey.VERSION).equalsIgnoreCase(appId.getVersion());
	}
}
