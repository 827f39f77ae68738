/*
 * Keeps at most one recurring scheduled task of type DownloadCenterSynchronizationTask in line
 * with a configured period and an H-M-S time, and can also start a synchronization at once.
 * initialize registers the configuration defaults and then reconciles the schedule with the stored
 * values, while updateSynchronizationSchedule reconciles with the caller's values and only
 * afterwards stores them. Reconciliation lists the existing tasks of that type ordered by resource
 * id. For Disabled it removes them all; otherwise it recreates, updates or keeps the first one and
 * removes the rest. New schedules are built while a context holding the domain named Default is
 * set on the context holder, and the previous context is put back afterwards.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterSynchronizationService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * The scheduler, task manager, listing and configuration services come in through the constructor.
 * The context holder is changed only inside createSynchronizationSchedule.
 */
public class DownloadCenterSynchronizationService implements IDownloadCenterSynchronizationService {

    /**
     * Class that implements IXoaContext to be used during task scheduling
     */
    private static final class IXoaContextImplementation implements IXoaContext {

        private final IManagedDomain defaultManagedDomain;

        /**
         * Holds one fixed domain, which getManagedDomain returns on every call. It is installed
         * only for the length of createSynchronizationSchedule.
         */
        private IXoaContextImplementation(IManagedDomain defaultManagedDomain) {
            this.defaultManagedDomain = defaultManagedDomain;
        }

        public IManagedDomain getManagedDomain() {
            return defaultManagedDomain;
        }

    }

    /**
     * Passed to listingManagerService.getService for both the managed domain listing and the
     * scheduled task listing.
     */
    private static final int LISTING_SERVICE_WAIT_TIMEOUT = 30000;

    private static final Logger logger = Logger.getLogger(DownloadCenterSynchronizationService.class);

    private final DownloadCenterSynchronizationTaskFactory synchronizationFactory;
    private final ITaskManagerService taskManagerService;
    private final ITaskSchedulerService taskSchedulerService;
    private final IListingManagerService listingManagerService;
    private final IConfigurationManagement configurationManagement;
    private final IXoaContextHolderSpiService xoaContextHolderService;

