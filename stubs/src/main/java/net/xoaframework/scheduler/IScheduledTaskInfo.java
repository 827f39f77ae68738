/* Stand-in for the platform API type net.xoaframework.scheduler.IScheduledTaskInfo (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

import org.osgi.service.event.Event;

/**
 * A scheduled task: when and how often it runs, and the task factory (provider id, service id and
 * serialized callback parameters) that creates the runnable task.
 */
public interface IScheduledTaskInfo extends IResource {

    enum ScheduledTaskStateEnum {
        Normal, Paused, Expired, Error
    }

    /** What to do when the task is due while its previous run is still active. */
    enum ScheduledTaskRecurringRuleEnum {
        ContinueIfActive, RescheduleIfActive
    }

    interface IScheduledTaskInfoPropertyIds extends IResource.IResourcePropertyIds {
        IProperty<String> ApplicationId = new PropertyImpl<String>("applicationId");
        IProperty<Date> FirstStartTime = new PropertyImpl<Date>("firstStartTime");
        IProperty<Date> StartTime = new PropertyImpl<Date>("startTime");
        IProperty<ScheduledTaskStateEnum> State = new PropertyImpl<ScheduledTaskStateEnum>("state");
        IProperty<String> TaskName = new PropertyImpl<String>("taskName");
        IProperty<String> TaskType = new PropertyImpl<String>("taskType");
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, ManagedDomainResourceId, ApplicationId, FirstStartTime, StartTime, State, TaskName,
                TaskType));
    }

    String getApplicationId();

    String getTaskName();

    String getTaskType();

    String getUserId();

    ScheduledTaskStateEnum getState();

    RecurringIntervalEnum getRecurringInterval();

    void setRecurringInterval(RecurringIntervalEnum recurringInterval);

    String getCronExpression();

    void setCronExpression(String cronExpression);

    Date getStartTime();

    void setStartTime(Date startTime);

    Date getNextTime();

    /** @return the time of the first run. */
    Date getFirstStartTime();

    ScheduledTaskRecurringRuleEnum getScheduledTaskRecurringRule();

    Date getEndTime();

    byte[] getCallbackParam();

    void setCallbackParam(byte[] callbackParam);

    void setTaskName(String taskName);

    String getTaskFactoryProviderId();

    String getTaskFactoryServiceId();

    Event toEvent(String topic, String providerId, String serviceId);
}
