package com.samsung.solution.xoah.targetplatformext.internal.publicapi.events;

import java.util.Dictionary;

import net.xoaframework.ext.event.IEventable;

import org.osgi.service.event.Event;

public interface IEventableExt extends IEventable
{
    /**
     * Builds an OSGi Event for a topic that a listener registered for, using the given provider
     * and service ids and event properties.
     */
    Event toEvent(
            String topic,
            String providerId,
            String serviceId,
            Dictionary<String, Object> eventProps);

}
