package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallTaskRecord;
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

/**
 * {@link ITaskActivity} implementation contains implementation of execution of
 * the actions defined in the task. Should implement method onCommit () which
 * execute changes on the device(commit stage).
 * <p>
 * 
 **/
public class FileStorageInstallTaskActivity extends
		AbstractHistoricalTaskActivity<FileStorageInstallTaskRecord, FileStorageInstallActionRecord, FileStorageMessage> {

	/**
	 * Sender for Application install message.
	 */
	private ISender<FileStorageMessage> appInstallSender;

	/**
	 * command handler
	 */
	private final CommandReceivedHandler commandReceivedHandler;

	/**
	 * Constructor.
	 * 
	 * @param taskRecordMgr
	 *            Task record manager.
	 * @param taskActionRecordMgr
	 *            Task action record manager.
	 * @param taskProps
	 *            Task properties.
	 * @param remoteSender
	 *            Remote sender.
	 * @param deviceInfoRetreiver
	 *            Device retriever.
	 * @param actionRecordToSiteMessage
	 *            Action Record to Site Message.
	 * @param messageCodeRetriever
	 *            Message code retriever.
	 * @param commandReceivedHandler
	 *            Handler for command reply.
	 */
	public FileStorageInstallTaskActivity(
			ITaskRecordManager<FileStorageInstallTaskRecord> taskRecordMgr,
			ITaskActionRecordManager<FileStorageInstallActionRecord> taskActionRecordMgr,
			HistoricalTaskProperties<FileStorageInstallActionRecord> taskProps,
			ISender<FileStorageMessage> remoteSender,
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IActionRecordToSiteMessage<FileStorageInstallActionRecord, FileStorageMessage> actionRecordToSiteMessage,
			IMessageCodeRetriever messageCodeRetriever,
			CommandReceivedHandler commandReceivedHandler) {
		// The base class keeps the action record converter that onCommit uses as
		// actionRecordToSiteMessage.
		super(taskRecordMgr, taskActionRecordMgr, taskProps,
				deviceInfoRetreiver, actionRecordToSiteMessage,
				messageCodeRetriever);
		this.appInstallSender = remoteSender;
		this.commandReceivedHandler = commandReceivedHandler;
	}

	/**
	 * {@inheritDoc} When a commit is invoked, this method can be implemented to
	 * perform any operations that should be done as part of an update.
	 * 
	 * @param connection
	 *            XOA site connection settings
	 * @param actionRecord
	 *            action record
	 * 
	 * @throws CommunicationException
	 *             when sending the message to the device failed.
	 * 
	 * @throws ActionRecordToSiteMessageException
	 *             when the site message could not be created from the action
	 *             record.
	 */
	@Override
	public void onCommit(IXoaSiteConnectionSetting connection,
			FileStorageInstallActionRecord actionRecord)
			throws ActionRecordToSiteMessageException, CommunicationException {
		// Cast because the converter is typed through the generic interface.
		FileStorageMessage message = actionRecordToSiteMessage
				.createMessage(actionRecord);
		appInstallSender.send(connection, message);
		// Waits twice the sender's own timeout so the reply has time to arrive after the send.
		// With a 30000 ms sender timeout this waits 60000 ms.
		long timeout = 2L * appInstallSender.getTimeout();
		//wait for reply delivery confirmation
		commandReceivedHandler.waitForConfirmation(actionRecord.getId(), timeout);
	}
}
