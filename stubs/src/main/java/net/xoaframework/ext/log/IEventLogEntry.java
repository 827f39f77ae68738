/* Stand-in for the platform API type net.xoaframework.ext.log.IEventLogEntry (the host platform is not available): members the project calls. */
package net.xoaframework.ext.log;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Entry of an event log: which log, when, what kind of event, where it came from and who caused it.
 */
public interface IEventLogEntry extends IResource {

    /** Ids of the listed properties of an entry (the Hibernate property names). */
    interface IEventLogEntryPropertyIds {
        IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
        IProperty<Long> ManagedDomainResourceId = new PropertyImpl<Long>("managedDomainResourceId");
        IProperty<String> LogId = new PropertyImpl<String>("logId");
        IProperty<Calendar> EventTimeStamp = new PropertyImpl<Calendar>("eventTimeStamp");
        IProperty<EventTypeEnum> EventType = new PropertyImpl<EventTypeEnum>("eventType");
        IProperty<String> Event = new PropertyImpl<String>("event");
        IProperty<String> Source = new PropertyImpl<String>("source");
        IProperty<String> Category = new PropertyImpl<String>("category");
        IProperty<String> Computer = new PropertyImpl<String>("computer");
        IProperty<String> UserId = new PropertyImpl<String>("userId");
        IProperty<String> Description = new PropertyImpl<String>("description");
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, ManagedDomainResourceId, LogId, EventTimeStamp, EventType, Event, Source, Category,
                Computer, UserId, Description));
    }

    /** @return the id of the log the entry belongs to (see IEventLogService.SystemEventLogIds). */
    String getLogId();

    Calendar getEventTimeStamp();

    EventTypeEnum getEventType();

    String getEvent();

    String getSource();

    String getCategory();

    /** @return the name of the computer (site) the event happened on. */
    String getComputer();

    void setComputer(String computer);

    String getUserId();

    String getDescription();
}
