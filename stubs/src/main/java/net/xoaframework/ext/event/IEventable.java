/* Stand-in for the platform API type net.xoaframework.ext.event.IEventable (the host platform is not available): members the project calls. */
package net.xoaframework.ext.event;

import org.osgi.service.event.Event;

/**
 * An object that can be published as the resource of an OSGi event.
 */
public interface IEventable {

    Event toEvent(String topic, String providerId, String serviceId);
}
