package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * This class represents executor item that contains a single-threaded executor and number of actions scheduled on it
 */
public class ExecutorServiceInfo {

    /**
     * Counts actions queued or running; guarded by this object's lock together with the executor.
     */
    private int actionsCount = 0;

    /**
     * One thread per device keeps actions for that device in submission order.
     */
    private ExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    /**
     * Add executor to action queue and increment actions count
     * @param action new request to be processed
     * @return count of actions executing or queued for processing
     */
    public synchronized int addRunnableAction(Runnable action) {
        // Incremented before execute so a quick completion cannot push the count below the
        // submitted work.
        actionsCount++;
        executorService.execute(action);
        return actionsCount;
    }

    /**
     * Decrements the actions count
     * When active actions count gets 0 it means no action is executing hence the executor is shut down
     * @return count of actions executing or queued for processing
     */
    public synchronized int decreaseActionsCount() {
        // Guards against going negative when completions outnumber additions; the count then stays
        // at 0.
        if (actionsCount > 0) {
            actionsCount--;

            if (0 == actionsCount) {
                // Shutting down lets queued tasks finish but rejects new ones, so this object must
                // not be reused afterwards.
                executorService.shutdown();
            }
        }

        return actionsCount;
    }

    /**
     * Get actions count
     */
    public synchronized int getActionsCount() {
        return actionsCount;
    }

    /**
     * method called when no references to the current object are pointed by others objects, the method closes an
     * executor in case the action queue is not shutdown
     */
    @Override
    protected void finalize() throws Throwable {
        // Shuts down an executor that was never drained to 0.
        if (!executorService.isShutdown()) {
            executorService.shutdown();
        }
        super.finalize();
    }
}
