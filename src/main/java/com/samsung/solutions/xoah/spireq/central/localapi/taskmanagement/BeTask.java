/*
 * Mutable bean holding one scheduled task's identity, timing, recurrence, owner, callback bytes
 * and factory ids behind the ISpiScheduledTaskInfo accessors. Every setter overwrites its field
 * without validation, so any field may be null except resourceId, which is a primitive long. A new
 * instance starts with state Normal, filterState "Normal" and rule RescheduleIfActive. Generic
 * property reads and event conversion return null, so callers work through the typed getters and
 * setters.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Collection;
import java.util.Date;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.Event;

/**
 * Basic struct-like Entity used to store scheduled task information
 */
public class BeTask implements ISpiScheduledTaskInfo {

    /**
     * System line separator, read once when the class is loaded.
     */
    public static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Boxed, so it can be null when no managed domain is set, unlike resourceId, which defaults to
     * 0.
     */
    private Long managedDomainResourceId;
    private long resourceId;
    private String applicationId;

    private Date startTime;
    private Date nextTime;

    private Date firstStartTime;
    private Date endTime;

    private RecurringIntervalEnum recurringInterval;
    private ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule;
    private String cronExpression;

    private String taskName;
    private String taskType;
    private String userId;

    /**
     * Stored and returned by reference, not copied, so a caller that changes the array also
     * changes this task's value.
     */
    private byte[] callbackParam;
    private ScheduledTaskStateEnum state = ScheduledTaskStateEnum.Normal;
    /**
     * Must stay below state: field initialisers run in source order, so moving this line above
     * would call name() on null and throw. After construction, setState does not update
     * filterState.
     */
    private String filterState = state.name();
    private String taskFactoryProviderId;
    private String taskFactoryServiceId;

    /**
     * Only the recurring rule gets a default here; cronExpression, recurringInterval and all dates
     * start null.
     */
    public BeTask() {
        scheduledTaskRecurringRule = ScheduledTaskRecurringRuleEnum.RescheduleIfActive;
    }

    /**
     * Returns the shared IScheduledTaskInfoPropertyIds list rather than one built for this class.
     */
    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return IScheduledTaskInfoPropertyIds.propertyIds;
    }

    /**
     * Returns null for every property, whatever id is passed.
     */
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        return null;
    }

    @Override
    public String getCronExpression() {
        return cronExpression;
    }

    /**
     * Reports the IScheduledTaskInfo interface name, not BeTask, so the resource is classed as
     * scheduled task info.
     */
    @Override
    public String getResourceClassName() {
        return IScheduledTaskInfo.class.getName();
    }

    @Override
    public ScheduledTaskStateEnum getState() {
        return state;
    }

    @Override
    public void setState(ScheduledTaskStateEnum state_p) {
        this.state = state_p;
    }

    @Override
    public String getFilterState() {
        return filterState;
    }

    @Override
    public void setFilterState(String filterState_p) {
        this.filterState = filterState_p;
    }

    @Override
    public void setCronExpression(String cronExpr) {
        this.cronExpression = cronExpr;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(Date execTime) {
        this.startTime = execTime;
    }

    @Override
    public Date getFirstStartTime() {
        return firstStartTime;
    }

    @Override
    public void setFirstStartTime(Date firstExecutionTime) {
        this.firstStartTime = firstExecutionTime;
    }

    @Override
    public ScheduledTaskRecurringRuleEnum getScheduledTaskRecurringRule() {
        return scheduledTaskRecurringRule;
    }

    @Override
    public void setScheduledTaskRecurringRule(ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule_p) {
        this.scheduledTaskRecurringRule = scheduledTaskRecurringRule_p;
    }

    @Override
    public RecurringIntervalEnum getRecurringInterval() {
        return recurringInterval;
    }

    @Override
    public void setRecurringInterval(RecurringIntervalEnum recurInterval) {
        this.recurringInterval = recurInterval;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public void setTaskName(String taskN) {
        this.taskName = taskN;
    }

    @Override
    public String getTaskType() {
        return taskType;
    }

    @Override
    public void setTaskType(String taskType_p) {
        this.taskType = taskType_p;
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(Date endTim) {
        this.endTime = endTim;
    }

    /**
     * Autoboxes the primitive field, so this never returns null; an id that was never set reads as
     * 0.
     */
    @Override
    public Long getResourceId() {
        return resourceId;
    }

    /**
     * Takes a primitive long, so null cannot be stored as the id.
     */
    @Override
    public void setResourceId(long taskId) {
        this.resourceId = taskId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public void setManagedDomainResourceId(Long managedDomainResourceId_p) {
        this.managedDomainResourceId = managedDomainResourceId_p;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * Throws the unchecked NotImplementedException on every call; getUserId returns the stored
     * owner instead.
     */
    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    public void setUserId(String usrId) {
        this.userId = usrId;
    }

    @Override
    public byte[] getCallbackParam() {
        return callbackParam;
    }

    @Override
    public void setCallbackParam(byte[] callbParam) {
        this.callbackParam = callbParam;
    }

    @Override
    public Date getNextTime() {
        return nextTime;
    }

    @Override
    public void setNextTime(Date nextTaskTime) {
        this.nextTime = nextTaskTime;
    }

    @Override
    public String getTaskFactoryProviderId() {
        return taskFactoryProviderId;
    }

    @Override
    public void setTaskFactoryProviderId(String taskFactoryProviderId) {
        this.taskFactoryProviderId = taskFactoryProviderId;
    }

    @Override
    public String getTaskFactoryServiceId() {
        return taskFactoryServiceId;
    }

    @Override
    public void setTaskFactoryServiceId(String taskFactoryServiceId) {
        this.taskFactoryServiceId = taskFactoryServiceId;
    }

    /**
     * Builds a three-line summary, each line ending in a literal newline. For example, a fresh
     * task prints "resourceId: 0 managedDomainResourceId: null ... state: Normal" on its first
     * line. firstStartTime, applicationId, callbackParam and filterState are not included.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" resourceId: " + getResourceId() + " managedDomainResourceId: " + managedDomainResourceId
                + " taskName: " + getTaskName() + " taskType: " + getTaskType() + " state: " + getState()
                + "\n");
        sb.append(" cronExpression: " + getCronExpression() + " startTime: " + getStartTime() + " endTime: " + getEndTime()
                + " nextTime: " + getNextTime() + " recurringInterval: " + getRecurringInterval() + " userId: " + getUserId()
                + "\n");
        sb.append(" taskFactoryProviderId: " + getTaskFactoryProviderId() + " taskFactoryServiceId: "
                + getTaskFactoryServiceId() + "\n");
        return sb.toString();
    }

    /**
     * Returns null for any topic and ids, so no event is built from this task.
     */
    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        return null;
    }
}
