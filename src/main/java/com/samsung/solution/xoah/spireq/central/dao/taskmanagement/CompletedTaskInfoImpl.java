/*
 * Holds a snapshot of a finished task run: one constructor copies identifiers, times, state and
 * details out of an ITask, and the setters let a persistence layer fill the same fields when a row
 * is loaded. The task's private result object is kept in two forms that the setters keep in step:
 * the object itself, and its XStream XML as UTF-8 bytes, from which the object is rebuilt lazily.
 * Some of the fields are exposed through generic property lookup and copied into an OSGi Event.
 * Identity follows the stored resource id once one exists, and otherwise the task's resource id.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement;

import com.thoughtworks.xstream.XStream;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.RecurringIntervalEnum;

import org.osgi.service.event.Event;

/**
 * Database entity of a finished task run: copied from the task when it completes, and tagged with
 * the rollover id that groups completed tasks for clearing.
 */
public class CompletedTaskInfoImpl implements ICompletedTaskInfo
{
    private static final long serialVersionUID = 1L;
    /**
     * Used both to encode and to decode the private data, so the stored bytes read back as the
     * same XML text.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Id of this stored row; null until assigned through setResourceId, and while it is null
     * equality falls back to taskResourceId.
     */
    private Long resourceId;
    private Long managedDomainResourceId;
    private Long taskResourceId;
    private Long scheduledTaskResourceId;
    private String applicationId;
    private String taskName;
    private String taskType;
    private String userId;
    private Date startTime;
    private Date endTime;
    private CompletedTaskStateEnum taskState;
    private String taskStateDescription;
    private RecurringIntervalEnum recurringInterval;
    private String details;
    private String taskFactoryProviderId;
    private String taskFactoryServiceId;
    private String rolloverId;
    /** Stored form of the task's private result data: XStream XML as UTF-8 bytes. */
    private byte[] completedPrivateDataDb;
    /**
     * Decoded cache of completedPrivateDataDb; transient, so Java serialization carries only the
     * bytes, and getCompletedPrivateData rebuilds the object from them on demand.
     */
    private transient Object completedPrivateData;

    /** For Hibernate. */
    public CompletedTaskInfoImpl()
    {
    }

    /** Copies the task, with the completed state and description the task reports. */
    public CompletedTaskInfoImpl(final ITask task_p, final String rolloverId_p)
    {
        // Takes the completed state and description from the task itself and leaves all copying to
        // the four-argument constructor.
        this(task_p, task_p.getCompletedTaskState(), task_p.getCompletedTaskStateDescription(), rolloverId_p);
    }

    /** Copies the task, with the given completed state and description. */
    public CompletedTaskInfoImpl(final ITask task_p, final CompletedTaskStateEnum completedTaskState_p,
            final String taskStateDescription_p, final String rolloverId_p)
    {
        taskResourceId = task_p.getResourceId();
        managedDomainResourceId = task_p.getManagedDomainResourceId();
        scheduledTaskResourceId = task_p.getScheduledTaskResourceId();
        applicationId = task_p.getApplicationId();
        taskName = task_p.getTaskName();
        taskType = task_p.getType();
        userId = task_p.getUserId();
        startTime = task_p.getStartTime();
        // A task without an end time is given the moment of this copy, so endTime is never null
        // right after construction.
        endTime = task_p.getEndTime() != null ? task_p.getEndTime() : new Date();
        recurringInterval = task_p.getRecurringInterval();
        details = task_p.getCompletedTaskDetails();
        taskFactoryProviderId = task_p.getTaskFactoryProviderId();
        taskFactoryServiceId = task_p.getTaskFactoryServiceId();
        // The state and description come from the arguments, not the task, so a caller can record
        // an outcome different from what the task reports.
        taskState = completedTaskState_p;
        taskStateDescription = taskStateDescription_p;
        rolloverId = rolloverId_p;
        // Goes through the setter so the XML bytes are produced now from the task's current
        // private data; a null object leaves both forms null.
        setCompletedPrivateData(task_p.getCompletedPrivateData());
    }

