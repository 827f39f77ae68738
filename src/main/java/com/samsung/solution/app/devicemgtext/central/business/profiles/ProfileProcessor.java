/*
 * Runs a fixed number of worker threads that take ProfileProcessingAction objects from the shared
 * ProfileProcessingQueue. Each action goes to an IProfilesRegistry call chosen by its action type.
 * Callers construct it, call initializeProcessorThreads once to start the workers, and call
 * destroy to stop them by interruption. A failure in one action is logged and the worker moves on
 * to the next; only an InterruptedException ends a worker.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles;

import com.samsung.solution.app.devicemgtext.central.business.profiles.model.ProfileProcessingAction;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfileManagementConfiguration;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.ProfileException;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.osgi.service.log.LogService;

/**
 * This class takes profile actions from the queue and processes them.
 */
public class ProfileProcessor {

    private final IProfilesRegistry profilesRegistry;

    private final ExecutorService executorService;

    private final LogService logService;

    private final ProfileProcessingQueue profileProcessingQueue;

    public ProfileProcessor(final ProfileProcessingQueue profileProcessingQueue,
            final IProfilesRegistry profilesRegistry, final LogService logService) {
        this.profileProcessingQueue = profileProcessingQueue;
        this.profilesRegistry = profilesRegistry;
        this.logService = logService;
        // The pool size equals the number of workers started below, so each worker keeps its own
        // thread for its whole life.
        executorService = Executors.newFixedThreadPool(IProfileManagementConfiguration.PROCESSORS_THREAD_NUMBER);
    }

    protected void initializeProcessorThreads() {
        for (int i = 0; i < IProfileManagementConfiguration.PROCESSORS_THREAD_NUMBER; i++) {
            executorService.execute(new ProfilesProcessorRunnable(profileProcessingQueue,
                    profilesRegistry, logService));
        }
        // shutdown here only stops the pool from accepting more tasks, and the workers already
        // submitted keep running. A second call to this method would have its execute calls
        // rejected with RejectedExecutionException.
        executorService.shutdown();
    }

    protected void destroy() {
        // Interrupts the worker, which ends its loop; a new bean starts a new one.
        executorService.shutdownNow();
    }

    /**
     * Workers hold no state beyond the shared queue, registry and log service, so several of them
     * run the same loop side by side and compete for actions.
     */
    private static class ProfilesProcessorRunnable implements Runnable {

        private final ProfileProcessingQueue processingQueue;

        private final LogService logService;

        private final IProfilesRegistry profilesRegistry;

        public ProfilesProcessorRunnable(final ProfileProcessingQueue processingQueue, final IProfilesRegistry profilesRegistry, final LogService logService) {
            this.processingQueue = processingQueue;
            this.profilesRegistry = profilesRegistry;
            this.logService = logService;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    try {
                        final ProfileProcessingAction message = processingQueue
                                .getActionToProcess();
                        // The queue returns null when its poll timeout passes with nothing queued,
                        // so an idle worker logs this line once per timeout and polls again.
                        if (message == null) {
                            logService.log(LogService.LOG_INFO, "Null message came for processing...");
                            continue;
                        }
                        else if (ProfileProcessingAction.Action.VERIFY.equals(message.getAction())) {
                            // A profile ID marks a check of the device against that profile.
                            // Without one, the action carries a single property change.
                            if (message.getProfileId() != null) {
                                profilesRegistry.checkAllPropertiesForDevice(message.getProfileId(),
                                        message.getDeviceId(), message.getTime());
                            } else {
                                profilesRegistry.checkNewPropertyValue(message.getDeviceId(),
                                        message.getPropertyId(), message.getPropertyValue(), message.getTime());
                            }
                        } else if (ProfileProcessingAction.Action.DELETE.equals(message.getAction())) {
                            profilesRegistry.deleteProfilesByManagedDomain(message.getManagedDomainId());
                        } else if (ProfileProcessingAction.Action.UNASSIGN.equals(message.getAction())) {
                            // UNASSIGN actions built from events without a resource ID carry a
                            // null device ID and are dropped here.
                            if (message.getDeviceId() != null) {
                                profilesRegistry.unassignDeviceFromAllProfiles(message.getDeviceId());
                            }
                        } else if (ProfileProcessingAction.Action.VERIFY_MULTIPLE.equals(message.getAction())) {
                            // Only a Map property value is passed on as the name-to-value map; any
                            // other value is ignored without logging.
                            if (message.getPropertyValue() instanceof Map<?,?>) {
                                profilesRegistry.checkNewPropertyValues(
                                        message.getDeviceId(),
                                        (Map) message.getPropertyValue(),
                                        message.getTime());
                            }
                        }
                    } catch (final RuntimeException e) {
                        // Catching inside the loop keeps one failing action from ending the
                        // worker. Action types matched by none of the branches above are also
                        // skipped without logging.
                        logService.log(LogService.LOG_ERROR,
                                "Runtime exception while processing profile message", e);
                    } catch (final ProfileException e) {
                        logService.log(LogService.LOG_ERROR,
                                "Profile exception while processing profile message", e);
                    }
                }
            } catch (final InterruptedException ex) {
                // destroy's shutdownNow interrupts the thread, and the poll then throws
                // InterruptedException. It is caught outside the loop, which ends the worker.
                return; // Finish the thread
            }
        }
    }
}
