/*
 * Turns a file-storage uninstall action record into the site message sent to a device.
 * createMessage starts from an empty FileStorageMessage and lets the inherited prepareMessage fill
 * the fields shared by file-storage actions. It then copies the file's name, version, repository,
 * type and ID from the record.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.uninstall.task;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.task.common.AbstractFileStorageActionRecordToSiteMessage;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.uninstall.history.FileStorageUninstallActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.scheduler.ITaskManagerService;

import org.osgi.service.log.LogService;

public class ActionRecordToSiteMessage extends AbstractFileStorageActionRecordToSiteMessage<FileStorageUninstallActionRecord, FileStorageMessage> {

	/**
	 * Every collaborator goes straight to the shared base class, and this subclass keeps no state
	 * of its own.
	 */
	public ActionRecordToSiteMessage(IDeviceInfoRetreiver deviceInfoRetreiver, IDeviceFileStorageMgtSettingsManager fileStorageMgtSettingsManager, 
			IDeviceDataCollectionService deviceDataCollectionService, ITaskManagerService taskManagerService, LogService logService) {
		super(deviceInfoRetreiver, fileStorageMgtSettingsManager, deviceDataCollectionService, taskManagerService, logService);
	}
	
	@Override
	public FileStorageMessage createMessage(FileStorageUninstallActionRecord actionRecord)
			throws ActionRecordToSiteMessageException {
		FileStorageMessage fileStorageMessage = new FileStorageMessage();
		
		// The return value of prepareMessage replaces the local reference, so the setters below
		// act on whatever message it hands back. Because they run after it, these five file fields
		// always come from this record.
		fileStorageMessage = prepareMessage(actionRecord, fileStorageMessage);
		fileStorageMessage.setFileName(actionRecord.getName());
		fileStorageMessage.setFileVersion(actionRecord.getVersion());
		fileStorageMessage.setRepositoryName(actionRecord.getRepositoryName());
		fileStorageMessage.setFileType(actionRecord.getType());
		fileStorageMessage.setFileID(actionRecord.getFileId());
		
		return fileStorageMessage;
	}

}
