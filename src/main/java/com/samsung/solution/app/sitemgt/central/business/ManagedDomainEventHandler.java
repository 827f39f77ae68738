/*
 * Listens for OSGi events that carry a managed domain under the EventResourceKey property, and
 * logs a debug line when the topic ends in DELETED. Other topics about a domain are ignored. An
 * event whose resource is anything else, including a missing one, raises IllegalArgumentException.
 */
package com.samsung.solution.app.sitemgt.central.business;

import net.xoaframework.manageddomain.IManagedDomain;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class ManagedDomainEventHandler implements EventHandler {
    private LogService logService;

	public ManagedDomainEventHandler(LogService logService) {
		super();
		this.logService = logService;
	}

	@Override
    public void handleEvent(Event event) {

        Object resource = event.getProperty("EventResourceKey");
        if (resource instanceof IManagedDomain) {
            if(event.getTopic().endsWith("DELETED")){
            	logService.log(LogService.LOG_DEBUG, "Managed domain removed event received");
            }
        } else {
            throw new IllegalArgumentException("Wrong event sent by Managed Domain module: " + event.toString());
        }

    }

}