    @Override
    public Long getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(final Long resourceId_p)
    {
        resourceId = resourceId_p;
    }

    @Override
    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(final Long managedDomainResourceId_p)
    {
        managedDomainResourceId = managedDomainResourceId_p;
    }

    @Override
    public Long getUserResourceId()
    {
        // No user resource id field exists in this entity, so this returns null for every
        // instance.
        return null;
    }

    @Override
    public Long getTaskResourceId()
    {
        return taskResourceId;
    }

    public void setTaskResourceId(final Long taskResourceId_p)
    {
        taskResourceId = taskResourceId_p;
    }

    @Override
    public Long getScheduledTaskResourceId()
    {
        return scheduledTaskResourceId;
    }

    public void setScheduledTaskResourceId(final Long scheduledTaskResourceId_p)
    {
        scheduledTaskResourceId = scheduledTaskResourceId_p;
    }

    @Override
    public String getApplicationId()
    {
        return applicationId;
    }

    public void setApplicationId(final String applicationId_p)
    {
        applicationId = applicationId_p;
    }

    @Override
    public String getTaskName()
    {
        return taskName;
    }

    public void setTaskName(final String taskName_p)
    {
        taskName = taskName_p;
    }

    @Override
    public String getTaskType()
    {
        return taskType;
    }

    public void setTaskType(final String taskType_p)
    {
        taskType = taskType_p;
    }

    @Override
    public String getUserId()
    {
        return userId;
    }

    public void setUserId(final String userId_p)
    {
        userId = userId_p;
    }

    @Override
    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(final Date startTime_p)
    {
        startTime = startTime_p;
    }

    @Override
    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(final Date endTime_p)
    {
        endTime = endTime_p;
    }

    @Override
    public CompletedTaskStateEnum getTaskState()
    {
        return taskState;
    }

    public void setTaskState(final CompletedTaskStateEnum taskState_p)
    {
        taskState = taskState_p;
    }

    public String getTaskStateDescription()
    {
        return taskStateDescription;
    }

    public void setTaskStateDescription(final String taskStateDescription_p)
    {
        taskStateDescription = taskStateDescription_p;
    }

    @Override
    public RecurringIntervalEnum getRecurringInterval()
    {
        return recurringInterval;
    }

    public void setRecurringInterval(final RecurringIntervalEnum recurringInterval_p)
    {
        recurringInterval = recurringInterval_p;
    }

    @Override
    public String getDetails()
    {
        return details;
    }

    public void setDetails(final String details_p)
    {
        details = details_p;
    }

    @Override
    public String getTaskFactoryProviderId()
    {
        return taskFactoryProviderId;
    }

    public void setTaskFactoryProviderId(final String taskFactoryProviderId_p)
    {
        taskFactoryProviderId = taskFactoryProviderId_p;
    }

    @Override
    public String getTaskFactoryServiceId()
    {
        return taskFactoryServiceId;
    }

    public void setTaskFactoryServiceId(final String taskFactoryServiceId_p)
    {
        taskFactoryServiceId = taskFactoryServiceId_p;
    }

    public String getRolloverId()
    {
        return rolloverId;
    }

    public void setRolloverId(final String rolloverId_p)
    {
        rolloverId = rolloverId_p;
    }

    public byte[] getCompletedPrivateDataDb()
    {
        return completedPrivateDataDb;
    }

    public void setCompletedPrivateDataDb(final byte[] completedPrivateDataDb_p)
    {
        completedPrivateDataDb = completedPrivateDataDb_p;
        // Drops the decoded object so the next getCompletedPrivateData call decodes these new
        // bytes instead of returning the object built from the old ones.
        completedPrivateData = null;
    }

    /** Rebuilds the private result data from its stored XML on first read. */
    public Object getCompletedPrivateData()
    {
        // Decoding runs only when the cache is empty and bytes exist; with no bytes the result is
        // null, and a decoded null is decoded again on the next call.
        if (completedPrivateData == null && completedPrivateDataDb != null)
        {
            completedPrivateData = new XStream().fromXML(new String(completedPrivateDataDb, UTF8));
        }
        return completedPrivateData;
    }

