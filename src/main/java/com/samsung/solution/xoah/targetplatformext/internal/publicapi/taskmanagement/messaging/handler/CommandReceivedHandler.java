/*
 * Lets a sending thread block until a confirmation message carrying the same id arrives, or until
 * a timeout runs out. waitForConfirmation adds the id to a set shared under one monitor and then
 * waits. onMessage, called from the messaging side, removes the id and wakes every waiter, so the
 * waiter sees its id gone and returns. The wait can only end early if the id was added before the
 * matching message is handled.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.messaging.handler;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.handlers.CommandReceivedMessage;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class CommandReceivedHandler implements IHandler<CommandReceivedMessage> {

    /**
     * Caps each wait at 1000 ms, so the deadline is rechecked at least once a second even when no
     * notify comes.
     */
    private static final long SLEEP_TIME = 1000;

    private final Object monitor = new Object();

    private final Set<Long> waitingActions = new HashSet<>();

    private final LogService logService;

    public CommandReceivedHandler(LogService logService) {
        this.logService = logService;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, CommandReceivedMessage message) {
        if (message != null) {
            synchronized (monitor) {
                // Removing an id that is not waited on does nothing; notifyAll wakes all waiters,
                // and each rechecks only its own id.
                waitingActions.remove(message.getId());
                monitor.notifyAll();
            }
        }
    }

    public void waitForConfirmation(long actionId, long timeout) throws CommunicationException {
        try {
            logService.log(LogService.LOG_DEBUG, "Wait for message start confirmation. Started. Id=" + actionId);
            synchronized (monitor) {
                waitingActions.add(actionId);
                // Absolute deadline; for example, a timeout of 5000 at time 10000 gives 15000, and
                // a timeout of 0 skips the loop and fails at once.
                final Long timeoutMillis = System.currentTimeMillis() + timeout;

                while (timeoutMillis > System.currentTimeMillis()) {
                    monitor.wait(SLEEP_TIME);
                    // A wake-up may come from the time slice or from another id's confirmation, so
                    // set membership decides whether this id was confirmed.
                    if (!waitingActions.contains(actionId)) {
                        return;
                    }
                }

                logService.log(LogService.LOG_DEBUG, "Wait for message start confirmation. Failed. Id=" + actionId);
                throw new CommunicationException(new TimeoutException());
            }
        } catch (InterruptedException e) {
            // Restore the interrupted status
            Thread.currentThread().interrupt();
        } finally {
            // Runs on return, timeout and interrupt, so no id stays in the set after its caller
            // has stopped waiting.
            synchronized (monitor) {
                waitingActions.remove(actionId);
            }
        }
    }
}
