/*
 * Holds one event log entry: the seven-argument constructor fills the descriptive fields and
 * stamps the current time, and setters fill the rest, such as the ids. Generic property access
 * reads the bean getter named by a property id, and the property id list is handed out as a fresh
 * copy. Identity follows the stored resource id once either side has one, and otherwise a set of
 * the descriptive fields.
 */
package com.samsung.solution.xoah.spireq.common.localapi.event.log;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * One event log entry as stored in the database. The time stamp is taken when the entry is made;
 * the log id and the managed domain are set by the event log service before the entry is stored.
 * Entries travel from a site to the central manager inside an {@link EventDTO}, so the class is
 * serializable.
 */
public class BeEvent implements IEventLogEntry, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the entry is stored; while both sides lack it, equals compares content fields
     * instead.
     */
    private Long resourceId;
    private Long managedDomainResourceId;
    private Long userResourceId;
    private String logId;
    private Calendar eventTimeStamp;
    private EventTypeEnum eventType;
    private String event;
    private String source;
    private String category;
    private String computer;
    private String userId;
    private String description;

    /**
     * Leaves every field null, the time stamp included; setters fill them afterwards.
     */
    public BeEvent() {
    }

    public BeEvent(String event, String source, EventTypeEnum eventType, String description, String category,
            String userId, String computer) {
        this.event = event;
        this.source = source;
        this.eventType = eventType;
        this.description = description;
        this.category = category;
        this.userId = userId;
        this.computer = computer;
        // The time stamp is the moment of construction, in this JVM's default time zone and
        // locale.
        this.eventTimeStamp = Calendar.getInstance();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    @Override
    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    @Override
    public Calendar getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(Calendar eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }

    @Override
    public EventTypeEnum getEventType() {
        return eventType;
    }

    public void setEventType(EventTypeEnum eventType) {
        this.eventType = eventType;
    }

    @Override
    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    @Override
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public String getComputer() {
        return computer;
    }

    /**
     * IEventLogEntry declares this setter, so code holding only the interface can set the computer
     * name.
     */
    @Override
    public void setComputer(String computer) {
        this.computer = computer;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getResourceClassName() {
        return IEventLogEntry.class.getName();
    }

    /** Reads the property as a bean property of the same name; null when there is none. */
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // PropertyUtils calls the getter named by the id, so an id "source" reads getSource(); a
        // missing getter or a failing call gives null instead of an exception.
        try {
            @SuppressWarnings("unchecked")
            final T result = (T) PropertyUtils.getProperty(this, property.getId());
            return result;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // A new list on each call, so callers may change it without touching the shared id set.
        return new ArrayList<IProperty<?>>(IEventLogEntryPropertyIds.propertyIds);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BeEvent)) {
            return false;
        }
        BeEvent other = (BeEvent) obj;
        // Any stored side makes the resource ids decide; entry 7 never equals an unsaved entry,
        // even one with the same content.
        if (resourceId != null || other.resourceId != null) {
            return resourceId != null && resourceId.equals(other.resourceId);
        }
        // Unsaved entries match on log id, time stamp, event, source and computer; type, category,
        // user and description are not compared.
        return eq(logId, other.logId) && eq(eventTimeStamp, other.eventTimeStamp) && eq(event, other.event)
                && eq(source, other.source) && eq(computer, other.computer);
    }

    @Override
    public int hashCode() {
        // Stored entries hash by resource id, matching equals.
        if (resourceId != null) {
            return resourceId.hashCode();
        }
        // Unsaved entries hash only log id, event and source, a subset of the fields equals
        // compares, so equal entries still hash alike.
        int h = 17;
        h = 31 * h + (logId == null ? 0 : logId.hashCode());
        h = 31 * h + (event == null ? 0 : event.hashCode());
        h = 31 * h + (source == null ? 0 : source.hashCode());
        return h;
    }

    private static boolean eq(Object a, Object b) {
        // Two nulls count as equal.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public String toString() {
        // The resource ids and the time stamp are left out of this text.
        return "BeEvent[logId=" + logId + ", type=" + eventType + ", event=" + event + ", source=" + source
                + ", category=" + category + ", computer=" + computer + ", userId=" + userId + ", description="
                + description + "]";
    }
}
