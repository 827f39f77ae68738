/*
 * Keeps each managed domain's JAC settings and recurring task schedules in step with the domains
 * in the system, driven by OSGi events. On the service-started topic it first unschedules every
 * task type whose force-reschedule flag is set. It then walks all managed domains through the
 * listing service and, for each one, creates default settings and asks each of the five task
 * managers for a default schedule when none of that type exists for the domain. A domain-added
 * event runs the same per-domain step for that one domain, and a domain-deleted event removes the
 * domain's schedules for all managed task types. Failures on a single domain or task are logged
 * and skipped, so the remaining items are still processed.
 */
package com.samsung.solution.app.jacs.central.business.jacsettings;

import com.samsung.solution.app.jacs.central.localapi.business.IJacTaskManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettingsManager;
import com.samsung.solution.app.jacs.central.localapi.business.notifyusage.IJacNotifyUsageManager;
import com.samsung.solution.app.jacs.central.localapi.business.resetusage.IJacResetUsageManager;
import com.samsung.solution.app.jacs.central.localapi.business.updateaccprops.IJacUpdateAccPropsManager;
import com.samsung.solution.app.jacs.central.localapi.business.usage.IJacUsageManager;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * This class is in charge to listen to service start and managed domain added/deleted events
 *
 */
public class ManagedDomainEventHandler implements EventHandler {
    private static final Logger logger = Logger.getLogger(ManagedDomainEventHandler.class);

    /**
     * Wait limit in milliseconds for every getService lookup below: 300 * 1000 = 300000 ms.
     */
    private static final int LISTING_SERVICE_TIMEOUT = 300 * 1000; // 5 minutes

    private final IListingManagerService listingManagerService;
    private final IJacSettingsManager jacSettingsManager;
    private final ITaskSchedulerService taskSchedulerService;
    /**
     * Fixed-size list built once in the constructor; its order sets the order in which task types
     * are unscheduled at start-up and checked for each domain.
     */
    private final Collection<IJacTaskManager<?>> taskManagers;

    public ManagedDomainEventHandler(IListingManagerService listingManagerService,
                                     ITaskSchedulerService taskSchedulerService,
                                     IJacSettingsManager jacSettingsManager,
                                     IJacNotifyUsageManager jacNotifyUsageManager,
                                     IJacResetUsageManager jacResetUsageManager,
                                     IJacUpdateAccPropsManager jacUpdateAccPropsManager,
                                     IJacUsageManager jacUsageManager,
                                     IJacJobRecordsManager jacJobRecordsManager
    ) {
        this.listingManagerService = listingManagerService;
        this.taskSchedulerService = taskSchedulerService;
        this.jacSettingsManager = jacSettingsManager;

        // Each argument is cast to the common task-manager type so all five can be iterated the
        // same way; an argument that does not implement IJacTaskManager fails with
        // ClassCastException at construction.
        taskManagers = Arrays.asList(
                (IJacTaskManager<?>) jacNotifyUsageManager,
                (IJacTaskManager<?>) jacResetUsageManager,
                (IJacTaskManager<?>) jacUpdateAccPropsManager,
                (IJacTaskManager<?>) jacUsageManager,
                (IJacTaskManager<?>) jacJobRecordsManager);
    }

    /**
     * Check if default settings exist for every managed domains in the system and create it if required.
     * At the same time it will create default tasks if required
     *
     * @throws InterruptedException
     * @throws ListingException
     */
    public void initializeDefaultSettings() throws InterruptedException, ListingException {

        // Runs before the per-domain loop so that force-rescheduled types have no schedules left
        // when checkDefaultSchedule counts them, which makes it build fresh ones for every domain.
        removeScheduledTasksIfRequired();

        // May wait up to LISTING_SERVICE_TIMEOUT for the managed-domain listing; an
        // InterruptedException or ListingException here propagates and aborts the whole pass.
        IListingService<IResource> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName(), LISTING_SERVICE_TIMEOUT);
        Iterator<IResource> domainsIterator = managedDomainListingService.getIterator();

