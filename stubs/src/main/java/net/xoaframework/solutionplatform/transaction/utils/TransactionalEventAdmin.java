/* Stand-in for the platform API type net.xoaframework.solutionplatform.transaction.utils.TransactionalEventAdmin (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.transaction.utils;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Posts OSGi events only once the surrounding Spring transaction has committed; a rollback drops
 * them. Without an active transaction the event is posted at once.
 */
public class TransactionalEventAdmin {

    private final EventAdmin eventAdmin;

    public TransactionalEventAdmin(EventAdmin eventAdmin) {
        this.eventAdmin = eventAdmin;
    }

    /** Posts the event (asynchronously) after the current transaction commits. */
    public void sendEventAfterCommit(final Event event) {
        if (event == null || eventAdmin == null) {
            return;
        }
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    eventAdmin.postEvent(event);
                }
            });
        } else {
            eventAdmin.postEvent(event);
        }
    }

    /** Posts the event at once, whatever the transaction does. */
    public void postEvent(Event event) {
        if (event != null && eventAdmin != null) {
            eventAdmin.postEvent(event);
        }
    }

    /** Like {@link #sendEventAfterCommit}, delivering asynchronously after the commit. */
    public void postEventAfterCommit(final Event event) {
        if (event == null || eventAdmin == null) {
            return;
        }
        if (TransactionSynchronizationManager.isSynchronizationActive()) {
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    eventAdmin.postEvent(event);
                }
            });
        } else {
            eventAdmin.postEvent(event);
        }
    }

}
