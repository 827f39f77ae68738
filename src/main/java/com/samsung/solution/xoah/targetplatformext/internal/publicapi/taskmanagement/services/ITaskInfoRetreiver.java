package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import net.xoaframework.scheduler.ITask;

/**
 * Looks up active (running or waiting) tasks.
 */
public interface ITaskInfoRetreiver {

	/**
	 * @param taskId id of the task
	 * @return the active task, or null when no active task has this id
	 */
	ITask getActiveTaskById(Long taskId);
}
