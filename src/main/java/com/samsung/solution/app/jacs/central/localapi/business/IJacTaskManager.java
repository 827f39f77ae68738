/*
 * Contract for a manager of one task type: build a domain's scheduled task, reschedule it at an
 * enum interval, report the type.
 */
package com.samsung.solution.app.jacs.central.localapi.business;

import com.samsung.solution.app.jacs.common.business.exception.JacException;

import net.xoaframework.scheduler.IScheduledTaskInfo;

public interface IJacTaskManager<E extends Enum<?>>
{
	IScheduledTaskInfo createScheduledTask(final Long managedDomainId) throws JacException;
	
	void reSchedule(Long managedDomainId, E recurringInterval) throws JacException;
	
	String getTaskType();
}
