/*
 * Adds to the recovery-time queries one count of current device troubles narrowed to a single
 * severity level across group ids and a date range.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.dao;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

public interface IDeviceRecoveryTimeBySeverityRepository extends IDeviceRecoveryTimeRepository
{
    Long getDevicesTroublesCurrentCount(Collection<Long> deviceGroupIds, TroubleDescriptorSeverity troubleSeverityLevel, Calendar startDate,
        Calendar endDate);
}
