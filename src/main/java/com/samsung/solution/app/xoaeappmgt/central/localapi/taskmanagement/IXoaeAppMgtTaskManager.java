/*
 * Declares the task manager operations on schedules: listing schedules and ExpChecker schedules
 * between two dates, reading one schedule or its completed tasks, checking whether a schedule is
 * inactive, deleting task or schedule history, and renaming or rescheduling a schedule. The three
 * changing methods report failure through XoaeAppMgtTaskManagerException.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;

public interface IXoaeAppMgtTaskManager {

    boolean isInactiveSchedule(Long scheduleID);

    List<IScheduledTaskInfo> getXoaeAppMgtSchedules(Date fromDate, Date toDate);

    List<IScheduledTaskInfo> getExpCheckerSchedules(Date fromDate, Date toDate);

    List<ICompletedTaskInfo> getXoaeAppMgtScheduleCompletedTasks(Long scheduleID);

    IScheduledTaskInfo getXoaeAppMgtSchedule(Long scheduleID);

    void deleteTaskHistory(Long taskId) throws XoaeAppMgtTaskManagerException;

    void deleteScheduleHistory(Long scheduleId) throws XoaeAppMgtTaskManagerException;

    void updateSchedule(Long scheduleID, String newScheduleName, Calendar calendar) throws XoaeAppMgtTaskManagerException;
}
