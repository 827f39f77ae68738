/*
 * Scans a list of applications in order and returns the first one the injected matcher accepts.
 * Returns null when nothing matches or the list is empty.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.Iterator;
import java.util.List;

import net.xoaframework.app.application.Application;

public class AppFinder {

	/** Multi matcher */
	private IApplicationMatcher multiMatcher;

	public AppFinder(final IApplicationMatcher multiMatcher) {
		this.multiMatcher = multiMatcher;
	}

	public Application find(final List<Application> applications, final ApplicationIdentificator applicationIdentificator) {

		Application result = null;

		Iterator<Application> appIterator = applications.iterator();

		while (appIterator.hasNext()) {

			Application application = appIterator.next();
			// The loop stops at the first hit, so list order decides the winner when several
			// applications match, for example two entries sharing an ID and version.
			if (multiMatcher.doesMatch(application, applicationIdentificator)) {

				result = application;
				break;
			}
		}

		return result;
	}
}
