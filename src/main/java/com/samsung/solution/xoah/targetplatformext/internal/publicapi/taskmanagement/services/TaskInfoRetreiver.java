/*
 * Finds an active task by id through the listing service registered under the ITask class name. It
 * first looks for a task whose resource id equals the id, then for a task whose scheduled-task
 * resource id equals it. A null id, a missing listing service (logged as an error) or no match
 * gives null.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.scheduler.ITask;

import org.apache.log4j.Logger;

/**
 * {@link ITaskInfoRetreiver} over the listing service of the active tasks.
 */
public class TaskInfoRetreiver implements ITaskInfoRetreiver {

	private static final Logger logger = Logger.getLogger(TaskInfoRetreiver.class);

	private final IListingManagerService listingManagerService;

	public TaskInfoRetreiver(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	@Override
	public ITask getActiveTaskById(Long taskId) {
		if (taskId == null) {
			return null;
		}
		IListingService<ITask> listingService = listingManagerService.getService(ITask.class.getName());
		if (listingService == null) {
			logger.error("No listing service for " + ITask.class.getName());
			return null;
		}
		ITask task = listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), taskId);
		if (task == null) { // the id a task's start answers is that of its schedule: the schedule's running task
			List<ITask> tasks = listingService.getListingByProperty(
					ITask.ITaskPropertyIds.ScheduledTaskResourceId.getId(), taskId);
			// Null and empty listings both give null; when several running tasks share the
			// schedule, the first one listed is returned.
			task = tasks == null || tasks.isEmpty() ? null : tasks.get(0);
		}
		return task;
	}
}
