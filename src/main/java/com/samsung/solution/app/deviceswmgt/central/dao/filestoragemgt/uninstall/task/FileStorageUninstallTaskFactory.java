/*
 * Builds uninstall task activities for the historical task framework. The constructor passes the
 * record managers, sender, event service, device lookup, message converter, task type and
 * message-code lookup to the base factory, and keeps only the confirmation handler itself. Each
 * call to initTaskActivity creates a new FileStorageUninstallTaskActivity from the base factory's
 * fields plus that handler. So every activity built by one factory shares the same managers and
 * handler, and each one gets its own task properties.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallTaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.messaging.handler.CommandReceivedHandler;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.event.EventAdmin;

public class FileStorageUninstallTaskFactory extends
        AbstractHistoricalTaskFactory<FileStorageUninstallTaskRecord, FileStorageUninstallActionRecord,
        HistoricalTaskProperties<FileStorageUninstallActionRecord>, FileStorageMessage> {
    
    /**
     * The base factory is not given this handler, so it is kept here and passed to each activity.
     * All activities from one factory wait for confirmations on this single handler.
     */
    private final CommandReceivedHandler commandReceivedHandler;
    
    /**
     * Constructor.
     * 
     * @param sender
     *            transport destination
     * @param eventAdminSvc
     * @param taskRecordMgr
     * @param taskActionRecordMgr
     */
    public FileStorageUninstallTaskFactory(
            ITaskRecordManager<FileStorageUninstallTaskRecord> taskRecordMgr,
            ITaskActionRecordManager<FileStorageUninstallActionRecord> taskActionRecordMgr,
            ISender<FileStorageMessage> sender, EventAdmin eventAdminSvc, 
            IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<FileStorageUninstallActionRecord, FileStorageMessage> actionRecordToSiteMessage,
            String taskType, IMessageCodeRetriever messageCodeRetriever, CommandReceivedHandler commandReceivedHandler) {
        super(taskRecordMgr, taskActionRecordMgr, sender,
                eventAdminSvc, deviceInfoRetreiver, actionRecordToSiteMessage, taskType, messageCodeRetriever);
        this.commandReceivedHandler = commandReceivedHandler;
       
    }

    
    /**
     * The inherited remoteSender fills the activity's sender slot. It is therefore both the
     * transport for uninstall messages and the source of the doubled confirmation timeout.
     */
    @Override
    protected FileStorageUninstallTaskActivity initTaskActivity(HistoricalTaskProperties<FileStorageUninstallActionRecord> taskProps) {
        return new FileStorageUninstallTaskActivity(taskRecordManager, taskActionRecordManager, taskProps, remoteSender, deviceInfoRetreiver, 
                actionRecordToSiteMessage, messageCodeRetriever, commandReceivedHandler);
    }

}
