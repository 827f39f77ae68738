/*
 * Declares a service that turns a map of request parameters into either a page of list data or a
 * chart model.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.IChartModel;

import java.util.Map;

public interface IAnalysisManager {
	@SuppressWarnings("rawtypes")
	public ListDTO getPagedData(Map<String, Object> params);
	public IChartModel getChartData(Map<String, Object> params);
}
