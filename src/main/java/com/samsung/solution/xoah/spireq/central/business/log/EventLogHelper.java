/*
 * Writes an event log entry through the event log DAO after trimming its description and capping
 * it at 254 characters. The DAO and log service are static fields set by the two-argument
 * constructor. A helper made with the no-argument constructor therefore works only after some
 * earlier instance was built with both services. A full log store is reported to the caller as a
 * LogException; any other LogException is logged and not rethrown.
 */
package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;
import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;

import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.LogException;

import org.osgi.service.log.LogService;

public class EventLogHelper {

  private static LogService logService;
  private static IEventLogServiceDao eventLogServiceDao;

  public EventLogHelper(LogService logService, IEventLogServiceDao eventLogServiceDao) {
    EventLogHelper.logService = logService;
    EventLogHelper.eventLogServiceDao = eventLogServiceDao;
  }

  /**
   * Default constructor for EventLogHelper 
   */
  public EventLogHelper() {
    //Intentionally kept it blank
  }
  

  /**
   * This will write the event log entry of the EventDTO into the datastore.
   * 
   * @param eventDTO the event to be added. 
   * @throws LogException  
   */
  public void addEventToDatastore(EventDTO eventDTO) throws LogException {

    IEventLogEntry eventLogEntry;
    try {
      eventLogEntry = eventDTO.getEventLogEntry();

        String description = eventLogEntry.getDescription();
        
        // Null or empty descriptions are stored untouched. Others are trimmed first and then
        // capped; for example, a description that is 290 characters after trimming is cut to its
        // first 254.
        if (description != null && description.length() != 0) {
          description = description.trim();
          int length = description.length();
           
          if(length > 254) {
            description = description.substring(0, 254);
          }
          
          ((BeEvent) eventLogEntry).setDescription(description);  
        }

        eventLogServiceDao.addEvent(eventLogEntry);
        
    } catch (LogException logException) {
      // Exception codes are compared by name, ignoring case. Only LogStoreFull is rethrown,
      // wrapped in a new LogException that keeps the original as its cause.
      if (logException.getLogExceptionCode().name().equalsIgnoreCase(LogException.LogExceptionCode.LogStoreFull.name()) ) {
        Object[] args = {logException.getMessage()};
        throw new LogException(XoahSpiReqMesssageCodes.Unknown, LogException.LogExceptionCode.LogStoreFull, 
            XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args), logException);
      } else {
        logService.log(LogService.LOG_ERROR,"EventLogHelper.addEventToDatastore() Exception while adding event to database." , logException);
      }
    }
  }
}