    public void setCompletedPrivateData(final Object completedPrivateData_p)
    {
        completedPrivateData = completedPrivateData_p;
        // Both forms are written together: a null object clears the bytes, and any other object is
        // turned into XML by XStream and stored as UTF-8, so it must be something XStream can
        // write.
        completedPrivateDataDb = completedPrivateData_p == null ? null
                : new XStream().toXML(completedPrivateData_p).getBytes(UTF8);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(final IProperty<T> propertyId)
    {
        // Builds the property map fresh and looks the id up in it; ids outside the nine mapped
        // properties give null, and the unchecked cast relies on each property's type matching its
        // stored field.
        return (T) propertyValues().get(propertyId.getId());
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds()
    {
        // Returns the shared id collection itself, not a copy.
        return ICompletedTaskInfoPropertyIds.propertyIds;
    }

    @Override
    public String getResourceClassName()
    {
        return ICompletedTaskInfo.class.getName();
    }

    private Map<String, Object> propertyValues()
    {
        // A new map on each call, so it reflects the fields at that moment; application id, user
        // id, details, interval, state description, rollover id and factory ids are not included.
        final Map<String, Object> values = new HashMap<String, Object>();
        values.put(ICompletedTaskInfoPropertyIds.ResourceId.getId(), resourceId);
        values.put(ICompletedTaskInfoPropertyIds.ManagedDomainResourceId.getId(), managedDomainResourceId);
        values.put(ICompletedTaskInfoPropertyIds.TaskResourceId.getId(), taskResourceId);
        values.put(ICompletedTaskInfoPropertyIds.ScheduledTaskResourceId.getId(), scheduledTaskResourceId);
        values.put(ICompletedTaskInfoPropertyIds.StartTime.getId(), startTime);
        values.put(ICompletedTaskInfoPropertyIds.EndTime.getId(), endTime);
        values.put(ICompletedTaskInfoPropertyIds.TaskState.getId(), taskState);
        values.put(ICompletedTaskInfoPropertyIds.TaskType.getId(), taskType);
        values.put(ICompletedTaskInfoPropertyIds.TaskName.getId(), taskName);
        return values;
    }

    /**
     * The event carries every listed property (null values left out), the completed task itself
     * under "resource", and the provider and service ids of the sender.
     */
    @Override
    public Event toEvent(final String topic, final String providerId, final String serviceId)
    {
        final Map<String, Object> properties = new HashMap<String, Object>();
        for (Map.Entry<String, Object> e : propertyValues().entrySet())
        {
            if (e.getValue() != null)
            {
                properties.put(e.getKey(), e.getValue());
            }
        }
        // The entity itself travels under "resource", so listeners can still read fields that are
        // not among the event's listed properties.
        properties.put("resource", this);
        if (providerId != null)
        {
            properties.put("providerId", providerId);
        }
        if (serviceId != null)
        {
            properties.put("serviceId", serviceId);
        }
        return new Event(topic, properties);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof CompletedTaskInfoImpl))
        {
            return false;
        }
        final CompletedTaskInfoImpl other = (CompletedTaskInfoImpl) obj;
        // Once either side has a resource id, only resource ids decide: an entity with id 5 equals
        // another with id 5 but never an unsaved copy of the same task.
        if (resourceId != null || other.resourceId != null)
        {
            return resourceId != null && resourceId.equals(other.resourceId);
        }
        // Two unsaved entities match by task resource id; if that is null, each equals only
        // itself.
        return taskResourceId != null && taskResourceId.equals(other.taskResourceId);
    }

    @Override
    public int hashCode()
    {
        // Same order as equals, resource id first and task resource id second, so equal entities
        // hash alike; the hash changes when setResourceId assigns an id.
        return resourceId != null ? resourceId.hashCode() : (taskResourceId != null ? taskResourceId.hashCode() : 0);
    }
}
