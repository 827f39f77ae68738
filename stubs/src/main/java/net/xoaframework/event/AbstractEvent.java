/* Stand-in for the platform API type net.xoaframework.event.AbstractEvent (the host platform is not available): members the project calls. */
package net.xoaframework.event;

import java.util.HashMap;
import java.util.Map;

import org.osgi.service.event.Event;

/**
 * Base of the events a part posts through the OSGi EventAdmin: a subclass sets the topic and fills
 * the properties, and toEvent turns them into an OSGi event.
 */
public abstract class AbstractEvent {

    /** Topic of the event, set by the subclass. */
    protected String topic;

    /** Properties of the event, filled by the subclass before toEvent. */
    protected final Map<String, Object> properties = new HashMap<String, Object>();

    public String getTopic() {
        return topic;
    }

    /**
     * @return an OSGi event with this topic and a copy of the properties
     * @throws IllegalArgumentException when no (valid) topic was set
     */
    public Event toEvent() {
        if (topic == null) {
            throw new IllegalArgumentException("The event has no topic");
        }
        return new Event(topic, (Map<String, ?>) new HashMap<String, Object>(properties));
    }
}
