/*
 * Accepts event log entries and stores them asynchronously. addEvent checks its arguments on the
 * calling thread and reads the caller's managed domain id there. It then queues a task on a single
 * worker thread, which completes the entry and writes it through EventLogHelper. The two instance
 * methods build BeEvent entries stamped with this instance's host name: one sets an explicit
 * managed domain, and the other leaves the domain for addEvent to fill in. Only BeEvent entries
 * are stored, and storage errors are logged rather than passed back to the caller.
 */
package com.samsung.solution.xoah.spireq.central.business.log;

import com.samsung.solution.xoah.spireq.central.business.instance.InstanceServiceImpl;
import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.EventDTO;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;

import org.osgi.service.log.LogService;

/**
 * Implementation of IEventLogService. The main function of this implementation is to add an event log entry to the
 * data store.
 * 
 */
public class EventLogServiceImpl implements IEventLogService {

    // Bundle dependencies
    private final LogService logService;
    private final InstanceServiceImpl instanceService;
    /**
     * One worker thread runs every queued store task, one at a time and in the order addEvent
     * submitted them.
     */
    private ExecutorService executors;

    /**
     * Public constructor for Log listener. Service dependencies are declared as constructor parameters.
     * 
     */
    public EventLogServiceImpl(LogService logService, InstanceServiceImpl instanceService) {
        // Because storing happens on this executor, addEvent returns before the entry reaches the
        // data store.
        executors = Executors.newSingleThreadExecutor();
        this.logService = logService;
        this.instanceService = instanceService;
        this.logService.log(LogService.LOG_INFO, "EventLogServiceImpl(constructor)");
    }

    /**
     * Logs that the service has been initialized.
     *
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "EventLogListenerImpl(initialized)");
    }

    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getId() {
        return EventLogServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return IEventLogService.class.getName();
    }

    @Override
    public void addEvent(final String logId, final IEventLogEntry eventLogEntry) throws LogException {
        // Null arguments are the only failure a caller sees: the error is logged, then thrown
        // synchronously with the OperationNotPermitted code, and nothing is queued.
        if ((logId == null) || (eventLogEntry == null)) {
            logService.log(LogService.LOG_ERROR, "EventLogServiceImpl(addEvent) Operation not permitted "
                    + "as parameter is null: ");
            throw new LogException(XoahSpiReqMesssageCodes.LoggingInvalidParam,
                    LogException.LogExceptionCode.OperationNotPermitted, XoahSpiReqMesssageCodes.LoggingInvalidParam
                            .getMessageFormat().format(null));
        } else {
            // This is captured in a final local, so the Runnable, which runs later on the worker
            // thread, uses the value read on the caller's thread.
            final long callerMdId = ManagedDomainFromXoaContextRetriever.getManagedDomainIdFromXoaContext();
            executors.execute(new Runnable() {

                @Override
                public void run() {
                    EventDTO eventDTO = new EventDTO();

                    // Entries that are not BeEvent instances are dropped without storing or
                    // logging anything.
                    if ((eventLogEntry != null) && (eventLogEntry instanceof BeEvent)) {
                        BeEvent beEventEntry = (BeEvent) eventLogEntry;

                        Long managedDomainResourceId = beEventEntry.getManagedDomainResourceId();
                        // A missing, zero or negative domain id is replaced from the caller's
                        // context, read before queuing, which yields -1 when the caller has no
                        // context or domain.
                        if ((managedDomainResourceId == null) || (managedDomainResourceId <= 0)) {
                            // This changes the caller's own entry object. For example, an entry
                            // built with domain 0 and added by a caller in domain 7 is stored with
                            // 7, or with -1 if the caller had no domain.
                            beEventEntry.setManagedDomainResourceId(callerMdId);
                        }

                        // Each entry is stamped with the log id it was added under before it is
                        // wrapped in the DTO.
                        beEventEntry.setLogId(logId);

                        eventDTO.setEventLogEntry(beEventEntry);

                        EventLogHelper eventLogHelper = new EventLogHelper();

                        try {
                            // A failure here is only logged with its exception, because the caller
                            // has already returned.
                            eventLogHelper.addEventToDatastore(eventDTO);
                        } catch (LogException e) {
                            logService.log(LogService.LOG_ERROR,
                                    "EventLogServiceImpl.addEvent Exception while adding event to Database.", e);
                        }
                    }
                }
            });

        }

    }

    /**
     * Creates an event log entry bound to the given managed domain.
     * 
     */
    public IEventLogEntry instance(Long managedDomainResourceId, String event, String source,
            EventTypeEnum eventTypeEnum, String description, String category, String userId) {
        // The host name of the current instance is passed as the entry's address argument.
        String ipAddrString = instanceService.getInstance().getInstanceHostName();
        BeEvent beEvent = new BeEvent(event, source, eventTypeEnum, description, category, userId, ipAddrString);
        // A null, zero or negative value set here is still replaced later in addEvent.
        beEvent.setManagedDomainResourceId(managedDomainResourceId);
        return beEvent;

    }

    @Override
    public IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description,
            String category, String userId) {

        // No domain is set here, so addEvent fills it in from the caller's context when the entry
        // is added.
        String ipAddrString = instanceService.getInstance().getInstanceHostName();
        BeEvent beEvent = new BeEvent(event, source, eventTypeEnum, description, category, userId, ipAddrString);
        return beEvent;
    }

}
