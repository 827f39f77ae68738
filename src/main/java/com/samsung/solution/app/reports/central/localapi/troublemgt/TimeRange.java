/*
 * Four age buckets that TroubleHistoryParameters turns on from its timeRange flag map.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

public enum TimeRange
{
	LessOneWeek,
	OneTwoWeeks,
	TwoWeeksOneMonth,
	MoreOneMonth;
}
