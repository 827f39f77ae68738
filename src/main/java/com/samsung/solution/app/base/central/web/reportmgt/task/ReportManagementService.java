/*
 * Collects report tasks from three scheduler listings (scheduled, running and completed) and turns
 * each one into a ReportTaskResult through a factory method per kind. A report task is recognised
 * by a task name beginning with "ReportTask:". Scheduled and completed tasks are filtered in the
 * listing query, while running tasks are filtered in memory after listing them all. getReportTasks
 * concatenates the three lists.
 */
package com.samsung.solution.app.base.central.web.reportmgt.task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;

import org.osgi.framework.BundleContext;

public class ReportManagementService {

	private final IListingManagerService listingManagerService;
	private final BundleContext bundleContext;
	
	

	public ReportManagementService(IListingManagerService listingManagerService, BundleContext bundleContext) {
		this.listingManagerService = listingManagerService;
		this.bundleContext = bundleContext;
	}


	/**
	 * Returns scheduled results, then running, then completed. A ListingException from any listing
	 * discards what was already gathered and makes the method return null instead of a list, so
	 * callers must check for null.
	 */
	public List<ReportTaskResult> getReportTasks(Long parentId) {
		try {
			final List<ReportTaskResult> result = new ArrayList<ReportTaskResult>();
			result.addAll(computeShceduledTasks(parentId));
			result.addAll(computeRunningTasks(parentId));
			result.addAll(computeCompletedTasks(parentId));
			return result;
		} catch (ListingException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	private Collection<? extends ReportTaskResult> computeCompletedTasks(Long parentId) throws ListingException {
		final IListingService<ICompletedTaskInfo> completedTasksListingService = listingManagerService.getService(ICompletedTaskInfo.class.getName());
		// The like pattern uses % as a wildcard, so "ReportTask:%" matches any name with that
		// prefix, for example "ReportTask:42". Unlike the scheduled query, no application
		// restriction is added here.
		final List<Object> criterion = Arrays.<Object>asList(completedTasksListingService.getRestrictionFactory()
				.like("taskName", "ReportTask:%"));
		final int from = 0;
		final IQueryFilter queryFilter = completedTasksListingService.instanceQueryFilter(from, 100, null,
				criterion);
		final Iterator<ICompletedTaskInfo> iterator = completedTasksListingService.getIterator(
				queryFilter.getCriteria(), queryFilter.getOrder());
		final ArrayList<ReportTaskResult> results = new ArrayList<ReportTaskResult>();
		while (iterator.hasNext()) {
			final ICompletedTaskInfo next = iterator.next();
			results.add(ReportTaskResult.newCompletedReportTaskResult(next));
		}
		return results;
	}


	@SuppressWarnings("unchecked")
	private Collection<ReportTaskResult> computeRunningTasks(Long parentId) throws ListingException {
		// The criterion is left empty, so the listing returns every task and the prefix test below
		// picks out the report tasks.
		final List<Object> criterion = new ArrayList<Object>();
		final IListingService<ITask> runningTasksListingService = listingManagerService.getService(ITask.class.getName());
		final int from = 0;
		final IQueryFilter queryFilter = runningTasksListingService.instanceQueryFilter(from, 100, null,
				criterion);
		final Iterator<ITask> iterator = runningTasksListingService.getIterator(
				queryFilter.getCriteria(), queryFilter.getOrder());
		final ArrayList<ReportTaskResult> results = new ArrayList<ReportTaskResult>();
		while (iterator.hasNext()) {
			final ITask runningTask = iterator.next();
			// Tasks with a null name are skipped before startsWith is called. This is a plain
			// prefix test, so "ReportTask:" carries no wildcard here.
			if(runningTask.getTaskName()!=null && runningTask.getTaskName().startsWith("ReportTask:")){
				results.add(ReportTaskResult.newRunningReportTaskResult(runningTask));
			}
		}
		return results;
	}


	private Collection<ReportTaskResult> computeShceduledTasks(Long parentId) throws ListingException {
		final IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
		// Both restrictions apply: the application id of this bundle, taken from TaskHelper, and
		// the report-task name prefix.
		final List<Object> criterion = Arrays.<Object>asList(
				scheduledTasksListingService.getRestrictionFactory().like("applicationId", TaskHelper.getApplicationId(bundleContext)),
				scheduledTasksListingService.getRestrictionFactory().like("taskName", "ReportTask:%"));
		final int from = 0;
		final IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(from, 100, null,
				criterion);
		final Iterator<IScheduledTaskInfo> iterator = scheduledTasksListingService.getIterator(
				queryFilter.getCriteria(), queryFilter.getOrder());
		final ArrayList<ReportTaskResult> results = new ArrayList<ReportTaskResult>();
		while (iterator.hasNext()) {
			final IScheduledTaskInfo next = iterator.next();
			results.add(ReportTaskResult.newScheduledReportTaskResult(next));
		}
		return results;
	}

	

}
