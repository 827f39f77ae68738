/* Stand-in for the platform API type net.xoaframework.spi.scheduler.AbstractSpiTask (the host platform is not available): members the project calls. */
package net.xoaframework.spi.scheduler;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * Template of a runnable task: {@link #run()} marks the task RUNNING, posts a started event, calls
 * {@link #runTask()} and, unless the task set its own final state, marks it FINISHED
 * (CompletedNoErrors), then posts a finished event. Progress is computed from
 * numberOfElementsProcessed / totalNumberOfElementsToProcess.
 */
public abstract class AbstractSpiTask implements ISpiTask {

    private static final long serialVersionUID = 1L;

    /** Topic prefix of the task events; the state name is appended. */
    public static final String TASK_EVENT_TOPIC_PREFIX = "net/xoaframework/scheduler/task/";

    private final String applicationId;
    private volatile String taskName;
    private final String taskType;
    private final String userId;
    private final transient EventAdmin eventAdminService;
    private final String providerId;
    private final String serviceId;
    private final String taskFactoryProviderId;
    private final String taskFactoryServiceId;

    private Long resourceId;
    protected Long managedDomainResourceId;
    private Long scheduledTaskResourceId;
    private volatile RunningTaskState taskState = RunningTaskState.WAITFORSTART;
    protected volatile CompletedTaskStateEnum completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
    protected String completedTaskDetails;
    protected String completedTaskStateDescription;
    protected Object completedPrivateData;
    protected long totalNumberOfElementsToProcess;
    protected long numberOfElementsProcessed;
    private Date startTime;
    /** When the run ended; subclasses that end a run themselves set it. */
    protected Date endTime;
    private RecurringIntervalEnum recurringInterval = RecurringIntervalEnum.OnceNotScheduled;
    /** Starts as the task type; a subclass may keep its own working value in it ({@link #getType()} is not affected). */
    protected String type;

    protected AbstractSpiTask(String applicationId, String taskName, String taskType, String userId,
            EventAdmin eventAdminService, String providerId, String serviceId, String taskFactoryProviderId,
            String taskFactoryServiceId) {
        this.applicationId = applicationId;
        this.taskName = taskName;
        this.taskType = taskType;
        this.type = taskType;
        this.userId = userId;
        this.eventAdminService = eventAdminService;
        this.providerId = providerId;
        this.serviceId = serviceId;
        this.taskFactoryProviderId = taskFactoryProviderId;
        this.taskFactoryServiceId = taskFactoryServiceId;
    }

    /** The work of the task. */
    protected abstract void runTask();

    @Override
    public void run() {
        synchronized (this) {
            startTime = new Date();
            taskState = RunningTaskState.RUNNING;
        }
        postEvent("STARTED");
        try {
            runTask();
            synchronized (this) {
                if (taskState != RunningTaskState.FINISHED) {
                    taskState = RunningTaskState.FINISHED;
                }
            }
        } catch (RuntimeException e) {
            setTaskStateInfo(RunningTaskState.FINISHED, CompletedTaskStateEnum.Failed, e.getMessage(),
                    "Task " + taskName + " failed");
        } finally {
            endTime = new Date();
            postEvent("FINISHED");
        }
    }

    /** Sets the running state and the outcome in one step and wakes a paused task. */
    protected synchronized void setTaskStateInfo(RunningTaskState state, CompletedTaskStateEnum completedState,
            String details, String description) {
        this.taskState = state;
        this.completedTaskState = completedState;
        this.completedTaskDetails = details;
        this.completedTaskStateDescription = description;
        notifyAll();
    }

    /** Sets the running state and wakes a paused task. */
    protected synchronized void setTaskState(RunningTaskState state) {
        this.taskState = state;
        notifyAll();
    }

    /** Blocks the task's own thread while the task is PAUSED (subclasses may let an interrupt through). */
    protected synchronized void pause() throws InterruptedException {
        while (taskState == RunningTaskState.PAUSED) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                taskState = RunningTaskState.STOPPING;
            }
        }
    }

    /** Asks a running task to pause; it waits in {@link #pause()} at its next check. */
    public synchronized void requestPause() {
        if (taskState == RunningTaskState.RUNNING) {
            taskState = RunningTaskState.PAUSED;
        }
    }

    public synchronized void resume() throws TaskManagerException {
        if (taskState == RunningTaskState.PAUSED) {
            taskState = RunningTaskState.RUNNING;
            notifyAll();
        }
    }

    /** Asks the task to stop; a task loop ends at its next check of STOPPING. */
    public synchronized void stop() {
        if (taskState != RunningTaskState.FINISHED) {
            taskState = RunningTaskState.STOPPING;
            completedTaskState = CompletedTaskStateEnum.Cancelled;
            notifyAll();
        }
    }

    private void postEvent(String state) {
        if (eventAdminService == null) {
            return;
        }
        Map<String, Object> props = new HashMap<String, Object>();
        props.put("providerId", providerId);
        props.put("serviceId", serviceId);
        props.put("taskName", taskName);
        props.put("taskType", taskType);
        props.put("applicationId", applicationId);
        if (resourceId != null) {
            props.put("resourceId", resourceId);
        }
        props.put("taskState", String.valueOf(taskState));
        props.put("completedTaskState", String.valueOf(completedTaskState));
        eventAdminService.postEvent(new Event(TASK_EVENT_TOPIC_PREFIX + state, props));
    }

    @Override
    public String getApplicationId() {
        return applicationId;
    }

    @Override
    public String getTaskName() {
        return taskName;
    }

    @Override
    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    @Override
    public String getType() {
        return taskType;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getServiceId() {
        return serviceId;
    }

    @Override
    public RunningTaskState getTaskState() {
        return taskState;
    }

    @Override
    public CompletedTaskStateEnum getCompletedTaskState() {
        return completedTaskState;
    }

    @Override
    public String getCompletedTaskDetails() {
        return completedTaskDetails;
    }

    @Override
    public String getCompletedTaskStateDescription() {
        return completedTaskStateDescription;
    }

    @Override
    public Object getCompletedPrivateData() {
        return completedPrivateData;
    }

    @Override
    public Date getStartTime() {
        return startTime;
    }

    @Override
    public Date getEndTime() {
        return endTime;
    }

    @Override
    public int getProgress() {
        if (taskState == RunningTaskState.FINISHED) {
            return 100;
        }
        if (totalNumberOfElementsToProcess <= 0) {
            return 0;
        }
        return (int) Math.min(100, numberOfElementsProcessed * 100 / totalNumberOfElementsToProcess);
    }

    @Override
    public RecurringIntervalEnum getRecurringInterval() {
        return recurringInterval;
    }

    public void setRecurringInterval(RecurringIntervalEnum recurringInterval) {
        this.recurringInterval = recurringInterval;
    }

    @Override
    public Long getScheduledTaskResourceId() {
        return scheduledTaskResourceId;
    }

    @Override
    public void setScheduledTaskResourceId(Long scheduledTaskResourceId) {
        this.scheduledTaskResourceId = scheduledTaskResourceId;
    }

    @Override
    public String getTaskFactoryProviderId() {
        return taskFactoryProviderId;
    }

    @Override
    public String getTaskFactoryServiceId() {
        return taskFactoryServiceId;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public String getResourceClassName() {
        return ISpiTask.class.getName();
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return Collections.<IProperty<?>>unmodifiableList(java.util.Arrays.<IProperty<?>>asList(
                ITaskPropertyIds.ResourceId, ITaskPropertyIds.ManagedDomainResourceId,
                ITaskPropertyIds.ScheduledTaskResourceId, ITaskPropertyIds.StartTime, ITaskPropertyIds.TaskName,
                ITaskPropertyIds.TaskState, ITaskPropertyIds.TaskType));
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        String id = property.getId();
        Object value = null;
        if (ITaskPropertyIds.ResourceId.getId().equals(id)) {
            value = resourceId;
        } else if (ITaskPropertyIds.ManagedDomainResourceId.getId().equals(id)) {
            value = managedDomainResourceId;
        } else if (ITaskPropertyIds.ScheduledTaskResourceId.getId().equals(id)) {
            value = scheduledTaskResourceId;
        } else if (ITaskPropertyIds.StartTime.getId().equals(id)) {
            value = startTime;
        } else if (ITaskPropertyIds.TaskName.getId().equals(id)) {
            value = taskName;
        } else if (ITaskPropertyIds.TaskState.getId().equals(id)) {
            value = taskState;
        } else if (ITaskPropertyIds.TaskType.getId().equals(id)) {
            value = taskType;
        }
        return (T) value;
    }
}
