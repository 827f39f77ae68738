/*
 * Persists one task's state as a database row that is kept beside the running task. merge copies
 * the task's fields into this row, and resourceId is left for persistence to assign. Completed
 * private data is held in two forms: an object cache, and UTF-8 XStream XML bytes that are the
 * form stored in the database. When a row is loaded, only the bytes are set, and
 * getCompletedPrivateData rebuilds the object from them on its first call.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;
import com.thoughtworks.xstream.XStream;

import java.nio.charset.Charset;
import java.util.Date;

import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.RecurringIntervalEnum;

/**
 * Database entity for a generic ITask.
 * 
 */
public class ActiveTaskImpl implements IActiveTaskDao
{
    /**
     * Primary key of the row. merge never writes it; the manager reads it after save and uses it
     * as the key of its active task map.
     */
    private Long resourceId;
    private String applicationId;
    private String completedTaskDetails;
    private CompletedTaskStateEnum completedTaskState;
    private String completedTaskStateDescription;

    private Date endTime;

    private Long managedDomainResourceId;

    private int progress;

    private RecurringIntervalEnum recurringInterval;

    private Long scheduledTaskResourceId;

    private Date startTime;

    private String taskName;
    private String taskType;

    private ITask.RunningTaskState taskState;

    private String userId;
    private String taskFactoryProviderId;
    private String taskFactoryServiceId;
    /**
     * Cached object form of the private data; after a load it stays null until
     * getCompletedPrivateData rebuilds it from the bytes.
     */
    private Object completedPrivateData;
    /**
     * XML text of the private data in UTF-8, which is the form written to and read from the
     * database.
     */
    private byte[] completedPrivateDataDb;

    /**
     * Overwrites every field except resourceId with the task's values, nulls included, so this row
     * then mirrors the task as it is now.
     */
    @Override
    public void merge(ITask task_p)
    {
        applicationId = task_p.getApplicationId();
        completedTaskDetails = task_p.getCompletedTaskDetails();
        completedTaskState = task_p.getCompletedTaskState();
        completedTaskStateDescription = task_p.getCompletedTaskStateDescription();
        // A null from the task clears both the cached object and any earlier bytes.
        setCompletedPrivateData(task_p.getCompletedPrivateData());
        endTime = task_p.getEndTime();
        progress = task_p.getProgress();
        recurringInterval = task_p.getRecurringInterval();
        startTime = task_p.getStartTime();
        taskName = task_p.getTaskName();
        // The task exposes its type through getType, which is stored here as taskType.
        taskType = task_p.getType();
        taskState = task_p.getTaskState();
        userId = task_p.getUserId();
        scheduledTaskResourceId = task_p.getScheduledTaskResourceId();
        managedDomainResourceId = task_p.getManagedDomainResourceId();
        taskFactoryProviderId = task_p.getTaskFactoryProviderId();
        taskFactoryServiceId = task_p.getTaskFactoryServiceId();
    }

    @Override
    public Long getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(Long resourceId_p)
    {
        resourceId = resourceId_p;
    }

    public String getApplicationId()
    {
        return applicationId;
    }

    public String getCompletedTaskDetails()
    {
        return completedTaskDetails;
    }

    public CompletedTaskStateEnum getCompletedTaskState()
    {
        return completedTaskState;
    }

    /**
     * The bytes are parsed only while the cache is empty, so a second call returns the same
     * object. Setting new bytes through setCompletedPrivateDataDb after the cache is filled does
     * not change the result; setCompletedPrivateData changes both forms.
     */
    public Object getCompletedPrivateData()
    {
        if (null == completedPrivateData && null != getCompletedPrivateDataDb())
        {
            final XStream xstream = new XStream();
            // Decoding as UTF-8 matches the encoding that setCompletedPrivateData uses when it
            // writes the bytes.
            final String xmlString = new String(getCompletedPrivateDataDb(), Charset.forName("UTF-8"));
            completedPrivateData = xstream.fromXML(xmlString);
        }
        return completedPrivateData;
    }

    /**
     * @return the completedPrivateDataDb
     */
    public byte[] getCompletedPrivateDataDb()
    {
        return completedPrivateDataDb;
    }

