/*
 * Orders mobile widget services by ascending priority through one shared comparator instance that
 * getComparator hands out.
 */
package com.samsung.solution.app.mobile.central.business.manager;

import java.util.Comparator;

import net.xoaframework.solutionplatform.widget.IMobileWidgetService;

class MobileWidgetServiceComparator implements Comparator<IMobileWidgetService> {

	private static final Comparator<IMobileWidgetService> COMPARATOR = new MobileWidgetServiceComparator();

	private MobileWidgetServiceComparator() {
	}

	public static Comparator<IMobileWidgetService> getComparator() {
		return COMPARATOR;
	}

	@Override
	public int compare(IMobileWidgetService s1, IMobileWidgetService s2) {
		// A lower priority sorts first: priorities 1 and 3 give 1 - 3 = -2, so s1 comes before s2.
		return s1.getPriority() - s2.getPriority();
	}

}
