/*
 * Declares adding, per-user listing, updating and removing of dashboard widgets.
 */
package com.samsung.solution.app.base.central.publicapi.dashboard;

import net.xoaframework.ext.aa.IXoaUserDetails;

public interface IDashboardWidgetManagerService
{

	java.lang.Long addDashboardWidget(IDashboardWidget dashboardWidget);

	/**
	 * Takes the user's details object rather than the String user id that a widget exposes.
	 */
	java.util.Collection<IDashboardWidget> getUserDashboardWidgets(IXoaUserDetails xoaUserDetails);

	void updateDashboardWidget(IDashboardWidget dashboardWidget);

	void removeDashboardWidget(IDashboardWidget dashboardWidget);

}
