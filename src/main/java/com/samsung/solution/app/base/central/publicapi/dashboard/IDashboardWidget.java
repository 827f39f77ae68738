/*
 * Read-only view of a dashboard widget, with getters only: its ids, user and managed domain
 * resource, name, widget and option URLs, data and order.
 */
package com.samsung.solution.app.base.central.publicapi.dashboard;

public interface IDashboardWidget
{
	java.lang.Long getId();

	java.lang.Long getManagedDomainResourceId();

	java.lang.String getUserId();

	java.lang.String getWidgetName();

	java.lang.String getWidgetUrl();

	java.lang.String getWidgetOptionUrl();

	java.lang.String getData();

	java.lang.Integer getWidgetOrder();

	java.lang.String getWidgetId();

}
