package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import net.xoaframework.app.application.Application;

/**
 * Implementations compare meta info with the identificator and return true on a match.
 */
public interface IApplicationMatcher {

	/**
	 * Does applications ID and version matches provided {@link ApplicationIdentificator}
	 */
	Boolean doesMatch(Application application, ApplicationIdentificator appId);
}
