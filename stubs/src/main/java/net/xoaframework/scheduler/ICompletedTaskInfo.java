/* Stand-in for the platform API type net.xoaframework.scheduler.ICompletedTaskInfo (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * A finished run of a task: which task and schedule it was, when it ran, how it ended and the
 * details of the outcome.
 */
public interface ICompletedTaskInfo extends IResource {

    /** Ids of the listed properties of a completed task. */
    interface ICompletedTaskInfoPropertyIds extends IResource.IResourcePropertyIds {
        IProperty<Long> TaskResourceId = new PropertyImpl<Long>("taskResourceId");
        IProperty<Long> ScheduledTaskResourceId = new PropertyImpl<Long>("scheduledTaskResourceId");
        IProperty<Date> StartTime = new PropertyImpl<Date>("startTime");
        IProperty<Date> EndTime = new PropertyImpl<Date>("endTime");
        IProperty<CompletedTaskStateEnum> TaskState = new PropertyImpl<CompletedTaskStateEnum>("taskState");
        IProperty<String> TaskType = new PropertyImpl<String>("taskType");
        IProperty<String> TaskName = new PropertyImpl<String>("taskName");
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, ManagedDomainResourceId, TaskResourceId, ScheduledTaskResourceId, StartTime, EndTime,
                TaskState, TaskType, TaskName));
    }

    /** @return the id the task had while it was running. */
    Long getTaskResourceId();

    /** @return the id of the schedule that started the task, or null. */
    Long getScheduledTaskResourceId();

    String getApplicationId();

    String getTaskName();

    String getTaskType();

    String getUserId();

    Date getStartTime();

    Date getEndTime();

    CompletedTaskStateEnum getTaskState();

    RecurringIntervalEnum getRecurringInterval();

    /** @return the details of the outcome (e.g. the error). */
    String getDetails();

    /** @return the provider id of the factory that created the task. */
    String getTaskFactoryProviderId();

    /** @return the service id of the factory that created the task. */
    String getTaskFactoryServiceId();

    /** @return an OSGi event of the given topic carrying the properties of this completed task. */
    org.osgi.service.event.Event toEvent(String topic, String providerId, String serviceId);
}
