/*
 * Builds the site message sent for one font, form or macro install action. The shared base-class
 * step fills the common message fields from the record. This class then copies the file's name,
 * version, repository name, type and the record's getNameRepository value onto the message. The
 * constructor only hands its five services to the base class.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.install.task;

import com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.task.common.AbstractFileStorageActionRecordToSiteMessage;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.install.history.FileStorageInstallActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.scheduler.ITaskManagerService;

import org.osgi.service.log.LogService;

/**
 * Converts FileStorage install action records to site messages.
 * 
 *
 */
public class ActionRecordToSiteMessage extends AbstractFileStorageActionRecordToSiteMessage<FileStorageInstallActionRecord, FileStorageMessage> {

	
	/**
	 * Constructor
	 *  
	 * @param deviceInfoRetreiver
	 *            device retriever.
	 * @param settingsManager
	 *            file storage management settings manager.
	 * @param deviceDataCollectionService
	 *            device data collection service.
	 * @param taskManagerService
	 *            task manager service.
	 * @param logService
	 *            log service.
	 */
	public ActionRecordToSiteMessage(
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IDeviceFileStorageMgtSettingsManager settingsManager,
			IDeviceDataCollectionService deviceDataCollectionService,
			ITaskManagerService taskManagerService,
			LogService logService) {
		// Every dependency is passed straight to the base class; this class declares no fields of
		// its own.
		super(deviceInfoRetreiver,settingsManager,deviceDataCollectionService, taskManagerService,
				logService);
	}
 
	
	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage#createMessage(com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.data.IActionRecord)
	 */
	@Override
	public FileStorageMessage createMessage(FileStorageInstallActionRecord record)
			throws ActionRecordToSiteMessageException {
		FileStorageMessage message = new FileStorageMessage();
		// The result of prepareMessage replaces the local reference, so the message that step
		// returns is the one filled and returned; the file fields are set afterwards and so hold
		// the record's values even if that step wrote them too.
		message = prepareMessage(record, message);
		message.setFileName(record.getName());
		message.setFileVersion(record.getVersion());
		message.setRepositoryName(record.getRepositoryName());
		message.setFileType(record.getType());
		// The file ID is the record's getNameRepository value rather than a separate identifier,
		// so records with equal values give messages with the same file ID.
		message.setFileID(record.getNameRepository());
		return message;
	}

}