        while (domainsIterator.hasNext()) {
            // A JacException from one domain is logged and the loop moves on to the next; an
            // InterruptedException or runtime exception leaves the loop.
            try {
                initializeDefaultDomainSettings(domainsIterator.next().getResourceId());
            } catch (JacException e) {
                logger.error("Cannot intitalize domain settings", e);
            }
        }
    }

    /**
     * Find if there are schedules with the taskType for one specific managed domain id
     *
     * @param managedDomainId the managed domain id
     * @param taskType        the task type
     * @return true if schedule exists
     * @throws InterruptedException
     * @throws ListingException
     */
    private boolean schedulesExists(Long managedDomainId, String taskType) throws InterruptedException, ListingException {
        // Two equality restrictions match schedules of this domain and this task type; only the
        // total of matching entries is read, so a total of 1 or more gives true and 0 gives false.
        IListingService<IResource> taskInfoListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName(), LISTING_SERVICE_TIMEOUT);
        IRestrictionFactory restrictionFactory = taskInfoListingService.getRestrictionFactory();
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        criteria.add(restrictionFactory.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType));

        IQueryFilter queryFilter = taskInfoListingService.instanceQueryFilter(0, -1, null, criteria);
        return taskInfoListingService.getTotal(queryFilter) > 0;
    }

    /**
     * For each task manager, reads the force-reschedule flag for its type; when it is set, every
     * schedule of that type in every domain is removed and only then is the flag cleared, so the
     * next start does not unschedule again. If the removal throws, the reset is skipped and the
     * flag stays set for a later attempt.
     */
    private void removeScheduledTasksIfRequired() throws InterruptedException, ListingException {
        for (IJacTaskManager<?> taskManager : taskManagers) {
            String taskType = taskManager.getTaskType();
            if (!jacSettingsManager.isForceReschedule(taskType)) {
                continue;
            }
            removeScheduledTasksForType(taskType);
            jacSettingsManager.resetForceReschedule(taskType);
        }
    }

    /**
     * Unschedules tasks with provided taskType.
     *
     * @param taskType Task type.
     * @throws InterruptedException
     * @throws ListingException
     */
    private void removeScheduledTasksForType(String taskType) throws InterruptedException, ListingException {
        IListingService<IResource> taskInfoListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName(), LISTING_SERVICE_TIMEOUT);
        IRestrictionFactory restrictionFactory = taskInfoListingService.getRestrictionFactory();
        List<Object> criteria = new ArrayList<Object>();
        // Only the task-type restriction is applied, so schedules of this type in all managed
        // domains are matched.
        criteria.add(restrictionFactory.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskType));

        Iterator<IResource> scheduledTaskInfoIterator = taskInfoListingService.getIterator(criteria);
        while (scheduledTaskInfoIterator.hasNext()) {
            try {
                // Each listed resource is cast to IScheduledTaskInfo; a scheduler failure on one
                // entry is logged and the remaining entries are still removed.
                taskSchedulerService.remove((IScheduledTaskInfo) scheduledTaskInfoIterator.next());
            } catch (TaskManagerException e) {
                logger.error("Cannot unschedule task", e);
            }
        }
    }

    /**
     * Remove any schedule of the managed domain when this managed domain is removed from the system.
     *
     * @param managedDomainId the managed domain id
     * @throws InterruptedException
     * @throws ListingException
     */
    private void removeScheduledTasksForMd(Long managedDomainId) throws InterruptedException, ListingException {
        // Restricting to the managers' own task types leaves schedules of any other task type in
        // this domain untouched.
        final Collection<String> taskTypes = calculateTaskTypes();

        IListingService<IResource> taskInfoListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName(), LISTING_SERVICE_TIMEOUT);
        IRestrictionFactory restrictionFactory = taskInfoListingService.getRestrictionFactory();
        List<Object> criteria = new ArrayList<Object>();
        criteria.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        // The in-restriction accepts any of the collected types and is combined with the domain
        // restriction.
        criteria.add(restrictionFactory.in(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskType.getId(), taskTypes));

        Iterator<IResource> scheduledTaskInfoIterator = taskInfoListingService.getIterator(criteria);
        while (scheduledTaskInfoIterator.hasNext()) {
            try {
                // A failure to unschedule one entry is logged and the iteration continues.
                taskSchedulerService.remove((IScheduledTaskInfo) scheduledTaskInfoIterator.next());
            } catch (TaskManagerException e) {
                logger.error("Cannot unschedule task", e);
            }
        }
    }

    /**
     * Collects task types into a HashSet, so managers that share a type contribute one entry and
     * no order is kept.
     */
    private Collection<String> calculateTaskTypes() {
        final Collection<String> result = new HashSet<>();
        for (IJacTaskManager<?> taskManager : taskManagers) {
            result.add(taskManager.getTaskType());
        }
        return result;
    }

    /**
     * Check
     * 1. if there are schedules with the taskType for one specific managed domain id. If no record exists -> 2.
     * 2. create schedule for managed domain id
     *
     * @param managedDomainId the managed domain id
     * @throws JacException
     * @throws TaskManagerException
     * @throws ListingException
     * @throws InterruptedException
     */
    public void checkDefaultSchedule(IJacTaskManager<?> taskManager, Long managedDomainId)
            throws JacException, TaskManagerException, ListingException, InterruptedException {
        // An existing schedule of this type for the domain, whatever its interval, leaves the
        // domain unchanged.
        if (schedulesExists(managedDomainId, taskManager.getTaskType())) {
            return;
        }

        final IScheduledTaskInfo schedule = taskManager.createScheduledTask(managedDomainId);
        // A schedule with the OnceNotScheduled interval is discarded without reaching the
        // scheduler, so the next check finds none and asks the manager again.
        if (RecurringIntervalEnum.OnceNotScheduled.equals(schedule.getRecurringInterval())) {
            return;
        }

        // A TaskManagerException from scheduling propagates; initializeDefaultDomainSettings logs
        // it for this manager and goes on to the next.
        taskSchedulerService.schedule(schedule);
    }

    /**
     * Check if default settings exist for the managed domains id provided and create it if required
     *
     * @param managedDomainId the managed domain id
     * @throws InterruptedException
     * @throws JacException
     */
    private void initializeDefaultDomainSettings(Long managedDomainId) throws InterruptedException, JacException {
        // Default settings come before any schedule check; a JacException here propagates and
        // skips all schedule checks for this domain.
        jacSettingsManager.createDefaultSettingsForMd(managedDomainId);
        for (IJacTaskManager<?> taskManager : taskManagers) {
            // Each manager is checked in its own try block, so a failure for one task type does
            // not stop the others; an InterruptedException is not caught and ends the loop.
            try {
                checkDefaultSchedule(taskManager, managedDomainId);
            } catch (JacException | TaskManagerException | ListingException e) {
                logger.error("Cannot check default task for domain " + managedDomainId, e);
            }
        }
    }

    public void handleEvent(Event event) {
        try {
            // Dispatches on the exact topic string; any other topic is ignored.
            if ("com/samsung/dpd/unithru/core/db/SERVICE_STARTED".equals(event.getTopic())) {
                initializeDefaultSettings();
            } else if ("net/xoaframework/manageddomain/ADDED".equals(event.getTopic())) {
                // The domain comes from the EventResourceKey property; a missing property or a
                // value of another type raises a RuntimeException that the catch below logs.
                IManagedDomain managedDomain = (IManagedDomain) event.getProperty("EventResourceKey");
                Long managedDomainId = managedDomain.getResourceId();
                logger.debug("Managed domain id =" + managedDomainId + " added event received");
                initializeDefaultDomainSettings(managedDomain.getResourceId());
            } else if ("net/xoaframework/manageddomain/DELETED".equals(event.getTopic())) {
                IManagedDomain managedDomain = (IManagedDomain) event.getProperty("EventResourceKey");
                Long managedDomainId = managedDomain.getResourceId();
                logger.debug("Managed domain id =" + managedDomainId + " removed event received");
                // Only schedules are removed for a deleted domain; its settings are not touched
                // here.
                removeScheduledTasksForMd(managedDomainId);
            }
        } catch (InterruptedException e) {
            // Sets the interrupt flag again, since catching InterruptedException cleared it, so
            // code further up the delivering thread can still see the interrupt.
            Thread.currentThread().interrupt();
            logger.error("Error processing event", e);
        } catch (ListingException | JacException | RuntimeException e) {
            logger.error("Error processing event", e);
        }
    }

}
