/* Stand-in for the platform API type net.xoaframework.solutionplatform.transaction.utils.TransactionalEventLogService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.transaction.utils;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;

import org.apache.log4j.Logger;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Writes event log entries only once the surrounding Spring transaction has committed; a rollback
 * drops them. Without an active transaction the entry is written at once.
 */
public class TransactionalEventLogService {

    private static final Logger LOGGER = Logger.getLogger(TransactionalEventLogService.class);

    private final IEventLogService eventLogService;

    public TransactionalEventLogService(IEventLogService eventLogService) {
        this.eventLogService = eventLogService;
    }

    /** @return a new entry made by the event log service (not yet written). */
    public IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description,
            String category, String userId) {
        return eventLogService.instance(event, source, eventTypeEnum, description, category, userId);
    }

    /** Writes the entry to its log after the current transaction commits. */
    public void addEventAfterCommit(final IEventLogEntry entry) {
        if (entry == null || eventLogService == null) {
            return;
        }
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    write(entry);
                }
            });
        } else {
            write(entry);
        }
    }

    private void write(IEventLogEntry entry) {
        String logId = entry.getLogId() != null ? entry.getLogId() : entry.getEvent();
        try {
            eventLogService.addEvent(logId, entry);
        } catch (LogException e) {
            // the transaction is over: the entry can only be reported
            LOGGER.error("Could not write event log entry to log " + logId + ": " + entry.getDescription(), e);
        }
    }
}
