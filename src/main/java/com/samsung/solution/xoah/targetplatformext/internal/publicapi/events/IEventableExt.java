package com.samsung.solution.xoah.targetplatformext.internal.publicapi.events;

import java.util.Dictionary;

import net.xoaframework.ext.event.IEventable;

import org.osgi.service.event.Event;

public interface IEventableExt extends IEventable
{
    /**
     * Builds an OSGi Event for a topic that a listener registered for, using the given severity
     * and event properties.
     */
    Event toEvent(
            String _topicRegistredFor,
            String _event_topic,
            String _severityEnumValue,
            Dictionary<String, Object> _appliedEvents);

}
