package com.samsung.solution.app.devicemgtext.central.business.profiles;

import com.samsung.solution.app.devicemgtext.central.business.profiles.model.ProfileProcessingAction;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfileManagementConfiguration;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.osgi.service.log.LogService;

/**
 * This class stores the profile actions waiting to be processed.
 * 
 */
public class ProfileProcessingQueue {

    private final BlockingQueue<ProfileProcessingAction> profileProcessingQueue;

    private final LogService logService;

    public ProfileProcessingQueue(final LogService logger) {
        this.logService = logger;
        // The capacity is fixed at 5000 actions. Producers block while the queue is full instead
        // of it growing.
        this.profileProcessingQueue = new ArrayBlockingQueue<ProfileProcessingAction>(IProfileManagementConfiguration.PROFILE_QUEUE_SIZE);
    }

    /**
     * Takes one action to be processed from the queue, waiting up to 60
     * seconds for one to arrive.
     * 
     * @return one action to be handled or null if none arrived in time.
     * @throws InterruptedException
     */
    public ProfileProcessingAction getActionToProcess() throws InterruptedException {
        // A null result means only that the 60-second wait timed out. The processor loop logs this
        // and polls again.
        return profileProcessingQueue.poll(IProfileManagementConfiguration.PROCESSORS_TAKE_TIMEOUT, TimeUnit.MILLISECONDS);
    }

    /**
     * Puts one action to be processed into the queue. The action is dropped
     * if the queue stays full for longer than the timeout.
     * 
     * @param message action to be processed.
     * @throws InterruptedException
     */
    public void putActionToProcess(final ProfileProcessingAction message) throws InterruptedException {
        // Wait up to the timeout for free space in the queue
        boolean success = profileProcessingQueue.offer(message, getTimeout(), TimeUnit.MILLISECONDS);
        // When the offer times out, the action is discarded and only this error is logged. The
        // caller is not told that anything failed.
        if (!success) {
            logService.log(LogService.LOG_ERROR,
                    "Wait for queue execution for " + getTimeout() + " milliseconds. But failed. Something goes wrong...");
        }
    }

    /**
     * The timeout is 600000 ms, which is ten minutes. It is used both for the offer wait and for
     * the log message.
     */
    public long getTimeout() {
        return IProfileManagementConfiguration.PROCESSORS_OFFER_TIMEOUT;
    }

}
