/*
 * Adds no methods and fixes the task manager's interval type to RecurringIntervalEnum.
 */
package com.samsung.solution.app.jacs.central.localapi.business.usage;

import com.samsung.solution.app.jacs.central.localapi.business.IJacTaskManager;

import net.xoaframework.scheduler.RecurringIntervalEnum;

public interface IJacUsageManager extends IJacTaskManager<RecurringIntervalEnum> {
}
