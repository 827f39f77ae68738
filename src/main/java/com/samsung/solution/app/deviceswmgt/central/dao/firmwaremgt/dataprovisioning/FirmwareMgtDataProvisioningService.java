/*
 * Cleans up firmware-management scheduling data in two ways. As a data-provisioning service for
 * history resources, cleanup(start, end) fetches the firmware-management schedules in that date
 * range for the current managed domain. It then removes from the scheduler each one that the task
 * manager reports as inactive. As an event handler for completed-task-info deletions, it deletes a
 * deleted task's firmware history when the event carries the firmware-management task type.
 * Scheduler and history failures are logged and not rethrown, so one failure does not stop the
 * rest.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.dataprovisioning;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskmanagement.FirmwareMgtTaskManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class FirmwareMgtDataProvisioningService implements IDataProvisioningSpiService, EventHandler {

    private static final Logger logger = Logger.getLogger(FirmwareMgtDataProvisioningService.class);

    private static final String ALGORITHM = "FirmwareMgt Data Provisioning Service";

    private static final String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IHistory";

    /**
     * This task-type string is used both in the schedule query and to match the task-type property
     * of incoming events, so only matching tasks are touched.
     */
    private static final String FIRMWARE_MGT_TASK_TYPE = "com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService";

    private final ITaskSchedulerService taskSchedulerService;

    private final FirmwareMgtTaskManager firmwareMgtTaskManager;

    private final IXoaContextHolderService xoaContextHolderService;

    public FirmwareMgtDataProvisioningService(final ITaskSchedulerService taskSchedulerService,
            final FirmwareMgtTaskManager firmwareMgtTaskManager, final IXoaContextHolderService xoaContextHolderService) {
        this.taskSchedulerService = taskSchedulerService;
        this.firmwareMgtTaskManager = firmwareMgtTaskManager;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    @Override
    public String getResourceClassName() {
        return HISTORY_RESOURCE_CLASS_NAME;
    }

    @Override
    public String getId() {
        return FirmwareMgtDataProvisioningService.class.getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return ALGORITHM;
    }

    @Override
    public String getServiceClassName() {
        return IDataProvisioningSpiService.class.getName();
    }

    @Override
    public void cleanup(Calendar start, Calendar end) throws DataProvisioningException {
        // If either bound is missing, cleanup ends silently and does not treat the range as open.
        if (start == null || end == null) {
            return;
        }
        // With no context or no managed domain this is 0, and the schedule query is still made
        // with that value.
        long managedDomainId = getManagedDomainIdFromContext();
        List<IScheduledTaskInfo> scheduleInfos = firmwareMgtTaskManager.getFirmwareMgtSchedules(start.getTime(), end.getTime(),
                FIRMWARE_MGT_TASK_TYPE, managedDomainId);
        if (null != scheduleInfos) {
            for (IScheduledTaskInfo scheduleInfo : scheduleInfos) {
                // Only schedules reported as inactive are removed, and active ones in the range
                // stay. A TaskManagerException on one removal is logged, and the loop goes on to
                // the next schedule.
                if (firmwareMgtTaskManager.isInactiveSchedule(scheduleInfo.getResourceId())) {
                    try {
                        taskSchedulerService.remove(scheduleInfo);
                    } catch (TaskManagerException e) {
                        logger.error(e.getMessage(), e);
                    }
                }
            }
        }
    }

    private long getManagedDomainIdFromContext() {
        long managedDomainId = 0;
        IXoaContext context = this.xoaContextHolderService.getXoaContext();
        if (context != null && context.getManagedDomain() != null) {
            managedDomainId = context.getManagedDomain().getResourceId();
        }
        return managedDomainId;
    }

    @Override
    public void handleEvent(Event event) {
        // verify event type
        Object taskType = event.getProperty(ITask.ITaskPropertyIds.TaskType.getId());
        // Calling equals on the constant is null-safe, so events with no task-type property are
        // ignored.
        if (!FIRMWARE_MGT_TASK_TYPE.equals(taskType)) {
            return;
        }
        // The cast assumes the property holds a Long. If the property is absent the value is null,
        // and cleanData passes it on as it is.
        Long taskResourceId = (Long) event.getProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId());
        // delete data related to the task
        cleanData(taskResourceId);
    }

    private void cleanData(Long taskResourceId) {
        try {
            this.firmwareMgtTaskManager.deleteTaskHistory(taskResourceId);
        } catch (FirmwareManagementException e) {
            logger.error(e.getMessage(), e);
        }
    }

    @Override
    public String[] getEventTopics() {
        // Only deletions of completed task info reach handleEvent, which then filters them further
        // by task type.
        return new String[] { "net/xoaframework/scheduler/completedtaskinfo/DELETED" };
    }
}
