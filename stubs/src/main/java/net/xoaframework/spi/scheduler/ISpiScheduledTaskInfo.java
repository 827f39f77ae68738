/* Stand-in for the platform API type net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo (the host platform is not available): members the project calls. */
package net.xoaframework.spi.scheduler;

import java.util.Date;

import net.xoaframework.scheduler.IScheduledTaskInfo;

/**
 * The scheduled task as stored by an implementation of the scheduler.
 */
public interface ISpiScheduledTaskInfo extends IScheduledTaskInfo {

    void setResourceId(long resourceId);

    void setManagedDomainResourceId(Long managedDomainResourceId);

    void setApplicationId(String applicationId);

    void setTaskName(String taskName);

    void setTaskType(String taskType);

    void setUserId(String userId);

    void setState(ScheduledTaskStateEnum state);

    /** @return the state as stored for filtering the listing (the name of the state). */
    String getFilterState();

    void setFilterState(String filterState);

    void setFirstStartTime(Date firstStartTime);

    void setNextTime(Date nextTime);

    void setEndTime(Date endTime);

    void setScheduledTaskRecurringRule(ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule);

    void setCallbackParam(byte[] callbackParam);

    void setTaskFactoryProviderId(String taskFactoryProviderId);

    void setTaskFactoryServiceId(String taskFactoryServiceId);
}
