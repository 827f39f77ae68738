/*
 * Flattens scheduler task records into a view object for listing report tasks. Each of the three
 * factory methods copies the resource id and start time from a scheduled, running or completed
 * task and uses the formatted start time as the display name. Only the scheduled variant keeps the
 * task's real interval, only the running variant fills progress, and none fills runCount.
 */
package com.samsung.solution.app.base.central.web.reportmgt.task;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.RecurringIntervalEnum;

public class ReportTaskResult {
	private Long id;
	private String name;
	private Date startDate;
	private RecurringIntervalEnum recurringIntervalType;
	private Integer runCount;
	private Integer progress;

	public static ReportTaskResult newScheduledReportTaskResult(final IScheduledTaskInfo task) {
		final ReportTaskResult result = new ReportTaskResult();

		result.id = task.getResourceId();
		// The name is the start time rendered by getFormat, so two tasks starting in the same
		// second get the same name.
		result.name = getFormat().format(task.getStartTime());
		result.recurringIntervalType = task.getRecurringInterval();
		result.startDate = task.getStartTime();

		return result;
	}

	public static ReportTaskResult newRunningReportTaskResult(final ITask task) {
		final ReportTaskResult result = new ReportTaskResult();

		result.id = task.getResourceId();
		result.name = getFormat().format(task.getStartTime());
		// Running and completed tasks are always shown as OnceScheduled, whatever interval the
		// original schedule had.
		result.recurringIntervalType = RecurringIntervalEnum.OnceScheduled;
		result.startDate = task.getStartTime();
		result.progress = task.getProgress();

		return result;
	}

	public static ReportTaskResult newCompletedReportTaskResult(final ICompletedTaskInfo task) {
		final ReportTaskResult result = new ReportTaskResult();

		// Completed records expose the task id through getTaskResourceId.
		result.id = task.getTaskResourceId();
		result.name = getFormat().format(task.getStartTime());
		result.recurringIntervalType = RecurringIntervalEnum.OnceScheduled;
		result.startDate = task.getStartTime();

		return result;
	}

	public Long getId() {
		return id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(final Date startDate) {
		this.startDate = startDate;
	}

	public RecurringIntervalEnum getRecurringIntervalType() {
		return recurringIntervalType;
	}

	public void setRecurringIntervalType(final RecurringIntervalEnum recurringIntervalType) {
		this.recurringIntervalType = recurringIntervalType;
	}

	public Integer getRunCount() {
		return runCount;
	}

	public void setRunCount(final Integer runCount) {
		this.runCount = runCount;
	}

	public Integer getProgress() {
		return progress;
	}

	public void setProgress(final Integer progress) {
		this.progress = progress;
	}

	/**
	 * A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe; the
	 * pattern uses a 12-hour clock with no AM/PM marker and month abbreviations from the default
	 * locale.
	 */
	private static Format getFormat() {
		return new SimpleDateFormat("[hh:mm:ss]/[MMM dd, yyyy]");
	}
}
