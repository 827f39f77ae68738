/*
 * Builds the file storage download task activities for one task type. The historical task factory
 * base class keeps the record managers, sender, event admin service, device info retriever,
 * message converter, task type and message code retriever passed to the constructor. This subclass
 * adds only the command received handler. It passes the handler, along with the inherited fields,
 * to every activity it creates.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadTaskRecord;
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

public class FileStorageDownloadTaskFactory
		extends
		AbstractHistoricalTaskFactory<FileStorageDownloadTaskRecord, FileStorageDownloadActionRecord, HistoricalTaskProperties<FileStorageDownloadActionRecord>, FileStorageMessage> {

	/**
	 * One handler is shared by every activity this factory creates, so confirmations for all of
	 * them go through the same instance.
	 */
	private final CommandReceivedHandler commandReceivedHandler;

	public FileStorageDownloadTaskFactory(
			ITaskRecordManager<FileStorageDownloadTaskRecord> taskRecordMgr,
			ITaskActionRecordManager<FileStorageDownloadActionRecord> taskActionRecordMgr,
			ISender<FileStorageMessage> sender, EventAdmin eventAdminSvc, IDeviceInfoRetreiver deviceInfoRetreiver,
			IActionRecordToSiteMessage<FileStorageDownloadActionRecord, FileStorageMessage> actionRecordToSiteMessage,
			String taskType, IMessageCodeRetriever messageCodeRetriever, CommandReceivedHandler commandReceivedHandler) {
		// The sender given here is handed on to each activity as remoteSender, where it both sends
		// the message and sets the confirmation wait.
		super(taskRecordMgr, taskActionRecordMgr, sender, eventAdminSvc, deviceInfoRetreiver,
				actionRecordToSiteMessage, taskType, messageCodeRetriever);
		this.commandReceivedHandler = commandReceivedHandler;
	}

	/**
	 * The base factory calls this with each task's properties; every call returns a new activity
	 * wired to the inherited managers, sender, retrievers and converter.
	 */
	@Override
	protected FileStorageDownloadTaskActivity initTaskActivity(
			HistoricalTaskProperties<FileStorageDownloadActionRecord> taskProps) {
		return new FileStorageDownloadTaskActivity(taskRecordManager, taskActionRecordManager, taskProps, remoteSender,
				deviceInfoRetreiver, actionRecordToSiteMessage, messageCodeRetriever, commandReceivedHandler);
	}

}
