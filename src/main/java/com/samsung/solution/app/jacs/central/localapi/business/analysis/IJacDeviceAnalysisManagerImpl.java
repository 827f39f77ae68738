/*
 * Declares one lookup that turns report parameters into result rows, each a map of string values.
 */
package com.samsung.solution.app.jacs.central.localapi.business.analysis;

import com.samsung.solution.app.jacs.central.localapi.dao.report.JacReportParameterDto;

import java.util.List;
import java.util.Map;

public interface IJacDeviceAnalysisManagerImpl {

	public List<Map<String, String>> getList(JacReportParameterDto jacReportParameterDto);
}
