/*
 * Declares a parameter-driven String-row query plus a per-user usage lookup for one device.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.report;

import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.AbstractBaseException;

public interface IJacUserUsageDao {
    List<Map<String, String>> getList(JacReportParameterDto jacReportParameterDto) throws AbstractBaseException;
    
    /**
     * Returns Object-valued rows and declares no checked exception, unlike getList.
     */
    List<Map <String, Object>> getUsageByUsers(Long deviceId, String deviceIp, String deviceMac, String deviceSerial);
}
