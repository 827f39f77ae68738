/*
 * Handles repository messages that deliver a file to central, passing each file's name, content
 * and target repository name to the file-storage management service for upload.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageRepositoryMessage;

import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Message handler class for FileStorageDownloadResult.
 *
 */

public class FileStorageDownloadResultHandler implements IHandler<FileStorageRepositoryMessage> {

	private LogService logService;
	private IFileStorageManagement iFileStorageManagement;
	
    /**
     * Constructor.
     * 
     * @param logService
     * @param iFileStorageManagement
     */
	public FileStorageDownloadResultHandler(LogService logService, IFileStorageManagement iFileStorageManagement) {
		super();
		this.logService = logService;
		this.iFileStorageManagement = iFileStorageManagement;
	}

	@SuppressWarnings("nls")
	@Override
	public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
	        final FileStorageRepositoryMessage message) {

		logService.log(LogService.LOG_DEBUG, "Got file on central: " + message.getFileName());
		
		// Only the file name is filled in; the rest of the info record keeps its defaults.
		FileStorageInfo info = new FileStorageInfo();
		info.setFileName(message.getFileName());
		// Any exception from the upload is logged by its message only and not rethrown, so
		// onMessage returns normally and the stack trace is not recorded.
		try {
		    iFileStorageManagement.uploadFile(message.getRepositoryName(), message.getFile(), info);
		} catch(Exception e){
			logService.log(LogService.LOG_ERROR, e.getMessage());
		}
	}
}
