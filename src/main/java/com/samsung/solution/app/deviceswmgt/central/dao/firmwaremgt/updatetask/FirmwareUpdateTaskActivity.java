package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareManagementTaskRecord;
import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FirmwareUpdateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskActivity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 *
 * Implements the firmware task activity for scheduling task scenarios
 */
public class FirmwareUpdateTaskActivity extends AbstractHistoricalTaskActivity<FirmwareManagementTaskRecord, FirmwareUpdateActionRecord, FirmwareUpdateMessage> {

    private static final Logger logger = Logger.getLogger(FirmwareUpdateTaskActivity.class);
    /**
     * The sender is kept here because onCommit forwards each message through it.
     */
    private final ISender<FirmwareUpdateMessage> firmwareUpdateSender;

    /**
     * Object constructor
     * @param taskRecordMgr domain service to support task record permanent operations
     * @param taskActionRecordMgr domain service to support action record permanent operations
     * @param taskProps generic information about the task instance
     * @param fwUpdateSender service at central to support firmware update message forwarding to site
     * @param deviceInfoRetreiver service to retrieve generic device information
     * @param actionRecordToSiteMessage transformation object used to convert action record into site message
     * @param messageCodeRetriever service to map firmware update message code
     */
    public FirmwareUpdateTaskActivity(final ITaskRecordManager<FirmwareManagementTaskRecord> taskRecordMgr,
                                      final ITaskActionRecordManager<FirmwareUpdateActionRecord> taskActionRecordMgr,
                                      final HistoricalTaskProperties<FirmwareUpdateActionRecord> taskProps,
                                      final ISender<FirmwareUpdateMessage> fwUpdateSender,
                                      final IDeviceInfoRetreiver  deviceInfoRetreiver,
                                      final IActionRecordToSiteMessage<FirmwareUpdateActionRecord, FirmwareUpdateMessage> actionRecordToSiteMessage,
                                      final IMessageCodeRetriever messageCodeRetriever) {
        super(taskRecordMgr, taskActionRecordMgr, taskProps, deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever);
        this.firmwareUpdateSender = fwUpdateSender;
    }


    /**
     *
     * @param conection connection settings for remote site
     * @param waitingAction action record waiting to be committed
     * @throws CommunicationException if connection exception occurs
     * @throws ActionRecordToSiteMessageException if message creation fails
     */
    @Override
    public void onCommit(IXoaSiteConnectionSetting conection, FirmwareUpdateActionRecord waitingAction) throws CommunicationException, ActionRecordToSiteMessageException {

        // Building the message may throw ActionRecordToSiteMessageException when the device cannot
        // be resolved; in that case nothing is sent.
        FirmwareUpdateMessage message = actionRecordToSiteMessage.createMessage(waitingAction);
        logger.debug("Sending firmware update message to site: " + message);
        // Send failures surface as CommunicationException to the caller; this method neither
        // retries nor catches them.
        firmwareUpdateSender.send(conection, message);
    }
}
