/*
 * Declares one report query that maps a JacReportParameterDto to rows, each a String-to-String
 * map.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.report;

import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;

public interface IJacUsageReportDao {        
    List<Map<String, String>> getList(JacReportParameterDto parameterDto) throws AbstractBaseException;
}
