/*
 * Runs the device-side step of a file storage download task, one action record at a time. When an
 * action commits, onCommit has the converter build a site message from the record, sends it over
 * the injected sender, and then blocks on the command handler until the device confirms that
 * record's id. Record bookkeeping and task properties are handled by the historical task base
 * class, which receives the managers, properties, device info retriever, converter and message
 * code retriever. FileStorageDownloadTaskFactory builds one instance per task and passes in the
 * shared handler.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadTaskRecord;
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

public class FileStorageDownloadTaskActivity extends
		AbstractHistoricalTaskActivity<FileStorageDownloadTaskRecord, FileStorageDownloadActionRecord, FileStorageMessage> {

	/**
	 * Sends the download message to the site; its timeout also sets how long the commit waits for
	 * confirmation.
	 */
	private final ISender<FileStorageMessage> appInstallSender;
	/**
	 * Waits for the device's confirmation of a committed action, matched on the action record id.
	 */
	private final CommandReceivedHandler commandReceivedHandler;

	public FileStorageDownloadTaskActivity(
			ITaskRecordManager<FileStorageDownloadTaskRecord> taskRecordMgr,
			ITaskActionRecordManager<FileStorageDownloadActionRecord> taskActionRecordMgr,
			HistoricalTaskProperties<FileStorageDownloadActionRecord> taskProps,
			ISender<FileStorageMessage> appInstallSender, IDeviceInfoRetreiver deviceInfoRetreiver,
			IActionRecordToSiteMessage<FileStorageDownloadActionRecord, FileStorageMessage> actionRecordToSiteMessage,
			IMessageCodeRetriever messageCodeRetriever, CommandReceivedHandler commandReceivedHandler) {
		super(taskRecordMgr, taskActionRecordMgr, taskProps, deviceInfoRetreiver, actionRecordToSiteMessage,
				messageCodeRetriever);
		this.appInstallSender = appInstallSender;
		this.commandReceivedHandler = commandReceivedHandler;

	}

	@Override
	public void onCommit(IXoaSiteConnectionSetting connection, FileStorageDownloadActionRecord actionRecord)
			throws ActionRecordToSiteMessageException, CommunicationException {
		// Create the message and send it via the defined sender
		FileStorageMessage message = actionRecordToSiteMessage.createMessage(actionRecord);
		// If sending throws CommunicationException, onCommit stops here and no confirmation wait
		// starts.
		appInstallSender.send(connection, message);
		// The wait is twice the sender's timeout, so a sender timeout of 30000 gives 60000 in the
		// same unit; the 2L operand makes the product long arithmetic.
		long timeout = 2L * appInstallSender.getTimeout();
		commandReceivedHandler.waitForConfirmation(actionRecord.getId(), timeout);
	}

}
