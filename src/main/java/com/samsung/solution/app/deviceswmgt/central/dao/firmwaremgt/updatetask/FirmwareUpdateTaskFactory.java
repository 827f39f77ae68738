package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareManagementTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.xoacommunication.ISender;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 *
 * Implements a factory entity to support task instance creation
 */
public class FirmwareUpdateTaskFactory extends
        AbstractHistoricalTaskFactory<FirmwareManagementTaskRecord, FirmwareUpdateActionRecord, HistoricalTaskProperties<FirmwareUpdateActionRecord>, FirmwareUpdateMessage> {

    private static final Logger logger = Logger.getLogger(FirmwareUpdateTaskFactory.class);
    private final EventAdmin eventAdminService;
    private final String taskType;

    /**
     * Object constructor
     * @param taskRecordMgr domain service to support task record permanent operations
     * @param taskActionRecordMgr domain service to support action record permanent operations
     * @param sender service at central to support firmware update message forwarding to site
     * @param eventAdminSvc event admin service passed to the created tasks
     * @param deviceInfoRetriever service to retrieve generic device information
     * @param actionRecordToSiteMessage transformation object used to convert action record into site message
     * @param taskType string representation of logical task name
     * @param messageCodeRetriever service to map firmware update message code
     */

    public FirmwareUpdateTaskFactory(final ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordMgr,
                                     final ITaskActionRecordManager<FirmwareUpdateActionRecord> taskActionRecordMgr,
                                     final ISender<FirmwareUpdateMessage> sender,
                                     final EventAdmin eventAdminSvc,
                                     final IDeviceInfoRetreiver deviceInfoRetriever,
                                     final IActionRecordToSiteMessage<FirmwareUpdateActionRecord, FirmwareUpdateMessage> actionRecordToSiteMessage,
                                     final String taskType,
                                     final IMessageCodeRetriever messageCodeRetriever) {
        super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetriever, actionRecordToSiteMessage, taskType, messageCodeRetriever);
        // The event admin service and task type are kept so that createRunnableTask can pass them
        // to each new historical task.
        this.eventAdminService = eventAdminSvc;
        this.taskType = taskType;
    }

    @Override
    protected FirmwareUpdateTaskActivity initTaskActivity(final HistoricalTaskProperties<FirmwareUpdateActionRecord> taskProps) {
        // Only logs when properties exist; a null value is still passed on to the activity
        // unchanged.
        if (taskProps != null) {
            logger.debug("Creating task activities:" + taskProps);
        }

        // Each call builds a new activity that shares the factory's managers, sender and
        // converter.
        return new FirmwareUpdateTaskActivity(taskRecordManager, taskActionRecordManager, taskProps, remoteSender,
                deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever);
    }

    @Override
    public ISpiTask createRunnableTask(HistoricalTaskProperties<FirmwareUpdateActionRecord> taskProperties)
    {
        // The action record manager is handed to the task so its progress is computed from the
        // stored per-device records. The window size is 0.
        FirmwareUpdateTaskActivity taskActivity = initTaskActivity(taskProperties);
        return new FirmwareUpdateHistoricalTask(taskProperties, taskActivity, this.eventAdminService, this.taskType, 0, this.taskActionRecordManager);
    }

}
