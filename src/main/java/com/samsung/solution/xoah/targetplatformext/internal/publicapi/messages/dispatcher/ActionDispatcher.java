package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.osgi.service.log.LogService;

/**
 * This class represents the action dispatcher for commands received from XOA application
 *
 * @param[in] M - message type dispatched by this dispatcher
 *
 */
public class ActionDispatcher<M extends AbstractNetworkDeviceIntendedMessage> implements IActionCompleteListener<M> {

    /**
     *    Map of executor services (single threaded executors): every executor service is responsible for service
     * requests for single target device (defined by key: the IP of device)
     */
    private static ConcurrentMap<String, ExecutorServiceInfo> updateExecutorsMap =
            new ConcurrentHashMap<String, ExecutorServiceInfo>();

    /**
     *    Factory to create runnable action which will be executed
     */
    private final IRunnableActionFactory<M> runnableActionFactory;

    private final LogService logService;

    /**
     * The constructor of ActionDispatcher class
     * @param[in] runnableActionFct - factory creating the runnable actions
     */
    public ActionDispatcher(IRunnableActionFactory<M> runnableActionFct) {
        // Without a log service, every log call in this dispatcher is skipped.
        runnableActionFactory = runnableActionFct;
        logService = null;
    }

    /**
     * The constructor of ActionDispatcher class
     * @param runnableActionFct factory creating the runnable actions
     * @param logService optional service the processing logs are written to
     */
    public ActionDispatcher(IRunnableActionFactory<M> runnableActionFct, LogService logService) {
        runnableActionFactory = runnableActionFct;
        this.logService = logService;
    }

    /**
     * Adds new action to the queue of the device the message is intended for
     */
    public synchronized void addAction(M message, String sourceClientId) {
        synchronized (ActionDispatcher.class) {
        // Get (executor info). In case there is yet one active action/runnable for given device IP,
        // then it is already in the map
        ExecutorServiceInfo updateExecutorServiceInfo = updateExecutorsMap.get(message.getDeviceIpAddress());

        // If info not found, then no single-threaded executor used for device defined with given IP, hence:
        // 1. create new single-threaded executor service
        // 2. put new info to the map
        if (null == updateExecutorServiceInfo) {
            // Create new ExecutorServiceInfo
            updateExecutorServiceInfo = new ExecutorServiceInfo();

            // Add newly created action executor service to the map
            updateExecutorsMap.put(message.getDeviceIpAddress(), updateExecutorServiceInfo);
            // The message class name is joined to the text with no space between.
            log(LogService.LOG_INFO, "[ActionDispatcher] Creating new executor for action" +
                    message.getClass().getName() + " IP:" + message.getDeviceIpAddress());
        } else {
            log(LogService.LOG_INFO, "[ActionDispatcher] Adding action for " + message.getClass().getName() + " IP:"
                    + message.getDeviceIpAddress()
                    + " currently executing: " + updateExecutorServiceInfo.getActionsCount());
        }

        // Create new request and add it to queue of requests to be executed for device
        updateExecutorServiceInfo.addRunnableAction(
                runnableActionFactory.createRunnableAction(message, sourceClientId, this));
        }
    }

    /**
     * onComplete event catcher for message,
     * decrements the number of active actions for the device the message is intended for; when the number
     * reaches 0 the executor is removed from the map
     * @param message [in] message for which completion event is received
     */
    @Override
    public synchronized void onComplete(M message) {
        synchronized (ActionDispatcher.class) {
        // Find executor for action
        ExecutorServiceInfo updateExecutorServiceInfo = updateExecutorsMap.get(message.getDeviceIpAddress());

        // Decrease number of actions currently executed for device:
        // - remove executor from map if it does not executes any action anymore
        if (null != updateExecutorServiceInfo) {
            // The executor is shut down by decreaseActionsCount when the count reaches 0, so it
            // must also leave the map here; otherwise addAction would hand new work to a shut-down
            // executor.
            int iCount = updateExecutorServiceInfo.decreaseActionsCount();
            if (iCount == 0) {
                // Both methods also lock on the class, because the map is static and shared by
                // all dispatchers that may work on the same IP key.
                updateExecutorsMap.remove(message.getDeviceIpAddress());
            }

            // Runs only when an entry was found; a completion for an IP with no entry is ignored
            // without logging.
            log(LogService.LOG_INFO, "[ActionDispatcher] Completing action for " + message.getClass().getName()
                    + " IP:" + message.getDeviceIpAddress() + " currently executing: " + iCount);
        }
        }
    }

    /**
     * Logging method
     */
    private void log(int level, String message) {
        // Logging is optional, so a null service silently drops messages.
        if (logService != null) {
            logService.log(level, message);
        }
    }

}
