/*
 * Keeps one recurring, cron-driven expiration-checker task registered with the task scheduler for
 * each managed domain. Each constructor stores its settings through init, which fills in defaults
 * for the task type, cron expression and checking interval. The constructor then removes every
 * scheduled task that matches this application id and task name, and creates a fresh task for each
 * domain returned by the listing service. As an event handler, it then follows domain events: an
 * added domain gets its own task, and a deleted domain loses the tasks tied to its resource id.
 * Task creation briefly switches the shared context holder to the target domain and restores the
 * previous context afterwards.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker.ExpCheckerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.expchecker.ExpCheckerTaskProps;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * Schedules expiration checker according to the corresponding configuration.
 */
public class ExpChecker implements EventHandler {

    private static final Logger logger = Logger.getLogger(ExpChecker.class);

    // The default checking interval table cleanup is 1 hour
    private static final int DEFAULT_EXPIRATION_INTERVAL_MILLIS = 3600000;

    // The default cron cleanup is hourly.
    private static final String DEFAULT_TASK_RECURRING_INTERVAL_CRON = "0 0 * * * ?";
    /**
     * A null task type passed to init is replaced by this literal value.
     */
    private static final String DEFAULT_TASK_TYPE = "TaskType";

    /**
     * Source of both the managed-domain listing service and the scheduled-task listing services.
     */
    private IListingManagerService listingManagerService;
    private ITaskSchedulerService taskSchedulerService;
    private String applicationId;
    private String taskName;
    /**
     * Read from SecurityUtils when the checker is built, and reused for every task created later,
     * including tasks created from events.
     */
    private String userId;
    /**
     * Provider id and service id of the task factory; both go into the task info and into its
     * serialised properties.
     */
    private String taskFactoryProviderId;
    private String taskFactoryServiceId;
    private String taskType;
    /**
     * Used for every task created by this checker; it decides when each task recurs.
     */
    private String cronExpression;
    /**
     * Never null after init; it travels inside the task properties and does not set the schedule.
     */
    private Integer checkingIntervalMillis;
    /**
     * Shared context holder that createScheduledTask overwrites for a while and then restores.
     */
    private IXoaContextHolderSpiService xoaContextHolderService;

    /**
     * Passes null for task type, cron expression and interval, so init uses all three defaults.
     */
    @Deprecated
    public ExpChecker(IXoaContextHolderSpiService xoaContextHolderService, IListingManagerService listingManagerSvc, ITaskSchedulerService taskSchedulerSvc,
                         ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService, String appId, String tName) throws ExpCheckerException {
        // The factory must also implement IServiceType, because its provider id and service id are
        // read through this cast. The user id comes from the security context of the thread that
        // builds the checker.
        init(xoaContextHolderService, listingManagerSvc, taskSchedulerSvc, appId, tName, SecurityUtils.getUserId(), ((IServiceType) taskFactoryService).getProviderId(), ((IServiceType) taskFactoryService).getId(), null, null, null);
        // Scheduling runs inside the constructor, so building the checker fails with
        // ExpCheckerException if there is no listing service or scheduling fails.
        scheduleExpirationCheckerTask();
    }

    /**
     * Only the task type is given; the cron expression and checking interval take their defaults
     * in init.
     */
    public ExpChecker(IXoaContextHolderSpiService xoaContextHolderService, IListingManagerService listingManagerSvc, ITaskSchedulerService taskSchedulerSvc,
                         ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService, String appId, String tName, String taskType) throws ExpCheckerException {
        init(xoaContextHolderService, listingManagerSvc, taskSchedulerSvc, appId, tName, SecurityUtils.getUserId(), ((IServiceType) taskFactoryService).getProviderId(), ((IServiceType) taskFactoryService).getId(), taskType, null, null);
        scheduleExpirationCheckerTask();
    }

    /**
     * Task type and cron expression are given; the checking interval defaults to one hour.
     */
    public ExpChecker(IXoaContextHolderSpiService xoaContextHolderService, IListingManagerService listingManagerSvc, ITaskSchedulerService taskSchedulerSvc,
                         ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService, String appId, String tName, String taskType, String cronExpression)
            throws ExpCheckerException {
        init(xoaContextHolderService, listingManagerSvc, taskSchedulerSvc, appId, tName, SecurityUtils.getUserId(), ((IServiceType) taskFactoryService).getProviderId(), ((IServiceType) taskFactoryService).getId(), taskType, cronExpression, null);
        scheduleExpirationCheckerTask();
    }

