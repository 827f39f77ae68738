package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallTaskRecord;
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

/**
 * Task factory for FileStorage record and actionrecord.
 * 
 *
 */
public class FileStorageInstallTaskFactory
		extends
		AbstractHistoricalTaskFactory<FileStorageInstallTaskRecord, FileStorageInstallActionRecord, HistoricalTaskProperties<FileStorageInstallActionRecord>, FileStorageMessage> {

	/** command handler */
	private final CommandReceivedHandler commandReceivedHandler;

	/**
	 * Constructor to instantiate FileStorageTaskRecord taskrecord manager and
	 * actionrecord manager.
	 * 
	 * @param taskRecordMgr
	 *            task record manager.
	 * @param taskActionRecordMgr
	 *            action record manager.
	 * @param remoteSender
	 *            remote sender.
	 * @param eventAdminSvc
	 *            event service.
	 * @param deviceInfoRetreiver
	 *            device retriever task.
	 * @param actionRecordToSiteMessage
	 *            action record to site message converter.
	 * @param taskType
	 *            task type(install, uninstall).
	 * @param messageCodeRetriever
	 *            message code retriever.
	 * @param commandReceivedHandler
	 *            handler for command reply.
	 */
	public FileStorageInstallTaskFactory(
			ITaskRecordManager<FileStorageInstallTaskRecord> taskRecordMgr,
			ITaskActionRecordManager<FileStorageInstallActionRecord> taskActionRecordMgr,
			ISender<FileStorageMessage> remoteSender,
			EventAdmin eventAdminSvc,
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IActionRecordToSiteMessage<FileStorageInstallActionRecord, FileStorageMessage> actionRecordToSiteMessage,
			String taskType, IMessageCodeRetriever messageCodeRetriever,
			CommandReceivedHandler commandReceivedHandler) {
		super(taskRecordMgr, taskActionRecordMgr, remoteSender, eventAdminSvc,
				deviceInfoRetreiver, actionRecordToSiteMessage, taskType,
				messageCodeRetriever);
		this.commandReceivedHandler = commandReceivedHandler;
	}

	/**
	 * To initiate and instantiate TaskActivity.
	 * 
	 * @param taskProps
	 *            task properties.
	 * 
	 * @return TaskActivity.
	 */
	@Override
	protected FileStorageInstallTaskActivity initTaskActivity(
			HistoricalTaskProperties<FileStorageInstallActionRecord> taskProps) {
		// A new activity per task, passed the factory's shared managers, sender and command
		// handler along with the task's own properties.
		return new FileStorageInstallTaskActivity(taskRecordManager,
				taskActionRecordManager, taskProps, remoteSender,
				deviceInfoRetreiver, actionRecordToSiteMessage,
				messageCodeRetriever, commandReceivedHandler);
	}

}
