/*
 * Accepts one uploaded file from a multipart request and rejects it when it is larger than the
 * repository's entry limit or lacks an allowed extension. Otherwise it stores the file through
 * fileStorageManagement, either whole or, for a .zip, entry by entry after extracting it to a
 * temporary folder. Each outcome is written to the event log as a warning or information entry and
 * answered with FileuploadErrorView or FileuploadSuccessView. The injected services and
 * repositoryName must be set through the setters before handle runs. A failed zip upload is rolled
 * back through fileStorageServer.removeFiles, using the ids collected while uploading.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageServer;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.FileuploadErrorView;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.FileuploadSuccessView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.solutionplatform.utils.FileHandleUtil;
import net.xoaframework.solutionplatform.utils.ZipUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.AbstractCommandController;

public class FilesStorageFileUploadController extends AbstractCommandController {

	private static final Logger logger = Logger.getLogger(FilesStorageFileUploadController.class);
	private IFileStorageManagement fileStorageManagement;
	/**
	 * Names the repository whose settings give the size limit in handle, and the target passed to
	 * every uploadFile call.
	 */
	private String repositoryName;
	private IMessageCodeManagerService messageCodeManagerService;
	private IEventLogService eventLogService;
	public IFileStorageServer getFileStorageServer() {
		return fileStorageServer;
	}

	public void setFileStorageServer(IFileStorageServer fileStorageServer) {
		this.fileStorageServer = fileStorageServer;
	}

	/**
	 * Used only in getZipFile, to remove entries already stored when a zip upload fails.
	 */
	private IFileStorageServer fileStorageServer;
	private IRepositoryService repositoryService;

	public IEventLogService getEventLogService() {
		return eventLogService;
	}


	public void setEventLogService(IEventLogService eventLogService) {
		this.eventLogService = eventLogService;
	}

	public String getRepositoryName() {
		return repositoryName;
	}

	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}

	public IFileStorageManagement getFileStorageManagement() {
		return fileStorageManagement;
	}

	public void setFileStorageManagement(IFileStorageManagement fileStorageManagement) {
		this.fileStorageManagement = fileStorageManagement;
	}
	public IMessageCodeManagerService getMessageCodeManagerService() {
		return messageCodeManagerService;
	}

	public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
		this.messageCodeManagerService = messageCodeManagerService;
	}
	public void setRepositoryService(IRepositoryService repositoryService) {
        this.repositoryService = repositoryService;
    }


    public IRepositoryService getRepositoryService() {
        return repositoryService;
    }


    /**
     * Prefix handed to FileHandleUtil.createTempDir for the folder a zip is extracted into;
     * getZipFile deletes that folder on every exit.
     */
    private static final String FILE_STORAGE_TEMP = "filestorage.temp";
	/**
	 * Contain the filter which using in zip file
	 */
	public static final String[] FILTER_EXTENSIONS = {
			".zip", ".prn" ,".pfb",".mac",".pfa",".pkt",".fnt",".sfp",".sfs"
		};
	/**
	 * The bound command object is not used. The request is cast to MultipartHttpServletRequest, so
	 * it must be a multipart request carrying a part named Filedata. Checks run in the order size,
	 * extension, then zip or plain upload, so a file that is too large is rejected before its name
	 * is looked at.
	 */
	@Override
	protected ModelAndView handle(HttpServletRequest request, HttpServletResponse response, Object object,
			BindException exception) throws Exception {
		MultipartFile file = ((MultipartHttpServletRequest) request).getFile("Filedata");
		String fileName= file.getOriginalFilename();
		
		// When no repository exists under repositoryName, the size check is skipped and the upload
		// goes on.
		IRepository repository = repositoryService.getRepository(repositoryName);
		//check maxRepositoryEntrySizeMb
        if (null != repository) {
            // Converts the megabyte setting to bytes; with a setting of 10 the limit is 10 * 1024
            // * 1024 = 10,485,760 bytes, and the 1024L factors keep the product in long
            // arithmetic.
            long maxRepositoryEntrySize = repository.getRepositorySettings().getMaxRepositoryEntrySizeMb() * 1024L * 1024L;        
            Long actualRepositoryEntrySize =  file.getSize();
            // Only a strictly larger file is refused, so a file of exactly 10,485,760 bytes passes
            // a 10 MB limit; the exception leaves handle with no event logged and no view built.
            if(actualRepositoryEntrySize > maxRepositoryEntrySize){
                throw new RepositoryException(null, RepositoryException.RepositoryExceptionCode.MaxFileSizeExceeded);
            }    
        }
        
		// ".zip" is itself in FILTER_EXTENSIONS, so archives pass this check and are told apart
		// afterwards.
		if(!localValidateExtension(fileName)){
			//write event log as warning
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,SeverityLevelEnum.Normal,
					"filestoragemgt.is.an.invalid.file");
			// The message is formatted with the file name as the first argument and the literal
			// text "null" as the second.
			String description = messageCode.getMessageFormat().format(
					new Object[] { fileName,"null" });
			IEventLogEntry eventLogEntry = eventLogService.instance(
					IEventLogService.SystemEventLogIds.Application.toString(), "deviceswmgt.central",
					EventTypeEnum.Warning, description, "Font/Form/Macro Management",SecurityUtils.getUserId());
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				logger.error(e.getMessage(), e);
			}
			// The serialized message code is decoded with the platform default charset and passed
			// to the error view together with the description.
			return new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize(),Charset.defaultCharset()), description));
		}
		// Zip handling is chosen when the name ends with ".zip", ignoring case like the extension
		// check; any other name is uploaded whole through getFile.
		if(StringUtils.endsWithIgnoreCase(fileName, ".zip")){
			return getZipFile(repositoryName,file);
		}
		return getFile(repositoryName,file);
	}


	/**
	 * Case-insensitive suffix test against each entry of FILTER_EXTENSIONS: "Logo.PFB" matches
	 * ".pfb", while "logo.pfb.txt" or an empty name matches none and gives false.
	 */
	private boolean localValidateExtension(String fileName) {
		for (String aFilterStr : FILTER_EXTENSIONS) {
			if (StringUtils.endsWithIgnoreCase(fileName, aFilterStr)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Extracts the archive, uploads each kept entry separately and treats the archive as
	 * all-or-nothing: if any entry throws, is unsuccessful or already exists, the entries stored
	 * so far are removed and an error view is returned.
	 */
	private ModelAndView getZipFile(String repositoryName, MultipartFile file) throws Exception {
		String fileName = file.getOriginalFilename();
		
		// File ids of the entries stored without error info, in upload order; these are the ids
		// removed on rollback.
		List<Integer> ids = new ArrayList<Integer>();
		
		// exceptionFlag marks an entry that threw or was unsuccessful, or an archive with no kept
		// entries; existingFlag marks a result whose error info is "exists" with code 0xde.
		boolean exceptionFlag = false , existingFlag = false; 
		
		File tempFolder = FileHandleUtil.createTempDir(FILE_STORAGE_TEMP);
		int successCounter = 0, errorCounter = 0 ;
		List<File> contents;
		try{
			 // SuffixFileFilter keeps only entries ending in one of FILTER_EXTENSIONS and, built
			 // this way, compares case-sensitively, so an entry named "A.PFB" is left out although
			 // handle accepts such a name for a plain upload.
			 contents = ZipUtils.unzip(file.getInputStream(), tempFolder, new SuffixFileFilter(FILTER_EXTENSIONS));
		}catch(IOException e){
			IMessageCode messageCode = MessageCodeHelper.newWarningNormalMessageCode(messageCodeManagerService,
					"filestoragemgt.is.an.invalid.zip.file");
			String description =  MessageCodeHelper.getMessage(messageCode,new Object[]{fileName});
			IEventLogEntry eventLogEntry = eventLogService.instance(
					IEventLogService.SystemEventLogIds.Application.toString(), "deviceswmgt.central",
					EventTypeEnum.Warning, description, "Font/Form/Macro Management",SecurityUtils.getUserId());
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e1) {
				logger.error(e1.getMessage(),e1);
			}
			FileUtils.deleteQuietly(tempFolder);
			return new ModelAndView(new FileuploadErrorView(MessageCodeHelper.codeToString(messageCode), description));
		}
		try{
			// An archive with no kept entries, such as an empty zip or one holding only ".txt"
			// files, is handled as an error and reported as invalid files in the zip.
			if(contents.isEmpty()){
				exceptionFlag = true;
				errorCounter ++;
			}else {
				for (File contentFile : contents) {
					FSOperationResult fSOperationResult;
					// An exception from one entry is counted and swallowed, so the loop goes on
					// with the remaining entries; the rollback below then removes whatever was
					// already stored.
					try {
						fSOperationResult = fileStorageManagement.uploadFile(repositoryName, contentFile);
					} catch (Exception e) {
						exceptionFlag = true;
						errorCounter ++;
						continue;
					}
					// A result that is not successful counts as an error and triggers the rollback
					// and the error view.
					if (!fSOperationResult.getSuccess()) {
						exceptionFlag = true;
						errorCounter ++;
						continue;
					} else if (fSOperationResult.getErrorInfo() == null) {
						// The index equals the list size at each call, since successCounter rises
						// with each add, so this appends; the file id is narrowed to int.
						ids.add(successCounter , fSOperationResult.getFileId().intValue());
						successCounter++;
					} else {
						// A successful result that carries error info counts as an error. Only
						// "exists" with code 0xde sets existingFlag, so any other error info is
						// counted but on its own still leads to the success view.
						errorCounter ++;
						if (fSOperationResult.getErrorInfo().getInfo().equals("exists")
								&& fSOperationResult.getErrorInfo().getCode() == 0xde) {
							existingFlag = true;
						}
					}
				}
			}
			// write event log and roll back the files already uploaded from this zip
			if (exceptionFlag || existingFlag) {

				// When both flags are set, the invalid-files message is used rather than the
				// existing-files message.
				final IMessageCode messageCode;
				if(exceptionFlag){
					messageCode = MessageCodeHelper.newWarningNormalMessageCode(messageCodeManagerService,
							"filestoragemgt.is.an.invalid.files.in.zip");
				}else{
					messageCode = MessageCodeHelper.newWarningNormalMessageCode(messageCodeManagerService,
							"filestoragemgt.contains.an.existing.files.in.zip");
				}
				String description = MessageCodeHelper.getMessage(messageCode,new Object[]{fileName});
				IEventLogEntry eventLogEntry = eventLogService.instance(
						IEventLogService.SystemEventLogIds.Application.toString(), "deviceswmgt.central",
						EventTypeEnum.Warning, description, "Font/Form/Macro Management",SecurityUtils.getUserId());
				try {
					eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
				} catch (LogException e) {
					logger.error(e.getMessage(), e);
				}
				// Only entries that were stored cleanly are removed; removeFiles returns a message
				// that is written to the log.
				if (ids.size()>0){
					String msg = fileStorageServer.removeFiles(ids);
					logger.info("rollback message: "+msg);
				}
				if (errorCounter > 0){
					logger.error("Upload error counter: "+ errorCounter);
				}

		        // Returning from inside the try still runs the finally clause, so the extracted
		        // files are deleted.
		        return new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize(),Charset.defaultCharset()), description));
			}
			
			// Reached only when every kept entry was stored, or failed with error info other than
			// the "exists" case.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
					SeverityLevelEnum.Normal, "filestoragemgt.has.been.added.successfully");
			String description = messageCode.getMessageFormat().format(new Object[] { fileName,"null" });
			IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), 
					"deviceswmgt.central", EventTypeEnum.Information, description,"Font/Form/Macro Management",
					SecurityUtils.getUserId());
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				logger.error(e.getMessage(), e);
			}

            return new ModelAndView(new FileuploadSuccessView());
		}finally{
			// deleteQuietly swallows its own failures, so cleanup does not replace the view or
			// exception already on its way out.
			FileUtils.deleteQuietly(tempFolder);
		}
	}

	/**
	 * Uploads the multipart file as it is and maps the result to three outcomes. Success without
	 * error info gives an information event and the success view. Success with any error info is
	 * reported as an already existing key. An unsuccessful result is reported as an invalid file.
	 */
	private ModelAndView getFile(String repositoryName, MultipartFile file) throws Exception {
		String fileName = file.getOriginalFilename();
		// Exceptions thrown by uploadFile are not caught here and leave handle unchanged, unlike
		// the zip path, which counts them per entry.
		FSOperationResult fSOperationResult = fileStorageManagement.uploadFile(repositoryName, file);
		if (fSOperationResult.getSuccess()) {
			if (fSOperationResult.getErrorInfo() == null) {
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information,
					SeverityLevelEnum.Normal, "filestoragemgt.has.been.added.successfully");
			String description = messageCode.getMessageFormat().format(new Object[] { fileName,"null" });
			
			IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
					"deviceswmgt.central",EventTypeEnum.Information, description,"Font/Form/Macro Management",SecurityUtils.getUserId());
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				logger.error(e.getMessage(), e);
			}
            return new ModelAndView(new FileuploadSuccessView());
			}
			// Unlike the zip path, which checks for "exists" with code 0xde, any non-null error
			// info on a successful result is reported here as an existing key.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
					SeverityLevelEnum.Normal, "filestoragemgt.key.already.exists");
			String description = messageCode.getMessageFormat().format(new Object[] { fileName,"null" });
			IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(), 
					"deviceswmgt.central",EventTypeEnum.Warning, description,"Font/Form/Macro Management",SecurityUtils.getUserId());
			try {
				eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
			} catch (LogException e) {
				logger.error(e.getMessage(), e);
			}
            return new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize(),Charset.defaultCharset()), description));
			
		}else{
		
		// An unsuccessful result gets the same invalid-file warning that handle gives for a
		// disallowed extension.
		IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning,
				SeverityLevelEnum.Normal, "filestoragemgt.is.an.invalid.file");
		String description = messageCode.getMessageFormat().format(new Object[] { fileName,"null" });
		IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
				"deviceswmgt.central", EventTypeEnum.Warning, description,"Font/Form/Macro Management",SecurityUtils.getUserId());
		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			logger.error(e.getMessage(), e);
		}
		return new ModelAndView(new FileuploadErrorView(new String(messageCode.serialize(),"UTF-8"), description));
	}
}
}
