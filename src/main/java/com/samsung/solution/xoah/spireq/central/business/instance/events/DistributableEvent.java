/*
 * Carries an OSGi Event between instances as plain data: the source instance id, the topic and a
 * copied property dictionary, with a no-argument constructor and setters so it can be rebuilt on
 * the receiving side. OsgiEventToXoaMessagingProducer builds one from a local event, and
 * XoaMessagingToOsgiEventConsumer calls getOriginalEvent to turn it back into an Event.
 */
package com.samsung.solution.xoah.spireq.central.business.instance.events;

import java.util.Dictionary;
import java.util.Hashtable;

import org.osgi.service.event.Event;

/**
 *
 * @see com.samsung.solution.xoah.spireq.central.business.instance.events.OsgiEventToXoaMessagingProducer
 */
public class DistributableEvent {

    private String originatedFrom;
    private String originalEventTopic;
    private Dictionary<String, Object> originalEventProperties;

    public DistributableEvent() {
    }

    public DistributableEvent(String originatedFrom, Event originalEvent) {
        super();
        this.originatedFrom = originatedFrom;
        this.originalEventTopic = originalEvent.getTopic();
        this.originalEventProperties = calculateOriginalEventProperties(originalEvent);
    }

    /**
     * Copies each property into a new Hashtable; an event reporting no names yields an empty
     * dictionary, not null.
     */
    private Dictionary<String, Object> calculateOriginalEventProperties(Event originalEvent) {
        String[] eventPropertyNames = originalEvent.getPropertyNames();
        Dictionary<String, Object> result = new Hashtable<String, Object>();
        if (eventPropertyNames == null)
            return result;

        for (String propertyName : eventPropertyNames) {
            result.put(propertyName, originalEvent.getProperty(propertyName));
        }
        return result;
    }

    public String getOriginatedFrom() {
        return originatedFrom;
    }

    public void setOriginatedFrom(String originatedFrom) {
        this.originatedFrom = originatedFrom;
    }

    /**
     * Builds a new Event on every call; returns null when topic or properties were never set, as
     * after the no-argument constructor alone.
     */
    public Event getOriginalEvent() {
        if (originalEventTopic != null && originalEventProperties != null) {
            return new Event(originalEventTopic, originalEventProperties);
        }
        return null;
    }

    public void setOriginalEvent(Event originalEvent) {
        this.originalEventTopic = originalEvent.getTopic();
        this.originalEventProperties = calculateOriginalEventProperties(originalEvent);
    }
}
