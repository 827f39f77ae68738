/*
 * Connects the framework's scheduled-task interface to a Quartz scheduler and keeps a persisted
 * task record, written through the DAO, in step with each Quartz job. Each task maps to one Quartz
 * job and one trigger. The job is named "<managedDomainId>_<taskName>" and its group is the
 * application id. schedule, update, pause, resume and remove each change the DAO record and that
 * job, mostly inside a Spring TransactionTemplate. On startup, init arms a one-hour fallback; the
 * server-started event, or that fallback, runs initInternal. initInternal deletes every Quartz job
 * and rebuilds them from persisted Normal and Paused tasks for this instance's managed domains.
 * Managed-domain events rerun that rebuild when the instance's domain set changes.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.Instance;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.instance.InstanceSettingsService;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ITaskSchedulerServiceDao;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;

import org.apache.commons.collections.CollectionUtils;
import org.hibernate.exception.ConstraintViolationException;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.event.EventHandler;
import org.quartz.CronTrigger;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobListener;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Receives OSGi events through handleEvent, and Spring calls destroy when it disposes the bean.
 * The scheduler is injected through setScheduler, not the constructor, so it must be set before
 * any operation, bind or destroy runs.
 */
public class TaskSchedulerServiceImpl implements ITaskSchedulerService, DisposableBean, EventHandler {
    /**
     * The topic that starts the first rebuild. InitializeSchedulesCommand posts this same topic
     * when no real event arrives in time.
     */
    public static final String SERVER_STARTED_EVENT_TOPIC = "com/samsung/dpd/unithru/core/db/SERVICE_STARTED";
    /**
     * Delay before the fallback initialization runs if the server-started event never reaches
     * handleEvent.
     */
    private static final long MAX_SCHEDULES_INITIALIZED_TIMEOUT_MINUTES = 60L;
    private static final Logger logger = LoggerFactory.getLogger(TaskSchedulerServiceImpl.class);
    private final ITaskSchedulerServiceDao taskSchedulerServiceDao;
    private final IXoaContextHolderService xoaContextHolderService;
    private final IListingManagerService listingManagerService;
    /**
     * Lock shared by schedule, update and removeAllTasks, so their DAO writes and Quartz
     * rescheduling do not interleave. remove, pause and resume do not take it.
     */
    private final Object updateObj = new Object();
    private final InstanceSettingsService instanceSettingsService;
    private final TransactionTemplate transactionTemplate;
    private final EventAdmin eventAdmin;
    /**
     * Managed-domain ids whose tasks were loaded by the last rebuild. getTasksToRestart clears and
     * refills it, and handleEvent compares it with the instance's current ids to decide whether to
     * rebuild.
     */
    private final Set<Long> monitoredManagedDomainIds = Collections.synchronizedSet(new HashSet<Long>());
    private Scheduler scheduler;

    // Job data map keys
    static final String TASKFACTORYPROVIDERID = "taskFactoryProviderId";
    /**
     * Keys under which scheduleTaskInternal stores task fields in each job's JobDataMap, so the
     * job can read them when it fires.
     */
    static final String TASKFACTORYSERVICEID = "taskFactoryServiceId";
    static final String CALLBACKPARAM = "callbackParam";
    static final String TASKID = "beTaskId";
    static final String MANAGED_DOMAIN_ID = "managedDomainId";
    static final String TASK_RECURRING_INTERVAL = "taskRecurringIntervalType";
    /**
     * Single thread that runs the delayed InitializeSchedulesCommand; handleEvent shuts it down
     * when the server-started event is handled.
     */
    private final ScheduledExecutorService firstInitExecutor = Executors.newSingleThreadScheduledExecutor();

    public TaskSchedulerServiceImpl(IXoaContextHolderService xoaContextHolderService,
                                    IListingManagerService listManagerService,
                                    ITaskSchedulerServiceDao taskSchedulerServiceDao,
                                    PlatformTransactionManager platformTransactionManager,
                                    InstanceSettingsService instanceSettingsService, EventAdmin eventAdmin) {
        this.xoaContextHolderService = xoaContextHolderService;
        this.listingManagerService = listManagerService;
        this.taskSchedulerServiceDao = taskSchedulerServiceDao;
        this.instanceSettingsService = instanceSettingsService;
        // All transactional work below goes through this template, so a RuntimeException thrown
        // inside a callback rolls back the DAO changes made in it.
        this.transactionTemplate = new TransactionTemplate(platformTransactionManager);
        this.eventAdmin = eventAdmin;
    }

