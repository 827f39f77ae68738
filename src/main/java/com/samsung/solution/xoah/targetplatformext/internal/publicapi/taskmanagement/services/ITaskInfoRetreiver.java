package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import net.xoaframework.scheduler.ITask;

/**
 * Looks up active (running or waiting) tasks.
 */
public interface ITaskInfoRetreiver {

	/**
	 * @param taskId id of the task, or of the schedule that started it
	 * @return the active task, or null when no active task has this id or schedule
	 */
	ITask getActiveTaskById(Long taskId);
}
