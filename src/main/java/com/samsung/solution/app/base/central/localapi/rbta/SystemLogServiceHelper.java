/*
 * Writes one entry to the application event log through an IEventLogService: the service first
 * builds the entry from the given fields, then adds it under the Application log id. A
 * LogException from adding is logged through log4j and not rethrown, so log write failures do not
 * interrupt callers. Only static use is possible, given the private constructor.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;

import org.apache.log4j.Logger;

/**
 * Utility class to write messages to the system log service.
 * 
 * 
 */
public class SystemLogServiceHelper {

    private static final Logger logger = Logger.getLogger(SystemLogServiceHelper.class.getName());
    
    private SystemLogServiceHelper() {
        
        super();
    }
    
    public static void logMessage(
            IEventLogService eventLogService,
            String event,
            String source,
            EventTypeEnum eventTypeEnum,
            String description,
            String category,
            String userId) {
        
        // Only the addEvent call below is inside the try, so an exception thrown while building
        // the entry reaches the caller.
        IEventLogEntry eventLogEntry = eventLogService.instance(
                event, 
                source, 
                eventTypeEnum, 
                description, 
                category, 
                userId);
        
        try {
            eventLogService.addEvent(
                    IEventLogService.SystemEventLogIds.Application.toString(), 
                    eventLogEntry);
        } catch (LogException e) {
            // The exception is recorded with its stack trace and then dropped.
            logger.error(e.getMessage(), e);
        } 
    }
}