    public void setScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Fixed identity values exposed through the service interface; they do not depend on any
     * state.
     */
    public String getAlgorithm() {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getId() {
        return TaskSchedulerServiceImpl.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getServiceClassName() {
        return ITaskSchedulerService.class.getName();
    }

    @Override
    public IScheduledTaskInfo schedule(final IScheduledTaskInfo beTask) throws TaskManagerException {
        validateTask(beTask);

        // Only a Normal task can be scheduled; a Paused or Expired task must go through update or
        // resume instead.
        if (beTask.getState() != IScheduledTaskInfo.ScheduledTaskStateEnum.Normal) {
            throw new TaskManagerException(
                    XoahSpiReqMesssageCodes.ScheduledTaskInvalidState,
                    TaskManagerException.TaskManagerExceptionCode.InvalidState,
                    XoahSpiReqMesssageCodes.ScheduledTaskInvalidState.getMessageFormat().format(null),
                    new Throwable("TaskScheudlerService(schedule): invalid state for task: " + beTask));
        }
        // The domain id becomes part of the job name, so it must be set before scheduling. For
        // example, domain 5 and task "backup" give "5_backup"; without a context domain the name
        // is "0_backup". The cast requires the concrete object to be a BeTask.
        if (beTask.getManagedDomainResourceId() == null) {
            IXoaContext xoaContext = this.xoaContextHolderService.getXoaContext();
            if (xoaContext != null && xoaContext.getManagedDomain() != null) {
                ((BeTask) beTask).setManagedDomainResourceId(xoaContext.getManagedDomain().getManagedDomainResourceId());
            } else {
                ((BeTask) beTask).setManagedDomainResourceId(0L);
            }
        }

        synchronized (updateObj) {
            try {
                // This branch runs outside transactionTemplate, so a ConstraintViolationException
                // from the DAO arrives unwrapped and is handled by the catch below. The task is
                // stored before it starts.
                if (beTask.getRecurringInterval() == RecurringIntervalEnum.OnceNotScheduled) {
                    // One-time unscheduled task: stored as expired and started right away
                    ((BeTask) beTask).setState(IScheduledTaskInfo.ScheduledTaskStateEnum.Expired);
                    taskSchedulerServiceDao.scheduleTask(beTask);
                    BeJob.startScheduledTask(beTask);
                    return beTask;
                }

                // The DAO insert and the Quartz scheduling share one transaction. If scheduling
                // fails, the RuntimeException thrown below rolls the insert back.
                IScheduledTaskInfo retVal = transactionTemplate.execute(new TransactionCallback<IScheduledTaskInfo>() {

                    @Override
                    public IScheduledTaskInfo doInTransaction(TransactionStatus status) {
                        try {
                            taskSchedulerServiceDao.scheduleTask(beTask);
                            return scheduleTaskInternal(beTask);
                        } catch (ConstraintViolationException cve) {
                            logger.error("TaskSchedulerService(schedule): ConstraintViolationException could not update task: " + beTask);
                            Object[] args = {beTask.getTaskName()};
                            throw new RuntimeException(new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskExists,
                                    TaskManagerException.TaskManagerExceptionCode.DuplicateEntry, XoahSpiReqMesssageCodes.ScheduledTaskExists.getMessageFormat()
                                    .format(args), cve));
                        } catch (Exception re) {
                            logger.error("TaskSchedulerService(update): could not update task: " + beTask, re);
                            throw new RuntimeException(re);
                        }
                    }
                });

                // A null transaction result is reported as Unknown. That exception is itself
                // caught by the catch-all below and rethrown as Unknown.
                if (retVal == null) {
                    logger.error("TaskSchedulerService(update): retVal null could not schedule task: " + beTask);
                    Object[] args = {"TaskSchedulerService(update): could not update task: " + beTask};
                    throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, TaskManagerException.TaskManagerExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown
                            .getMessageFormat().format(args));
                }

            } catch (ConstraintViolationException cve) {
                logger.error("TaskSchedulerService(schedule): ConstraintViolationException could not update task: " + beTask);
                Object[] args = {beTask.getTaskName()};
                throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskExists, TaskManagerException.TaskManagerExceptionCode.DuplicateEntry, XoahSpiReqMesssageCodes.ScheduledTaskExists
                        .getMessageFormat().format(args), cve);
            } catch (DataIntegrityViolationException dive) {
                logger.error("TaskSchedulerService(schedule): DataIntegrityViolationException could not update task: " + beTask);
                Object[] args = {beTask.getTaskName()};
                throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskExists, TaskManagerException.TaskManagerExceptionCode.DuplicateEntry, XoahSpiReqMesssageCodes.ScheduledTaskExists
                        .getMessageFormat().format(args), dive);
            } catch (Exception re) {
                logger.error("TaskSchedulerService(schedule) error occured: " + re.getMessage(), re);

                TaskManagerException.TaskManagerExceptionCode exceptionCode = TaskManagerException.TaskManagerExceptionCode.Unknown;
                if (re.getCause() instanceof TaskManagerException) {
                    exceptionCode = ((TaskManagerException) re.getCause()).getTaskManagerExceptionCode();
                }

                if (exceptionCode == TaskManagerException.TaskManagerExceptionCode.DuplicateEntry) {
                    Object[] args = {beTask.getTaskName()};
                    throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskExists, TaskManagerException.TaskManagerExceptionCode.DuplicateEntry, XoahSpiReqMesssageCodes.ScheduledTaskExists
                            .getMessageFormat().format(args), re);
                }