    public String getCompletedTaskStateDescription()
    {
        return completedTaskStateDescription;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public int getProgress()
    {
        return progress;
    }

    public RecurringIntervalEnum getRecurringInterval()
    {
        return recurringInterval;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public String getTaskName()
    {
        return taskName;
    }

    public String getTaskType()
    {
        return taskType;
    }

    /**
     * @param taskType_p
     *            the taskType to set
     */
    public void setTaskType(String taskType_p)
    {
        this.taskType = taskType_p;
    }

    public ITask.RunningTaskState getTaskState()
    {
        return taskState;
    }

    public String getUserId()
    {
        return userId;
    }

    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId_p)
    {
        this.managedDomainResourceId = managedDomainResourceId_p;

    }

    public void setApplicationId(String applicationId_p)
    {
        this.applicationId = applicationId_p;

    }

    public void setCompletedTaskDetails(String completedTaskDetails_p)
    {
        this.completedTaskDetails = completedTaskDetails_p;
    }

    /**
     * @param completedPrivateDataDb_p
     *            - A serialized representation of the pre-defined stored objects.
     */
    public void setCompletedPrivateDataDb(byte[] completedPrivateDataDb_p)
    {
        // Stores the bytes only and does not touch the cached object, which is what lets a freshly
        // loaded row rebuild that object lazily.
        this.completedPrivateDataDb = completedPrivateDataDb_p;
    }

    /**
     * A non-null value is serialized at once, so the bytes written to the database always match
     * the object. A null value clears both the cache and the bytes.
     */
    public void setCompletedPrivateData(Object completedPrivateData_p)
    {
        if (null != completedPrivateData_p)
        {
            final XStream xstream = new XStream();
            // XStream writes the object as XML text, which is then stored as UTF-8 bytes so
            // getCompletedPrivateData can read it back.
            final String xmlString = xstream.toXML(completedPrivateData_p);
            setCompletedPrivateDataDb(xmlString.getBytes(Charset.forName("UTF-8")));
        }
        else
        {
            setCompletedPrivateDataDb(null);
        }
        this.completedPrivateData = completedPrivateData_p;
    }

    public void setCompletedTaskState(CompletedTaskStateEnum taskState_p)
    {
        this.completedTaskState = taskState_p;
    }

    public void setCompletedTaskStateDescription(String completedTaskStateDescription_p)
    {
        this.completedTaskStateDescription = completedTaskStateDescription_p;
    }

    public void setEndTime(Date endTime_p)
    {
        this.endTime = endTime_p;
    }

    public void setProgress(int progress_p)
    {
        this.progress = progress_p;
    }

    public void setRecurringInterval(RecurringIntervalEnum recurringInterval_p)
    {
        this.recurringInterval = recurringInterval_p;
    }

    public Long getScheduledTaskResourceId()
    {
        return scheduledTaskResourceId;
    }

    public void setScheduledTaskResourceId(Long scheduledResourceId_p)
    {
        this.scheduledTaskResourceId = scheduledResourceId_p;
    }

    public void setStartTime(Date startTime_p)
    {
        this.startTime = startTime_p;

    }

    public void setTaskName(String taskName_p)
    {
        this.taskName = taskName_p;
    }

    public void setTaskState(ITask.RunningTaskState state_p)
    {
        this.taskState = state_p;
    }

    public void setUserId(String userId_p)
    {
        this.userId = userId_p;
    }

    public String getTaskFactoryProviderId()
    {
        return taskFactoryProviderId;
    }

    /**
     * @param taskFactoryProviderId_p
     *            the taskFactoryProviderId to set
     */
    public void setTaskFactoryProviderId(String taskFactoryProviderId_p)
    {
        this.taskFactoryProviderId = taskFactoryProviderId_p;
    }

    public String getTaskFactoryServiceId()
    {
        return taskFactoryServiceId;
    }

    /**
     * @param taskFactoryServiceId_p
     *            the taskFactoryServiceId to set
     */
    public void setTaskFactoryServiceId(String taskFactoryServiceId_p)
    {
        this.taskFactoryServiceId = taskFactoryServiceId_p;
    }

    /**
     * Lists only the ids, the name, the application and the running state, each on its own line.
     * It never reads the private data, so calling it does no XML parsing.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append(" resourceId: " + getResourceId() + "\n");
        sb.append(" scheduledResourceId: " + getScheduledTaskResourceId() + "\n");
        sb.append(" manageDomainResourceId: " + getManagedDomainResourceId() + "\n");
        sb.append(" taskName: " + getTaskName() + "\n");
        sb.append(" applicationId: " + getApplicationId() + "\n");

        sb.append(" state: " + getTaskState() + "\n");

        return sb.toString();
    }
}
