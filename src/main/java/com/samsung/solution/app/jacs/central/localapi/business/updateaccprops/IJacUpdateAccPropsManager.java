/*
 * Adds no methods and binds the task manager's interval type to the scheduler's
 * RecurringIntervalEnum.
 */
package com.samsung.solution.app.jacs.central.localapi.business.updateaccprops;

import com.samsung.solution.app.jacs.central.localapi.business.IJacTaskManager;

import net.xoaframework.scheduler.RecurringIntervalEnum;

public interface IJacUpdateAccPropsManager extends IJacTaskManager<RecurringIntervalEnum> {
}