                Object[] args = {re.getMessage()};
                throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, TaskManagerException.TaskManagerExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown.getMessageFormat()
                        .format(args), re);

            }
        }
        return beTask;
    }

    @Override
    public IScheduledTaskInfo remove(final IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException {
        IScheduledTaskInfo retVal = null;
        retVal = transactionTemplate.execute(new TransactionCallback<IScheduledTaskInfo>() {

            @Override
            public IScheduledTaskInfo doInTransaction(TransactionStatus status) {
                try {
                    // The name is rebuilt from the task's current domain id and task name. These
                    // must still match the values used when it was scheduled, or the unschedule
                    // finds nothing.
                    String taskName = generateTaskJobName(scheduledTaskInfo);
                    String applicationId = scheduledTaskInfo.getApplicationId();
                    scheduler.unscheduleJob(taskName, applicationId);
                    return taskSchedulerServiceDao.remove(scheduledTaskInfo);
                } catch (Exception re) {
                    logger.error("TaskSchedulerService(remove): could not remove task: " + scheduledTaskInfo, re);
                    throw new RuntimeException(re);
                }
            }
        });

        if (retVal == null) {
            logger.error("TaskSchedulerServiceImpl(remove) could not remove task: " + scheduledTaskInfo);
            Object[] args = {"TaskSchedulerServiceImpl(remove) could not remove task: " + scheduledTaskInfo};
            throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, TaskManagerException.TaskManagerExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args));
        } else {
            Event event = retVal.toEvent(
                    "net/xoaframework/scheduler/scheduleddtaskinfo/DELETED",
                    retVal.getTaskFactoryProviderId(),
                    retVal.getTaskFactoryServiceId());
            // The record may decline to build an event. sendEvent delivers synchronously, so
            // handlers run before this method returns.
            if (event != null) {
                eventAdmin.sendEvent(event);
            }
        }
        return retVal;
    }

    @Override
    public IScheduledTaskInfo update(final IScheduledTaskInfo beTask) throws TaskManagerException {
        IScheduledTaskInfo retVal = null;

        validateTask(beTask);
        try {
            synchronized (updateObj) {
                retVal = transactionTemplate.execute(new TransactionCallback<IScheduledTaskInfo>() {

                    @Override
                    public IScheduledTaskInfo doInTransaction(TransactionStatus status) {
                        try {
                            IScheduledTaskInfo retVal = scheduleTaskInternal(beTask);
                            // The filter state has two values. Expired stays "Expired", and every
                            // other state, including Paused and Error, is stored as "Normal".
                            switch (beTask.getState()) {
                                case Expired:
                                    ((BeTask) beTask).setFilterState(IScheduledTaskInfo.ScheduledTaskStateEnum.Expired.name());
                                    break;
                                default:
                                    ((BeTask) beTask).setFilterState(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal.name());
                                    break;
                            }
                            // Written after scheduling so the stored record has both the filter
                            // state and the start and next times set by scheduleTaskInternal.
                            taskSchedulerServiceDao.updateTask(beTask);
                            return retVal;
                        } catch (Exception re) {
                            logger.error("TaskSchedulerService(update): could not update task: " + beTask, re);
                            throw new RuntimeException(re);
                        }
                    }
                });

                if (retVal == null) {
                    logger.error("TaskSchedulerService(update): retVal null could not update task: " + beTask);
                    Object[] args = {"TaskSchedulerService(update): could not update task: " + beTask};
                    throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, TaskManagerException.TaskManagerExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown
                            .getMessageFormat().format(args));
                }
            }
        } catch (ConstraintViolationException cve) {
            logger.error("TaskSchedulerService(update): ConstraintViolationException could not update task: " + beTask, cve);
            Object[] args = {beTask.getTaskName()};
            throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskExists, TaskManagerException.TaskManagerExceptionCode.DuplicateEntry, XoahSpiReqMesssageCodes.ScheduledTaskExists.getMessageFormat().format(args), cve);
        } catch (DataIntegrityViolationException dive) {
            logger.error("TaskSchedulerService(update): DataIntegrityViolationException could not update task: " + beTask, dive);
            Object[] args = {beTask.getTaskName()};
            throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskExists, TaskManagerException.TaskManagerExceptionCode.DuplicateEntry, XoahSpiReqMesssageCodes.ScheduledTaskExists.getMessageFormat().format(args), dive);
        } catch (RuntimeException re) {
            logger.error("TaskSchedulerService(update): RuntimeException could not update task: " + beTask, re);
            Throwable cause = re.getCause();
            // A ParseException comes from CronTrigger.setCronExpression rejecting the expression,
            // so it is reported as an invalid parameter rather than Unknown.
            if (cause instanceof ParseException) {
                throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskInvalidParam, TaskManagerException.TaskManagerExceptionCode.InvalidParameter, XoahSpiReqMesssageCodes.ScheduledTaskInvalidParam.getMessageFormat().format(null));
            } else {
                Object[] args = {"TaskSchedulerService(update): could not update task: " + beTask};
                throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, TaskManagerException.TaskManagerExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown
                        .getMessageFormat().format(args));
            }
        }
        return retVal;
    }

    /**
     * Registers a JobListener with the scheduler when the listener service appears, and unbind
     * removes it by name when it goes away. A null listener on unbind is ignored.
     */
    public void bind(JobListener listener, Map properties) throws Exception {
        logger.info("service bind");
        this.scheduler.addJobListener(listener);
    }

    public void unbind(JobListener listener, Map properties) throws Exception {
        logger.info("service unbind");
        if (listener != null) {
            this.scheduler.removeJobListener(listener.getName());
        }
    }

    /**
     * Removes every task the listing service returns, one remove call per task, while holding
     * updateObj so schedule and update wait. A failing remove throws out of the loop and leaves
     * the remaining tasks in place. Nothing happens if no listing service is registered.
     */
    public void removeAllTasks() throws TaskManagerException {
        IListingService<IScheduledTaskInfo> scheduledTaskListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
        if (scheduledTaskListingService != null) {
            synchronized (updateObj) {
                Iterator<IScheduledTaskInfo> scheduledTaskInfoIterator = scheduledTaskListingService.getIterator();
                while (scheduledTaskInfoIterator.hasNext()) {
                    IScheduledTaskInfo beTask = scheduledTaskInfoIterator.next();
                    remove(beTask);
                }
            }
        }
    }

    /**
     * Pauses a Normal task in Quartz, then stores the state Quartz reports for the trigger rather
     * than assuming Paused. For example, STATE_PAUSED maps to Paused, while a trigger Quartz no
     * longer knows maps to Normal through the default branch.
     */
    public void pause(final IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException {
        Boolean retVal = null;
        if (scheduledTaskInfo.getState() != IScheduledTaskInfo.ScheduledTaskStateEnum.Normal) {
            logger.error("TaskSchedulerServiceImpl(pause): invalid state scheduledTaskInfo: " + scheduledTaskInfo);
            throw new TaskManagerException(
                    XoahSpiReqMesssageCodes.ScheduledTaskInvalidState,
                    TaskManagerException.TaskManagerExceptionCode.InvalidState,
                    XoahSpiReqMesssageCodes.ScheduledTaskInvalidState.getMessageFormat().format(null));
        }

        retVal = transactionTemplate.execute(new TransactionCallback<Boolean>() {

            @Override
            public Boolean doInTransaction(TransactionStatus status) {
                try {
                    String taskName = generateTaskJobName(scheduledTaskInfo);
                    String applicationId = scheduledTaskInfo.getApplicationId();

                    scheduler.pauseJob(taskName, applicationId);
                    int quartzTriggerState = scheduler.getTriggerState(taskName, applicationId);
                    ((BeTask) scheduledTaskInfo).setState(mapQuartzStateToXoa(quartzTriggerState));

                    taskSchedulerServiceDao.updateTask(scheduledTaskInfo);
                    return true;
                } catch (Exception re) {
                    logger.error("TaskSchedulerService(pause): could not pause task: " + scheduledTaskInfo, re);
                    throw new RuntimeException(re);
                }
            }
        });

        if (retVal == null) {
            logger.error("TaskSchedulerServiceImpl pause() Exception during pause for " + scheduledTaskInfo);
            Object[] args = {"TaskSchedulerServiceImpl pause() Exception during pause for " + scheduledTaskInfo};
            throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, TaskManagerException.TaskManagerExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args));
        }
    }

    /**
     * Only states other than Error and Normal can be resumed, such as Paused. The stored state is
     * set to Normal before Quartz resumes the job, in the same transaction, so a failure inside
     * the callback rolls the state change back.
     */
    public IScheduledTaskInfo resume(final IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException {
        final String taskName = generateTaskJobName(scheduledTaskInfo);
        final String applicationId = scheduledTaskInfo.getApplicationId();

        switch (scheduledTaskInfo.getState()) {
            case Error:
            case Normal:
                logger.error("TaskSchedulerService(resume): invalid state scheduledTask: " + scheduledTaskInfo);
                throw new TaskManagerException(
                        XoahSpiReqMesssageCodes.ScheduledTaskInvalidState,
                        TaskManagerException.TaskManagerExceptionCode.InvalidState,
                        XoahSpiReqMesssageCodes.ScheduledTaskInvalidState.getMessageFormat().format(null));
            default:
                break;
        }

        IScheduledTaskInfo retVal = transactionTemplate.execute(new TransactionCallback<IScheduledTaskInfo>() {

            @Override
            public IScheduledTaskInfo doInTransaction(TransactionStatus status) {
                try {
                    ((BeTask) scheduledTaskInfo).setState(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal);
                    taskSchedulerServiceDao.updateTask(scheduledTaskInfo);
                    scheduler.resumeJob(taskName, applicationId);
                    return scheduledTaskInfo;
                } catch (Exception re) {
                    logger.error("TaskSchedulerService(resume): could not resume task: " + scheduledTaskInfo, re);
                    throw new RuntimeException(re);
                }
            }
        });

        // On failure, store the state Quartz reports for the trigger
        if (retVal == null) {
            // This initial value is used only if reading the trigger state fails. It then goes
            // through mapQuartzStateToXoa like a real reading.
            int quartzTriggerState = 3;
            try {
                quartzTriggerState = scheduler.getTriggerState(taskName, applicationId);
            } catch (SchedulerException se) {
                logger.error("TaskSchedulerServiceImpl(resume) Exception occured while retrieving trigger state for " + taskName + " exception: " + se.getMessage(), se);
            }
            ((BeTask) scheduledTaskInfo).setState(mapQuartzStateToXoa(quartzTriggerState));
            taskSchedulerServiceDao.updateTask(scheduledTaskInfo);
            logger.error("TaskSchedulerServiceImpl resume() Exception during resume for " + scheduledTaskInfo);
            Object[] args = {"TaskSchedulerServiceImpl resume() Exeception during resume for " + scheduledTaskInfo};
            throw new TaskManagerException(XoahSpiReqMesssageCodes.Unknown, TaskManagerException.TaskManagerExceptionCode.Unknown, XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(args));
        } else {
            return scheduledTaskInfo;
        }
    }

    /**
     * Deletes every job in every group the scheduler knows, not only jobs created here, together
     * with their triggers. A false return is logged and the loop continues.
     */
    private void unscheduleAllJobs() throws SchedulerException {
        String[] jobGroupNames = scheduler.getJobGroupNames();
        for (String jobGroupName : jobGroupNames) {
            String[] jobNames = scheduler.getJobNames(jobGroupName);
            for (String jobName : jobNames) {
                if (scheduler.deleteJob(jobName, jobGroupName)) {
                    logger.info(String.format("Job '%s' '%s' removed from scheduler", jobGroupName, jobName));
                } else {
                    logger.error(String.format("Job '%s' '%s' was NOT removed from scheduler", jobGroupName, jobName));
                }
            }
        }
    }

    /**
     * Rebuilds Quartz from the store: it clears all jobs, loads the tasks to restart and schedules
     * each one. This runs outside transactionTemplate, so each DAO write stands alone.
     */
    private void initInternal() {
        try {
            unscheduleAllJobs();
            List<IScheduledTaskInfo> taskList;
            taskList = getTasksToRestart();
            logger.debug("Total " + taskList.size() + " tasks to schedule.");
            logger.info("Task manager is loading persisted Quartz tasks...");
            Iterator<IScheduledTaskInfo> scheduledTaskInfoIterator = taskList.iterator();
            while (scheduledTaskInfoIterator.hasNext()) {
                IScheduledTaskInfo beTask = scheduledTaskInfoIterator.next();
                try {
                    Date prevNextLaunch = beTask.getNextTime();
                    logger.info("Task to schedule: " + beTask.toString());
                    IScheduledTaskInfo scheduledTask = scheduleTaskInternal(beTask);
                    Date nextLaunch = scheduledTask.getNextTime();
                    // Writes the task back only when the next launch time changed. A stored null
                    // that becomes 10:00 is written, as is 10:00 becoming 11:00; 10:00 staying
                    // 10:00 is not.
                    if ((prevNextLaunch == null && nextLaunch != null) || (prevNextLaunch != null && !prevNextLaunch.equals(nextLaunch))) {
                        taskSchedulerServiceDao.updateTask(beTask);
                    }
                } catch (RuntimeException | ParseException e) {
                    logger.error("TaskSchedulerService(init): exception on " + beTask, e);
                }
            }
        } catch (TaskManagerException | SchedulerException e) {
            logger.error("Cannot initialize task scheduler.", e);
        }
    }

    @Override
    public IScheduledTaskInfo instanceScheduledTaskInfo(String applicationId, String taskName, String taskType,
                                                        String taskFactoryProviderId, String taskFactoryServicePid, byte[] callBackParams, String userId,
                                                        IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRuleEnum) {

        // Pure delegation: the DAO builds the new task object, and nothing is stored or scheduled
        // here.
        return taskSchedulerServiceDao.instanceScheduledTaskInfo(applicationId, taskName, taskType, taskFactoryProviderId, taskFactoryServicePid, callBackParams, userId,
                scheduledTaskRecurringRuleEnum);
    }

    public void initialized() {
        logger.debug("TaskSchedulerServiceImpl(initialized):  ITaskSchedulerService initialized.");
    }

    /**
     * Maps Quartz trigger states to task states. PAUSED becomes Paused, ERROR and BLOCKED become
     * Error, and every other value, including COMPLETE and unknown codes, becomes Normal.
     */
    private IScheduledTaskInfo.ScheduledTaskStateEnum mapQuartzStateToXoa(int quartzTriggerState) {
        IScheduledTaskInfo.ScheduledTaskStateEnum xoaState = IScheduledTaskInfo.ScheduledTaskStateEnum.Normal;
        switch (quartzTriggerState) {
            case Trigger.STATE_PAUSED:
                xoaState = IScheduledTaskInfo.ScheduledTaskStateEnum.Paused;
                break;
            case Trigger.STATE_ERROR:
            case Trigger.STATE_BLOCKED:
                xoaState = IScheduledTaskInfo.ScheduledTaskStateEnum.Error;
                break;
            case Trigger.STATE_NORMAL:
            case Trigger.STATE_COMPLETE:
            default:
                break;
        }
        return xoaState;
    }

    /**
     * Common trigger init for quartz trigger.
     *
     * @param beTask  beTask task
     * @param trigger quart trigger object
     */
    private void setCommonTriggerProp(IScheduledTaskInfo beTask, Trigger trigger) {
        String taskName = generateTaskJobName(beTask);
        trigger.setGroup(beTask.getApplicationId());
        trigger.setName(taskName);
        trigger.setStartTime(beTask.getStartTime());
        trigger.setEndTime(beTask.getEndTime());
    }

    /**
     * Only a new one-time scheduled task in the Normal state is checked, and it requires a
     * non-null start time. Other intervals and states pass without any check.
     */
    private void validateTask(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException {
        // New scheduled task cannot be scheduled in past time.
        if ((scheduledTaskInfo.getRecurringInterval() == RecurringIntervalEnum.OnceScheduled)
                && (scheduledTaskInfo.getState() == IScheduledTaskInfo.ScheduledTaskStateEnum.Normal)) {
            Calendar currentCalendar = Calendar.getInstance();

            //Add to min since we need at least one min advance
            int currentMinute = currentCalendar.get(Calendar.MINUTE) + 1;
            // Calendar.getInstance is lenient, so minute 60 rolls over. At 10:59:20 the threshold
            // becomes 11:00:20.
            currentCalendar.set(Calendar.MINUTE, currentMinute);

            long currentTime = currentCalendar.getTimeInMillis();
            long scheduledTime = scheduledTaskInfo.getStartTime().getTime();
            long diff = scheduledTime - currentTime;

            // Scheduled time must be at least 1 min in advance.
            if (diff < 0) {
                throw new TaskManagerException(
                        XoahSpiReqMesssageCodes.ScheduledTaskInvalidTime,
                        TaskManagerException.TaskManagerExceptionCode.InvalidParameter,
                        XoahSpiReqMesssageCodes.ScheduledTaskInvalidTime.getMessageFormat().format(null),
                        new Throwable("Invalid execution time.  Scheduled time must be at least 1 minute more than current time: "
                                + scheduledTaskInfo.getStartTime()));
            }
        }
    }

    private SimpleTrigger createSimpleTrigger(IScheduledTaskInfo beTask) {
        // No repeat count or interval is set, so the trigger relies on SimpleTrigger's defaults
        // and fires at the task's start time.
        SimpleTrigger trigger = new SimpleTrigger();
        setCommonTriggerProp(beTask, trigger);
        // Simple trigger it executed once and then is deleted.
        return trigger;
    }

    private CronTrigger createCronTrigger(IScheduledTaskInfo beTask, String cronExpression) throws ParseException {
        CronTrigger trigger = new CronTrigger();
        setCommonTriggerProp(beTask, trigger);
        // Throws ParseException for invalid syntax. That exception propagates to the callers,
        // which map or log it.
        trigger.setCronExpression(cronExpression);
        return trigger;
    }

    /**
     * Builds a trigger from the recurring interval, taking the cron fields from the start time in
     * the JVM's default time zone. For a start on Wednesday the 15th at 14:05:30, Daily gives "30
     * 5 14 ? * *" and Hourly gives "30 5 * ? * *". Weekly gives "30 5 14 ? * 4", since Calendar
     * numbers Sunday as 1 like Quartz. Monthly gives "30 5 14 15 * ?".
     */
    private Trigger createTrigger(IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException, ParseException {
        Trigger trigger = null;
        Calendar calendar = Calendar.getInstance();
        Date startTime = scheduledTaskInfo.getStartTime();

        switch (scheduledTaskInfo.getRecurringInterval()) {
            case OnceScheduled:
                trigger = createSimpleTrigger(scheduledTaskInfo);
                break;
            case Daily: {
                calendar.setTime(startTime);
                final String cronExpression = String.format("%1$d %2$d %3$d ? * *", calendar.get(Calendar.SECOND), calendar.get(Calendar.MINUTE), calendar.get(Calendar.HOUR_OF_DAY));
                trigger = createCronTrigger(scheduledTaskInfo, cronExpression);
                break;
            }
            case Monthly: {
                calendar.setTime(startTime);
                // Use '?' for day of week because we already specify day of month, and we cannot use both.
                final String cronExpression = String.format("%1$d %2$d %3$d %4$d * ?", calendar.get(Calendar.SECOND), calendar.get(Calendar.MINUTE), calendar.get(Calendar.HOUR_OF_DAY), calendar
                        .get(Calendar.DAY_OF_MONTH));
                trigger = createCronTrigger(scheduledTaskInfo, cronExpression);
                break;
            }
            case Hourly: {
                // Cron Expression as follows Sec Minute HOur DayOfMonth Month DayOfWeek Year
                calendar.setTime(startTime);
                final String cronExpression = String.format("%1$d %2$d * ? * *", calendar.get(Calendar.SECOND), calendar.get(Calendar.MINUTE));
                trigger = createCronTrigger(scheduledTaskInfo, cronExpression);
                break;
            }
            case Weekly: {
                // Cron Expression as follows Sec Minute HOur DayOfMonth Month DayOfWeek Year
                calendar.setTime(startTime);
                final String cronExpr = String.format("%1$d %2$d %3$d ? * %4$d", calendar.get(Calendar.SECOND), calendar.get(Calendar.MINUTE), calendar.get(Calendar.HOUR_OF_DAY), calendar
                        .get(Calendar.DAY_OF_WEEK));
                trigger = createCronTrigger(scheduledTaskInfo, cronExpr);
                break;
            }
            // Cron uses the task's own expression unchanged. A null expression is rejected here,
            // while a malformed one fails in setCronExpression.
            case Cron:
                if (scheduledTaskInfo.getCronExpression() == null) {
                    logger.error("TaskSchedulerService(createTrigger): Invalid Cron expression expression: " + scheduledTaskInfo.getCronExpression());
                    throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskInvalidParam, TaskManagerException.TaskManagerExceptionCode.InvalidParameter, XoahSpiReqMesssageCodes.ScheduledTaskInvalidParam
                            .getMessageFormat().format(null));
                }
                trigger = createCronTrigger(scheduledTaskInfo, scheduledTaskInfo.getCronExpression());
                break;
            // OnceNotScheduled also lands here, but scheduleTaskInternal returns before calling
            // createTrigger for that interval.
            default:
                logger.error("TaskSchedulerService(createTrigger): Invalid cron interval: " + scheduledTaskInfo.getRecurringInterval());
                throw new TaskManagerException(XoahSpiReqMesssageCodes.ScheduledTaskInvalidParam, TaskManagerException.TaskManagerExceptionCode.InvalidParameter, XoahSpiReqMesssageCodes.ScheduledTaskInvalidParam
                        .getMessageFormat().format(null));
        }
        return trigger;
    }

    private static String generateTaskJobName(IScheduledTaskInfo scheduledTaskInfo) {
        // Including the domain id lets two domains use the same task name without colliding. A
        // null id would be concatenated as the text "null".
        return scheduledTaskInfo.getManagedDomainResourceId() + "_" + scheduledTaskInfo.getTaskName();
    }

    /**
     * Performs scheduling task. Maps scheduledTaskInfo to become of BeJob type which will be executed by scheduler in
     * given interval.
     *
     * @param beTask
     * @return scheduled beTask
     * @throws TaskManagerException
     * @throws ParseException
     * @throws SchedulerException
     */
    private IScheduledTaskInfo scheduleTaskInternal(IScheduledTaskInfo beTask) throws TaskManagerException, ParseException, SchedulerException {
        if (beTask.getRecurringInterval() == RecurringIntervalEnum.OnceNotScheduled) {
            //remove from quartz scheduler in case it is already there (e.g. changes from cron to one time)
            removeQuartzScheduledTrigger(beTask);
            return beTask;
        }

        String jobName = generateTaskJobName(beTask);
        String groupName = beTask.getApplicationId();
        JobDetail jobDetail = new JobDetail(jobName, groupName, BeJob.class);
        // The trigger is built before the old job is deleted, so an invalid interval or cron
        // expression throws while the existing job is still scheduled.
        Trigger trigger = createTrigger(beTask);

        JobDataMap jobDataMap = jobDetail.getJobDataMap();
        jobDataMap.put(TASKFACTORYPROVIDERID, beTask.getTaskFactoryProviderId());
        jobDataMap.put(TASKFACTORYSERVICEID, beTask.getTaskFactoryServiceId());
        jobDataMap.put(CALLBACKPARAM, beTask.getCallbackParam());
        jobDataMap.put(TASKID, beTask.getResourceId());
        jobDataMap.put(MANAGED_DOMAIN_ID, beTask.getManagedDomainResourceId());
        jobDataMap.put(TASK_RECURRING_INTERVAL, beTask.getRecurringInterval());

        //remove if it is already in shed jobs
        removeQuartzScheduledTrigger(beTask);

        switch (beTask.getState()) {
            case Paused:
            case Normal:
                // replace=true overwrites a stored job of the same name. The trigger is then bound
                // to that job by name and group before scheduleJob.
                scheduler.addJob(jobDetail, true);
                trigger.setJobGroup(jobDetail.getGroup());
                trigger.setJobName(jobDetail.getName());
                Date currentFireTime = scheduler.scheduleJob(trigger);

                // A Paused task is scheduled and then paused immediately, so its trigger exists
                // but does not fire until resume.
                if (beTask.getState() == IScheduledTaskInfo.ScheduledTaskStateEnum.Paused) {
                    scheduler.pauseJob(jobDetail.getName(), jobDetail.getGroup());
                }

                // The start time is overwritten with the first fire time Quartz computed. For
                // example, a daily 14:05:30 task scheduled at 10:00 gets today's 14:05:30 as its
                // start time.
                beTask.setStartTime(currentFireTime);
                try {
                    synchronized (this) {
                        // This is the fire time after the next one, so in the daily example the
                        // next time is tomorrow at 14:05:30.
                        Date nextFireTime = trigger.getFireTimeAfter(trigger.getNextFireTime());
                        ((BeTask) beTask).setNextTime(nextFireTime);
                        taskSchedulerServiceDao.updateTask(beTask);
                    }
                } catch (RuntimeException e) {
                    logger.error("Cannot update scheduled task DAO for " + beTask, e);
                    removeQuartzScheduledTrigger(beTask);
                }
                break;
            default:
                logger.info("Invalid state for scheduled task. Cannot start it. " + beTask);
        }
        return beTask;
    }

    private void removeQuartzScheduledTrigger(IScheduledTaskInfo scheduledTaskInfo) throws SchedulerException {
        String jobName = generateTaskJobName(scheduledTaskInfo);
        String groupName = scheduledTaskInfo.getApplicationId();
        // deleteJob also removes the job's triggers. Its false result for a missing job is
        // ignored, so this can be called whether or not the job exists.
        scheduler.deleteJob(jobName, groupName);
    }

    /**
     * Retrieves a list of tasks that should be restarted: tasks in Normal or Paused state, limited to the managed
     * domains of this instance unless it is standalone.
     *
     * @return list of tasks.
     * @throws TaskManagerException
     */
    private List<IScheduledTaskInfo> getTasksToRestart() throws TaskManagerException {
        List<IScheduledTaskInfo> scheduledTaskInfoList = new ArrayList<>();
        final Instance.Role role = instanceSettingsService.getInstance().getRole();
        boolean standalone = role.equals(Instance.Role.Standalone);
        // The set is cleared before refilling so ids from a previous rebuild do not remain. A
        // standalone instance leaves it empty.
        monitoredManagedDomainIds.clear();
        if (!standalone) {
            //instance cannot execute task if it is not assigned to managed domain
            monitoredManagedDomainIds.addAll(instanceSettingsService.getInstanceMDomainIds());
        }
        // A non-standalone instance with no assigned domains restarts nothing.
        if (!standalone && monitoredManagedDomainIds.isEmpty()) {
            return scheduledTaskInfoList;
        }
        IListingService<IScheduledTaskInfo> scheduledTaskListingService = listingManagerService.getService(IScheduledTaskInfo.class.getName());
        if (scheduledTaskListingService != null) {

            List<Object> criteriaList = new ArrayList<>();
            List<IScheduledTaskInfo.ScheduledTaskStateEnum> validStates = new ArrayList<>();
            validStates.add(IScheduledTaskInfo.ScheduledTaskStateEnum.Normal);
            validStates.add(IScheduledTaskInfo.ScheduledTaskStateEnum.Paused);
            try {
                criteriaList.add(scheduledTaskListingService.getRestrictionFactory().in(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.State.getId(), validStates));
                // The domain restriction is added only when ids were collected, so a standalone
                // instance loads Normal and Paused tasks from every domain.
                if (!monitoredManagedDomainIds.isEmpty()) {
                    criteriaList.add(scheduledTaskListingService.getRestrictionFactory().in(IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ManagedDomainResourceId.getId(), monitoredManagedDomainIds));
                }
                IQueryFilter queryFilter = scheduledTaskListingService.instanceQueryFilter(0, -1, null, criteriaList, null);
                scheduledTaskInfoList = scheduledTaskListingService.getListing(queryFilter);
            } catch (Exception e) {
                logger.error("TaskSchedulerService(getTasksToRestart): falied: " + e.getMessage(), e);
            }
        }
        return scheduledTaskInfoList;
    }

    /**
     * Only arms the fallback. The real rebuild waits for the server-started event, or runs after
     * the 60-minute delay if that event never comes.
     */
    public void init() {
        firstInitExecutor.schedule(new InitializeSchedulesCommand(this),
                MAX_SCHEDULES_INITIALIZED_TIMEOUT_MINUTES, TimeUnit.MINUTES);
        logger.info("Task Scheduler service intialized. Waiting for the system started or timeout (");
    }

    public void destroy() throws Exception {
        // Shuts the Quartz scheduler down when the bean is disposed, after which no scheduling
        // call can run.
        this.scheduler.shutdown();
    }

    @Override
    public void handleEvent(Event event) {
        if (event.getTopic().startsWith("net/xoaframework/manageddomain") || event.getTopic().equals("net/xoaframework/instance/mdassigned")) {
            logger.debug("Received message - managed domain changes. Checking for scheduled tasks");
            Collection<Long> currentMdIds = instanceSettingsService.getInstanceMDomainIds();
            // The lock is held across the comparison and the rebuild, because initInternal clears
            // and refills this same set through getTasksToRestart.
            synchronized (monitoredManagedDomainIds) {
                Collection<Long> disjunction = CollectionUtils.disjunction(currentMdIds, monitoredManagedDomainIds);
                if (!disjunction.isEmpty()) {
                    logger.debug("Re-scheduling tasks.");
                    initInternal();
                }
            }
        }
        if (SERVER_STARTED_EVENT_TOPIC.equals(event.getTopic())) {
            // Cancels the pending fallback so the rebuild does not run a second time. When the
            // fallback itself posts this topic, the shutdown happens on the executor's own thread.
            firstInitExecutor.shutdownNow();
            initInternal();
        }
    }

    /**
     * Fallback task that hands handleEvent a synthetic server-started event with empty properties,
     * so a timeout takes exactly the same path as the real event.
     */
    private static final class InitializeSchedulesCommand implements Runnable {

        private final EventHandler taskScheduler;

        public InitializeSchedulesCommand(EventHandler taskScheduler) {
            this.taskScheduler = taskScheduler;
        }

        @Override
        public void run() {
            taskScheduler.handleEvent(new Event(SERVER_STARTED_EVENT_TOPIC, new HashMap()));
        }
    }
}