    /**
     * Task type and checking interval are given; the tasks still recur on the default hourly cron.
     */
    public ExpChecker(IXoaContextHolderSpiService xoaContextHolderService, IListingManagerService listingManagerSvc, ITaskSchedulerService taskSchedulerSvc,
                         ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService, String appId, String tName, String taskType,
                         Integer expirationIntervalMillis) throws ExpCheckerException {
        init(xoaContextHolderService, listingManagerSvc, taskSchedulerSvc, appId, tName, SecurityUtils.getUserId(), ((IServiceType) taskFactoryService).getProviderId(), ((IServiceType) taskFactoryService).getId(), taskType, null, expirationIntervalMillis);
        scheduleExpirationCheckerTask();
    }

    /**
     * Even in this full form, a null taskType, cronExpression or expirationIntervalMillis takes
     * its default.
     */
    public ExpChecker(IXoaContextHolderSpiService xoaContextHolderService, IListingManagerService listingManagerSvc, ITaskSchedulerService taskSchedulerSvc,
                         ITaskFactorySpiService<ExpCheckerTaskProps> taskFactoryService, String appId, String tName, String taskType, String cronExpression,
                         Integer expirationIntervalMillis) throws ExpCheckerException {
        init(xoaContextHolderService, listingManagerSvc, taskSchedulerSvc, appId, tName, SecurityUtils.getUserId(), ((IServiceType) taskFactoryService).getProviderId(), ((IServiceType) taskFactoryService).getId(), taskType, cronExpression, expirationIntervalMillis);
        scheduleExpirationCheckerTask();
    }

    /**
     * Rebuilds the schedule from scratch. Deleting with a null domain id drops the tasks for this
     * application id and task name in every domain, so running the constructor again does not
     * leave duplicates next to the new per-domain tasks.
     */
    private void scheduleExpirationCheckerTask() throws ExpCheckerException {
        try {
            // Delete previously scheduled tasks
            deleteScheduledTasks(null);

            // Schedule expiration checker task for all managed domains.
            IListingService<IManagedDomain> managedDomainListingService = listingManagerService.getService(IManagedDomain.class.getName());
            // With zero managed domains, nothing is scheduled and no error is raised.
            Iterator<IManagedDomain> managedDomainsIterator = managedDomainListingService.getIterator();
            try {
                while (managedDomainsIterator.hasNext()) {
                    createScheduledTask(managedDomainsIterator.next());
                }
            } catch (TaskManagerException e) {
                // A failure on one domain stops the loop. Tasks already scheduled for earlier
                // domains stay in place, and the TaskManagerException is wrapped.
                throw new ExpCheckerException(ExpCheckerException.ExpirationCheckerExceptionCode.TaskManagerException, e);
            }
        } catch (ExpCheckerException e) {
            // Both checker and runtime failures are logged and rethrown unchanged, so the
            // constructor's caller still receives them.
            logger.error("Expiration checker exception caught", e);
            throw e;
        } catch (RuntimeException e) {
            logger.error("Runtime exception caught", e);
            throw e;
        }
    }

