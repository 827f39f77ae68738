/*
 * Runs one uninstall action of a historical task against a device site. The factory in this
 * package builds one activity for each set of task properties. The base class holds the record
 * managers, device lookup and record-to-message converter, and this class adds the sender and the
 * confirmation handler. On commit the action record is converted to a FileStorageMessage and sent
 * over the given connection. The call then blocks until the handler's wait for that action's
 * confirmation ends.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskActivity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.messaging.handler.CommandReceivedHandler;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class FileStorageUninstallTaskActivity extends 
        AbstractHistoricalTaskActivity<FileStorageUninstallTaskRecord, FileStorageUninstallActionRecord, FileStorageMessage> {

    /**
     * This sender both transmits the uninstall message and supplies the base timeout that the
     * confirmation wait doubles.
     */
    private final ISender<FileStorageMessage> appUninstallSender;
    /**
     * The handler is waited on, keyed by action record ID, after each send in onCommit.
     */
    private final CommandReceivedHandler commandReceivedHandler;
    
    /**
     * Constructor of the Task Activity.
     * 
     * @param taskRecordMgr
     *            task record manager for saving task records
     * @param taskActionRecordMgr
     *            task action record manager for saving task action records
     * @param taskProps
     *            task properties object
     */
    public FileStorageUninstallTaskActivity(ITaskRecordManager<FileStorageUninstallTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<FileStorageUninstallActionRecord> taskActionRecordMgr,
            HistoricalTaskProperties<FileStorageUninstallActionRecord> taskProps,
            ISender<FileStorageMessage> appUninstallSender, IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<FileStorageUninstallActionRecord, FileStorageMessage> actionRecordToSiteMessage,
            IMessageCodeRetriever messageCodeRetriever, CommandReceivedHandler commandReceivedHandler) {
        super(taskRecordMgr, taskActionRecordMgr, taskProps, deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever);
        this.appUninstallSender = appUninstallSender;
        this.commandReceivedHandler = commandReceivedHandler;
    }

    /**
     * Sends requests to execute this action to target and waits for the
     * confirmation synchronously.
     * 
     * @param connection
     *            site connection to be used
     * @param actionRecord
     *            action record of this action
     * @throws ActionRecordToSiteMessageException
     * @throws CommunicationException
     */
    @Override
    public void onCommit(IXoaSiteConnectionSetting connection, FileStorageUninstallActionRecord actionRecord)
            throws ActionRecordToSiteMessageException, CommunicationException {
        // sending the command
        FileStorageMessage message = actionRecordToSiteMessage.createMessage(actionRecord);
        // Sending must come before waiting, because the wait is for the reply to this send. A
        // CommunicationException here ends the commit before any wait begins.
        appUninstallSender.send(connection, message);
        // waiting for confirmation
        long timeout = 2L * appUninstallSender.getTimeout();
        // The wait is keyed by this action record's ID, and the handler decides what happens when
        // the timeout runs out.
        commandReceivedHandler.waitForConfirmation(actionRecord.getId(), timeout);
    }

}
