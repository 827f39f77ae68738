/*
 * Turns a file storage download action record into the FileStorageMessage sent to a device site.
 * The inherited prepareMessage fills the fields common to file storage messages, built from the
 * services given to the constructor. createMessage then copies the file-specific values from the
 * record onto it. The download task activity calls createMessage each time it commits an action.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.download.task;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.task.common.AbstractFileStorageActionRecordToSiteMessage;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.download.history.FileStorageDownloadActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.scheduler.ITaskManagerService;

import org.osgi.service.log.LogService;

public class ActionRecordToSiteMessage extends AbstractFileStorageActionRecordToSiteMessage<FileStorageDownloadActionRecord, FileStorageMessage> {

	public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver,
			IDeviceFileStorageMgtSettingsManager fileStorageMgtSettingsManager,
			IDeviceDataCollectionService deviceDataCollectionService, ITaskManagerService taskManagerService,
			LogService logService) {
		super(deviceInfoRetreiver, fileStorageMgtSettingsManager, deviceDataCollectionService, taskManagerService,
				logService);
	}

	@Override
	public FileStorageMessage createMessage(FileStorageDownloadActionRecord record)
			throws ActionRecordToSiteMessageException {
		FileStorageMessage message = new FileStorageMessage();

		// The result of prepareMessage replaces the local instance, so the fields set below go
		// onto whatever message it returns.
		message = prepareMessage(record, message);

		// Name, version, repository name and file id come straight from the action record.
		message.setFileName(record.getName());
		message.setFileVersion(record.getVersion());
		message.setRepositoryName(record.getRepositoryName());
		message.setFileType(message.getFileType());
		message.setFileID(record.getFileId());

		return message;
	}

}
