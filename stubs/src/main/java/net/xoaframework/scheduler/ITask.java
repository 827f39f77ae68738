/* Stand-in for the platform API type net.xoaframework.scheduler.ITask (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

import java.util.Date;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * A running (or finished) task: state, progress, times and outcome.
 */
public interface ITask extends IResource {

    /** Life cycle of a running task. */
    enum RunningTaskState {
        WAITFORSTART, RUNNING, PAUSED, STOPPING, FINISHED
    }

    /** Ids of the task properties. */
    interface ITaskPropertyIds extends IResource.IResourcePropertyIds {
        IProperty<Long> ScheduledTaskResourceId = new PropertyImpl<Long>("scheduledTaskResourceId");
        IProperty<Date> StartTime = new PropertyImpl<Date>("startTime");
        IProperty<String> TaskName = new PropertyImpl<String>("taskName");
        IProperty<RunningTaskState> TaskState = new PropertyImpl<RunningTaskState>("taskState");
        IProperty<String> TaskType = new PropertyImpl<String>("taskType");
        java.util.Collection<IProperty<?>> propertyIds = java.util.Collections.unmodifiableList(
                java.util.Arrays.<IProperty<?>>asList(ResourceId, ManagedDomainResourceId, ScheduledTaskResourceId,
                        StartTime, TaskName, TaskState, TaskType));
    }

    String getApplicationId();

    String getTaskName();

    void setTaskName(String taskName);

    String getType();

    String getUserId();

    RunningTaskState getTaskState();

    CompletedTaskStateEnum getCompletedTaskState();

    String getCompletedTaskDetails();

    String getCompletedTaskStateDescription();

    Object getCompletedPrivateData();

    Date getStartTime();

    Date getEndTime();

    int getProgress();

    RecurringIntervalEnum getRecurringInterval();

    Long getScheduledTaskResourceId();

    String getTaskFactoryProviderId();

    String getTaskFactoryServiceId();
}
