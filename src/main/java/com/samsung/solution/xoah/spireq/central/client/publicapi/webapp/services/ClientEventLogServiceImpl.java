/*
 * Writes events reported by clients to the framework event log under the current user's name.
 * addEvent looks up the user, converts the event type string to the enum, and builds an entry
 * through the event log service. It then logs the entry at debug level and stores it under the
 * given log id.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.services;

import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log.EventDto;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.log.IClientEventLogService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.IUserDetailsService;
import com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.security.XoaUserDetailsDto;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;

import org.osgi.service.log.LogService;

public class ClientEventLogServiceImpl implements IClientEventLogService {
	private LogService logService;
	private IEventLogService eventLogService;
	private IUserDetailsService userDetailsService;

	public ClientEventLogServiceImpl(LogService logService_p, IEventLogService eventLogService_p, IUserDetailsService userDetailsService_p) {
		this.logService = logService_p;
		this.eventLogService = eventLogService_p;
		this.userDetailsService = userDetailsService_p;
	}
	
	@Override
	public void addEvent(String eventLogId, EventDto eventDto) throws LogException {
		
		// When no user is returned, the event is dropped without an error, and nothing reaches
		// either log.
		XoaUserDetailsDto xoaUserDetails = this.userDetailsService.getCurrentUser();
		
		if (xoaUserDetails != null) {
			IEventLogEntry eventLogEntry = eventLogService.instance(eventDto.getEvent(), eventDto.getSource(), convertEventType(eventDto.getEventType()), eventDto.getDescription(), eventDto.getCategory(), xoaUserDetails.getUsername());
			// The debug line is written before addEvent, so it appears even if storing the entry
			// throws LogException.
			this.logService.log(LogService.LOG_DEBUG, eventLogEntry.toString());
			this.eventLogService.addEvent(eventLogId, eventLogEntry);
		}
	}
	
	/**
	 * Matches the string exactly against each constant's toString form. Anything else, such as a
	 * lower-case or unknown name, falls back to Information. eventType must not be null, because
	 * equals is called on it.
	 */
	private EventTypeEnum convertEventType(String eventType) {
		EventTypeEnum eventTypeEnum = EventTypeEnum.Information;
		
		if (eventType.equals(EventTypeEnum.Warning.toString())) {
			eventTypeEnum = EventTypeEnum.Warning;
		}
		else if (eventType.equals(EventTypeEnum.Error.toString())) {
			eventTypeEnum = EventTypeEnum.Error;
		}
		else if (eventType.equals(EventTypeEnum.SuccessAudit.toString())) {
			eventTypeEnum = EventTypeEnum.SuccessAudit;
		}
		else if (eventType.equals(EventTypeEnum.FailureAudit.toString())) {
			eventTypeEnum = EventTypeEnum.FailureAudit;
		}
		
		return eventTypeEnum;
	}	
}
