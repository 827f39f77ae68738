/*
 * Combines matchers with OR semantics. It asks each matcher in list order and returns true at the
 * first match. It returns false if none match or the list is empty.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.utils;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

import java.util.Iterator;
import java.util.List;

import net.xoaframework.app.application.Application;

public class MultiMatcher implements IApplicationMatcher {

	/** Matcher list */
	private List<IApplicationMatcher> matchers;

	public MultiMatcher(final List<IApplicationMatcher> matchers) {
		this.matchers = matchers;
	}

	@Override
	public Boolean doesMatch(Application application, ApplicationIdentificator appId) {

		boolean result = false;

		Iterator<IApplicationMatcher> matcherIterator = matchers.iterator();
		while (matcherIterator.hasNext()) {

			IApplicationMatcher matcher = matcherIterator.next();
			// The assignment stores each matcher's unboxed result and exits on true, so later
			// matchers are not consulted. A null Boolean from a matcher throws here on unboxing.
			if (result = matcher.doesMatch(application, appId)) {
				break;
			}
		}

		return result;
	}
}