    public DownloadCenterSynchronizationService(IConfigurationManagement configurationManagement,
            DownloadCenterSynchronizationTaskFactory synchronizationFactory, ITaskManagerService taskManagerService,
            ITaskSchedulerService taskSchedulerService, IListingManagerService listingManagerService,
            IXoaContextHolderSpiService xoaContextHolderService) {
        this.configurationManagement = configurationManagement;
        this.synchronizationFactory = synchronizationFactory;
        this.taskManagerService = taskManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.listingManagerService = listingManagerService;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    /**
     * The defaults must be registered before checkAndUpdateSynchronizationScheduleIfRequired runs,
     * because that method reads the period and time properties. A new install therefore gets a
     * Daily schedule at 3-0-0.
     */
    public void initialize() {
        configurationManagement.register(
                "DownloadCenterSynchronizationService.period",
                SynchronizationPeriod.Daily, SynchronizationPeriod.class);
        // The third argument is a pattern for stored time values: one or two digits for each of
        // hour, minute and second, joined by hyphens.
        configurationManagement.register(
                "DownloadCenterSynchronizationService.time", "3-0-0", "\\d{1,2}-\\d{1,2}-\\d{1,2}");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.sn.url", "http://fwportal.example/TS/GetDownloadListFWUpdate.aspx?Serial=%s");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.model.url", "http://fwportal.example/TS/GetDownloadListPanel.aspx?CODE=%s");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.model.url.enabled", false);

        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.enabled", false);
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.recipients", "");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.data",
                "DeviceHostName,DeviceIpAddress,DeviceLocation,DeviceModelName,DeviceOsFirmwareVersion,downloadCenterFirmwareVersion");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.body", "");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.subject", "");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.attachment.filename", "devices");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.locale", "en_US");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.attachment.format", "pdf");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.attachment.papersize", "a4");
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.enforce", true);
        configurationManagement.register(
                "DownloadCenterSynchronizationService.email.notification.attachment.orientation", "portrait");
        
        // On startup a failure here is logged by the public overload and is not thrown, so
        // initialize still completes.
        checkAndUpdateSynchronizationScheduleIfRequired();
    }

    /**
     * The failures of the private overload (a malformed time, no default domain, an unavailable
     * listing service) reach this catch as a TaskManagerException and are logged.
     */
    public void checkAndUpdateSynchronizationScheduleIfRequired() {
        try {
            // Both values come from the stored configuration. On this path the time comparison in
            // the private overload therefore always matches, and only a change of recurring
            // interval or domain alters an existing schedule.
            final SynchronizationPeriod period = configurationManagement.getEnumConfigurationProperty(
                    "DownloadCenterSynchronizationService.period", SynchronizationPeriod.class);
            final String syncTime = configurationManagement.getStringConfigurationProperty(
                    "DownloadCenterSynchronizationService.time");

            checkAndUpdateSynchronizationScheduleIfRequired(period, syncTime);
        } catch (final TaskManagerException e) {
            logger.error("Cannot process sync periods", e);
        }
    }

    private void checkAndUpdateSynchronizationScheduleIfRequired(SynchronizationPeriod period, final String syncTime)
            throws TaskManagerException {
        try {
            // Before anything, check if the schedule shall be removed
            if (SynchronizationPeriod.Disabled.equals(period)) {
                // Disabled ends here, so no schedule remains; the time is not needed for it.
                final Iterator<IScheduledTaskInfo> iterator = getScheduledInfosIterator();
                // Every task of the synchronization type is removed, and a message is logged for
                // each one.
                while (iterator.hasNext()) {
                    logger.info("Synchronization schedule is disabled. Removing all the schedules.");
                    taskSchedulerService.remove(iterator.next());
                }
                return;
            }

            // Expects "H-M-S", for example "3-0-0". The registered pattern \d{1,2}-\d{1,2}-\d{1,2}
            // only guards stored values. A caller-supplied string with fewer than three parts
            // makes calculateExecutionTime throw ArrayIndexOutOfBoundsException, and a non-number
            // part makes parseInt throw NumberFormatException. Both are RuntimeExceptions and are
            // passed on below as a TaskManagerException.
            final String[] syncTimes = syncTime.split("-");
            // Computed before the domain lookup, so a malformed time fails before any listing
            // service is contacted.
            final Calendar nextExecutionTime = calculateExecutionTime(syncTimes);

            // Search default domain
            final IManagedDomain defaultManagedDomain = findDefaultManagedDomain();
            // A null domain means the listing service was not obtained, or the number of domains
            // named Default was not exactly one. No schedule is created or changed in that case.
            if (defaultManagedDomain == null) {
                throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.InvalidState,
                        "Cannot find default domain and execute schedule update.");
            }

            logger.info("Checking synchronization schedule for period=\"" + period + "\" and execution time=\""
                    + nextExecutionTime.getTime() + "\"");
            final Iterator<IScheduledTaskInfo> iterator = getScheduledInfosIterator();
            // Only the first schedule, the one with the lowest resource id, is checked against the
            // wanted settings. Any later ones are removed below.
            if (iterator.hasNext()) {
                IScheduledTaskInfo schedule = iterator.next();
                // First check if the domain has changed
                if ((schedule.getManagedDomainResourceId() == null) || 
                        (!schedule.getManagedDomainResourceId().equals(defaultManagedDomain.getManagedDomainResourceId()))) {
                    // A schedule whose domain id is null is treated as belonging to another
                    // domain. It is removed and a fresh one is created, instead of being updated
                    // in place.
                    logger.info("Schedule " + schedule.getResourceId() + " have domain differs from default. Rescheduling");
                    taskSchedulerService.remove(schedule);
                    // As the domain is changed, the entire schedule needs to be created before proceeding
                    createSynchronizationSchedule(defaultManagedDomain, period, nextExecutionTime);
                } else {
                
                // A schedule exists
                switch (period) {
                case Weekly:
                case Daily:
                case Monthly:
                    // The recurring interval and the stored time are compared. If either differs,
                    // the interval and start time are updated.
                    if (!period.getRecurringIntervalEnum().equals(schedule.getRecurringInterval())
                            || !syncTime.equals(configurationManagement
                                    .getStringConfigurationProperty("DownloadCenterSynchronizationService.time"))) {
                        // When called from updateSynchronizationSchedule, the stored time is still
                        // the old value, because the new one is written only after this method
                        // returns. So a new time alone also leads to an update.
                        logger.info("Updating synchronization schedule for period=\"" + period + "\" and execution time=\""
                                        + nextExecutionTime.getTime() + "\"");
                        updateScheduledTaskInfo(schedule, period, nextExecutionTime);
                        taskSchedulerService.update(schedule);
                    } else {
                        logger.info("Schedule " + schedule.getResourceId() + " found. No need to update");
                    }
                    break;
                default:
                    break;
                }
                }
                // Just to ensure there will be one schedule at most
                while (iterator.hasNext()) {
                    // The listing is ordered by resource id ascending. Each schedule after the
                    // first is removed, whatever its settings.
                    schedule = iterator.next();
                    logger.warn("As there shall be only one synchronization schedule, removed the schedule with id="
                            + schedule.getResourceId());
                    taskSchedulerService.remove(schedule);
                }
            } else {
                // No schedule of this type exists yet, so one is built for the default domain.
                createSynchronizationSchedule(defaultManagedDomain, period, nextExecutionTime);
            }
        } catch (final RuntimeException e) {
            // Wraps any RuntimeException, for example a NullPointerException from an unavailable
            // listing service or a parse error in the time, with code InvalidParameter. Callers
            // then see only TaskManagerException.
            throw new TaskManagerException(null, TaskManagerException.TaskManagerExceptionCode.InvalidParameter,
                    "Cannot process sync periods", e);
        } catch (final InterruptedException e) {
            logger.error("Interrupted", e);
            // Restores the interrupt flag and returns normally. updateSynchronizationSchedule
            // therefore still goes on to store its values after an interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Waits for the managed domain listing service up to LISTING_SERVICE_WAIT_TIMEOUT. Zero
     * matches, or two or more domains named Default, both give null, as does a missing service.
     */
    private IManagedDomain findDefaultManagedDomain() throws InterruptedException {
        final IListingService<IManagedDomain> managedDomainListingService = listingManagerService
                .getService(IManagedDomain.class.getName(), LISTING_SERVICE_WAIT_TIMEOUT);
        if (managedDomainListingService != null) {
            final List<IManagedDomain> mdList = managedDomainListingService.getListingByProperty(
                    IManagedDomain.IManagedDomainPropertyIds.Name.getId(), "Default");
            if (mdList != null && mdList.size() == 1) {
                return mdList.get(0);
            }
        }
        return null;
    }

    /**
     * Starts from the current date and time and replaces the hour, minute and second with the
     * parsed parts. The milliseconds stay as they were when getInstance was called.
     */
    private Calendar calculateExecutionTime(final String[] syncTimes) {
        final Calendar nextExecutionTime = Calendar.getInstance();
        nextExecutionTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(syncTimes[0]));
        nextExecutionTime.set(Calendar.MINUTE, Integer.parseInt(syncTimes[1]));
        nextExecutionTime.set(Calendar.SECOND, Integer.parseInt(syncTimes[2]));
        // Start today or tomorrow according to start time
        if (Calendar.getInstance().after(nextExecutionTime)) {
            // For example, at 14:30 with "3-0-0", today's 03:00:00 has already passed, so the
            // start becomes tomorrow at 03:00:00. At 02:00 it stays today at 03:00:00.
            nextExecutionTime.add(Calendar.DAY_OF_MONTH, 1);
        }
        return nextExecutionTime;
    }

    /**
     * Lists only tasks whose TaskType is DownloadCenterSynchronizationTask, ordered by ResourceId
     * ascending. Only the criteria and the order of the built filter are passed to getIterator.
     */
    private Iterator<IScheduledTaskInfo> getScheduledInfosIterator() throws TaskManagerException, InterruptedException {
        try {
            // First, search for some schedule
            final IListingService<IScheduledTaskInfo> scheduledTasksListingService = listingManagerService.getService(
                    IScheduledTaskInfo.class.getName(), LISTING_SERVICE_WAIT_TIMEOUT);
            final List<Object> criterion = new ArrayList<Object>();
            criterion.add(scheduledTasksListingService.getRestrictionFactory().eq(
                    IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), "DownloadCenterSynchronizationTask"));
            final IQueryFilter queryFilter = scheduledTasksListingService.instanceQueryFilter(0, 1000, Collections
                    .singletonList(new ListingOrder(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), true)),
                    criterion);
            return scheduledTasksListingService.getIterator(queryFilter
                    .getCriteria(), queryFilter.getOrder());
        } catch (final ListingException e) {
            // Listing failures become TaskManagerException with code InvalidState and keep the
            // listing message code, so the private overload passes them to its caller unwrapped.
            throw new TaskManagerException(e.getMessageCode(),
                    TaskManagerException.TaskManagerExceptionCode.InvalidState, e);
        }
    }

    /**
     * Starts a one-off task with new default parameters through the task manager. The recurring
     * schedule and the stored configuration are not touched.
     */
    public void runSynchronizationNow() throws TaskManagerException {
        taskManagerService.start(synchronizationFactory
                .createRunnableTask(new DownloadCenterSynchronizationTaskParams()));
    }

    private void createSynchronizationSchedule(final IManagedDomain defaultManagedDomain,
            final SynchronizationPeriod period, final Calendar nextExecutionTime)
            throws TaskManagerException {
        // Disabled, a null period or a null domain makes this a no-op, so no task is scheduled for
        // them.
        if ((period != null) && !SynchronizationPeriod.Disabled.equals(period) && defaultManagedDomain != null) {
            // Saved so the caller's context can be restored in the finally block, even if building
            // or scheduling the task throws.
            final IXoaContext oldContext = xoaContextHolderService.getXoaContext();
            try {
                // The default domain is the current context while the task info is created and
                // scheduled.
                xoaContextHolderService.setContext(new IXoaContextImplementation(defaultManagedDomain));
                final IScheduledTaskInfo taskInfo = taskSchedulerService
                        .instanceScheduledTaskInfo(
                                synchronizationFactory.computeApplicationId(),
                                "Download Center Synchronization ",
                                "DownloadCenterSynchronizationTask",
                                synchronizationFactory.getProviderId(),
                                synchronizationFactory.getId(),
                                new DownloadCenterSynchronizationTaskParams().getBinaryValue(),
                                SecurityUtils.getUserId(),
                                IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
                // Sets the recurring interval and the first start time on the new task info before
                // it is handed to the scheduler.
                updateScheduledTaskInfo(taskInfo, period, nextExecutionTime);
                taskSchedulerService.schedule(taskInfo);
            } finally {
                // Restores the saved context, even when it was null.
                xoaContextHolderService.setContext(oldContext);
            }
        }
    }

    @Transactional
    public void updateSynchronizationSchedule(final SynchronizationPeriod period, final String scheduleTime)
            throws TaskManagerException {
        // Null period or time is rejected before any configuration is read.
        if (period == null || scheduleTime == null) {
            throw new IllegalArgumentException("Parameters cannot be null");
        }
        // First, check if the schedule has changed, otherwise do nothing
        final SynchronizationPeriod storedPeriod = configurationManagement.getEnumConfigurationProperty(
                "DownloadCenterSynchronizationService.period", SynchronizationPeriod.class);
        final String storedSyncTime = configurationManagement
                .getStringConfigurationProperty("DownloadCenterSynchronizationService.time");
        // If the values equal the stored ones, nothing happens, so the schedule is not reconciled
        // again and the configuration is not rewritten.
        if (storedPeriod.equals(period) && storedSyncTime.equals(scheduleTime)) {
            return;
        }

        // Then schedule the application and if successful, update configuration data
        checkAndUpdateSynchronizationScheduleIfRequired(period, scheduleTime);
        // Reached only when reconciliation did not throw, so a failed schedule change leaves the
        // stored period and time as they were. The time is written first, then the period.
        configurationManagement.setStringConfigurationProperty("DownloadCenterSynchronizationService.time",
                scheduleTime);
        configurationManagement.setEnumConfigurationProperty("DownloadCenterSynchronizationService.period", period,
                SynchronizationPeriod.class);
    }

    private void updateScheduledTaskInfo(final IScheduledTaskInfo taskInfo, final SynchronizationPeriod period,
            final Calendar nextExecutionTime) {
        // Only Weekly, Daily and Monthly set the interval from the period and the start time from
        // the computed calendar. Any other period leaves the task info unchanged.
        switch (period) {
        case Weekly:
        case Daily:
        case Monthly:
            taskInfo.setRecurringInterval(period.getRecurringIntervalEnum());
            taskInfo.setStartTime(nextExecutionTime.getTime());
            break;
        default:
            break;
        }
    }
}