    /**
     * Removes scheduled tasks that match this checker's application id and task name. A null
     * managedDomainId matches every domain; a non-null one adds a third equality restriction on
     * the owning domain's resource id.
     */
    private void deleteScheduledTasks(Long managedDomainId) throws ExpCheckerException {
        logger.debug("Expiration checker is trying to delete scheduled tasks for managed domain id=" + managedDomainId);

        List<IListingService<IScheduledTaskInfo>> listingServices = listingManagerService.getAllServicesByResourceClassName(IScheduledTaskInfo.class.getName());
        // With no listing service for scheduled tasks, old tasks cannot be found, so this fails
        // with NoListingService instead of going on.
        if (null == listingServices || listingServices.size() == 0) {
            logger.error("Expiration checker cannot create any scheduled task as there is no listing service.");
            throw new ExpCheckerException(ExpCheckerException.ExpirationCheckerExceptionCode.NoListingService);
        }

        // Only the first registered listing service is queried; tasks exposed by any other service
        // are not searched.
        IListingService<IScheduledTaskInfo> scheduledTaskListingService = listingServices.get(0);
        logger.debug("Expiration checker is using the listing service with id=" + scheduledTaskListingService.getId() + ", providerId=" + scheduledTaskListingService.getProviderId());

        List<ListingOrder> orderList = new Vector<ListingOrder>();
        // Matches are returned in ascending resource id order, so tasks are removed in that order.
        orderList.add(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true));
        IRestrictionFactory restrictionFactory = scheduledTaskListingService.getRestrictionFactory();
        List<Object> criteria = new ArrayList<Object>();
        try {
            criteria.add(restrictionFactory.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ApplicationId.getId(), applicationId));
            criteria.add(restrictionFactory.eq(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.TaskName.getId(), taskName));
            if (managedDomainId != null) {
                criteria.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            }
        } catch (ListingException e) {
            // If the restriction factory cannot build one of these equality restrictions, the
            // failure is reported as UnsupportedRestriction.
            throw new ExpCheckerException(ExpCheckerException.ExpirationCheckerExceptionCode.UnsupportedRestriction, e);
        }

        Iterator<IScheduledTaskInfo> taskInfoIterator = scheduledTaskListingService.getIterator(criteria, orderList);
        try {
            while (taskInfoIterator.hasNext()) {
                IScheduledTaskInfo taskInfo = taskInfoIterator.next();

                logger.debug("Expiration checker removed the schedule with resourceId=" + taskInfo.getResourceId() + ", name=" + taskInfo.getTaskName());
                // Matches are removed one at a time. A TaskManagerException on any of them stops
                // the loop, and later matches stay scheduled.
                taskSchedulerService.remove(taskInfo);
            }
        } catch (TaskManagerException e) {
            throw new ExpCheckerException(ExpCheckerException.ExpirationCheckerExceptionCode.TaskManagerException, e);
        }
    }

    private void createScheduledTask(IManagedDomain managedDomain) throws TaskManagerException {

        // Switch to the context of the managed domain while scheduling.
        IXoaContext oldContext = xoaContextHolderService.getXoaContext();
        try {
            // The task is built and scheduled while the holder exposes this domain. The finally
            // block puts back the earlier context even when scheduling throws.
            xoaContextHolderService.setContext(new XoaContextImpl(managedDomain));

            // Create expiration checker task properties.
            ExpCheckerTaskProps expCheckerTaskProps = new ExpCheckerTaskProps(taskFactoryProviderId, taskFactoryServiceId, applicationId, taskName, userId,
                    checkingIntervalMillis);
            // The properties reach the scheduler only as this byte array, which carries the
            // factory ids, application id, task name, user id and checking interval.
            byte[] expCheckerTaskPropsBinary = expCheckerTaskProps.getBinaryValue();

            // Create scheduled task instance
            IScheduledTaskInfo expCheckerTaskInfo = taskSchedulerService.instanceScheduledTaskInfo(applicationId, taskName, taskType,
                    taskFactoryProviderId, taskFactoryServiceId, expCheckerTaskPropsBinary, userId,
                    IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);
            // The first run is allowed from now on; the cron expression decides later runs.
            expCheckerTaskInfo.setStartTime(new Date());

            // With defaults, the cron expression is hourly while the properties carry 3600000 ms.
            // The two values are set separately, so changing one does not change the other.
            expCheckerTaskInfo.setRecurringInterval(RecurringIntervalEnum.Cron);
            expCheckerTaskInfo.setCronExpression(cronExpression);

            // Schedule the task
            taskSchedulerService.schedule(expCheckerTaskInfo);
            logger.debug("Expiration checker creatged scheduled task. id=" + expCheckerTaskInfo.getResourceId() + ", name=" + expCheckerTaskInfo.getTaskName()
                    + ", RecurringInterval=" + expCheckerTaskInfo.getRecurringInterval() + ", CronExpression=" + expCheckerTaskInfo.getCronExpression()
                    + ", StartTime=" + expCheckerTaskInfo.getStartTime());
        } finally {
            xoaContextHolderService.setContext(oldContext);
        }
    }

    /**
     * Acts only when the event's EventResourceKey property is a managed domain. Any other value,
     * or a missing property, fails the instanceof check and the event is ignored.
     */
    public void handleEvent(Event event) {

        final Object resource = event.getProperty("EventResourceKey");
        if (resource instanceof IManagedDomain) {
            IManagedDomain managedDomain = (IManagedDomain) resource;

            // The topic suffix picks the action: ADDED schedules a task for the new domain and
            // DELETED removes its tasks. Any other suffix does nothing.
            if (event.getTopic().endsWith("ADDED")) {
                try {
                    logger.debug("Expiration checker caught Managed Domain id=" + managedDomain.getResourceId() + ", name=" + managedDomain.getName() + " is added to system");
                    createScheduledTask(managedDomain);
                } catch (TaskManagerException e) {
                    logger.error("Expiration checker event handling failed with error.", e);
                    // Checked failures are rethrown unchecked because handleEvent cannot declare
                    // them.
                    throw new RuntimeException(e);
                }
            }

            if (event.getTopic().endsWith("DELETED")) {
                try {
                    logger.debug("Expiration checker caught Managed Domain id=" + managedDomain.getResourceId() + ", name=" + managedDomain.getName() + " is deleted from system");
                    // Passing the domain's resource id limits the delete to that domain's tasks,
                    // unlike the null used at construction.
                    deleteScheduledTasks(managedDomain.getResourceId());
                } catch (ExpCheckerException e) {
                    logger.error("Expiration checker event handling failed with error.", e);
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Minimal context whose only content is the managed domain; it is placed in the holder during
     * createScheduledTask.
     */
    private static class XoaContextImpl implements IXoaContext {
        private IManagedDomain managedDomain;

        public XoaContextImpl(IManagedDomain managedDomain) {
            this.managedDomain = managedDomain;
        }

        @Override
        public IManagedDomain getManagedDomain() {
            return managedDomain;
        }
    }

    /**
     * Only copies arguments into fields and applies defaults, with no scheduling. It must run
     * before scheduleExpirationCheckerTask, which reads all of these fields.
     */
    private void init(IXoaContextHolderSpiService xoaContextHolderService, IListingManagerService listingManagerSvc, ITaskSchedulerService taskSchedulerSvc,
                      String appId, String tName, String usrId, String taskFactoryProvId, String taskFactorySvcId, String taskType,
                      String cronExpr, Integer expirationIntervalMillis) {
        this.xoaContextHolderService = xoaContextHolderService;

        this.listingManagerService = listingManagerSvc;
        taskSchedulerService = taskSchedulerSvc;
        applicationId = appId;
        taskName = tName;
        userId = usrId;
        taskFactoryProviderId = taskFactoryProvId;
        taskFactoryServiceId = taskFactorySvcId;

        if (null != taskType) {
            this.taskType = taskType;
        } else {
            this.taskType = DEFAULT_TASK_TYPE;
        }

        if (null != cronExpr) {
            cronExpression = cronExpr;
        } else {
            cronExpression = DEFAULT_TASK_RECURRING_INTERVAL_CRON;
        }

        if (null != expirationIntervalMillis) {
            checkingIntervalMillis = expirationIntervalMillis;
        } else {
            // Example: a null interval becomes 3600000 ms, which is 60 × 60 × 1000, or one hour.
            checkingIntervalMillis = DEFAULT_EXPIRATION_INTERVAL_MILLIS;
        }
        // Logged once per construction with the resolved values, so the defaults actually in
        // effect appear in the log.
        logger.info("Expiration checker is initialized with: taskType=" + this.taskType + ", checkingIntervalMillis=" + checkingIntervalMillis + ", taskName=" + taskName
                + ", cronExpression=" + cronExpression + ", applicationId=" + applicationId + ", userId=" + userId + ", taskFactoryProviderId="
                + taskFactoryProviderId + ", taskFactoryServiceId=" + taskFactoryServiceId);
    }

}
