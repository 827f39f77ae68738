/*
 * Carries out user actions on stored files: removing a batch of files and changing the ID value
 * written into a file. Each action reads the stored file's details by id through the repository
 * info interface and acts on the file's name through the file storage management interface. It
 * then builds user-facing text from a message code and writes an Application event log entry under
 * the current user's id. A failure to write the event log is only logged, while any other
 * exception is wrapped in a FileStorageMessageException built from the internal server error
 * message code.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.server;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageManagement;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageServer;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IFileStorageRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FSOperationResult;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.osgi.service.log.LogService;

/**
 * The Class FileStorageServer.
 */
public class FileStorageServer implements IFileStorageServer
{
    private IFileStorageRepositoryInfo iFileStorageRepositoryInfo;

    private IFileStorageManagement iFileStorageManagement;
    
    private LogService logService;
    
    private IMessageCodeManagerService messageCodeManagerService;
    
    private IEventLogService eventLogService;
    
    /**
     * Instance field for file info; each call uses its own local file info.
     */
    FileStorageInfo info;

    //******************************************************************************************************
	/**
	 * Instantiates a new file storage server.
	 *
	 * @param logService the log service
	 * @param iFileStorageRepositoryInfo the file storage repository info
	 * @param iFileStorageManagement the file storage management
	 * @param messageCodeManagerService the message code manager service
	 * @param eventLogService the event log service
	 */
	public FileStorageServer(LogService logService,
                                IFileStorageRepositoryInfo iFileStorageRepositoryInfo,
                                IFileStorageManagement iFileStorageManagement,
                                IMessageCodeManagerService messageCodeManagerService,
                                IEventLogService eventLogService)
    {
	    this.logService = logService;
	    this.iFileStorageRepositoryInfo = iFileStorageRepositoryInfo;
        this.iFileStorageManagement = iFileStorageManagement;
        this.messageCodeManagerService = messageCodeManagerService;
        this.eventLogService = eventLogService;
    }

    //******************************************************************************************************
    /**
     * Initialized.
     */
	public void initialized()
    {
        this.logService.log(LogService.LOG_DEBUG, "FileStorageServer initialized");
    }
    
    //******************************************************************************************************
	/* (non-Javadoc)
	 * @see com.samsung.solution.app.deviceswmgt.central.localapi
	 * .filestoragemgt.business.IFileStorageServer#removeFiles(java.util.List)
	 */
	public String removeFiles(List<? extends Number> ids) throws FileStorageMessageException
	{
		// removeCnt counts files whose removal returned true and totalCnt counts every id tried;
		// the two are compared after the loop to pick the message.
		int removeCnt = 0;
        int totalCnt = 0;
        String msg;
        boolean removeRtn;
        
		try
        {
            for(Number id : ids)
    		{
                totalCnt++;
                
                // The number is widened to a Long id for the lookup. If the id list is null, or
                // the lookup or removal throws, the outer handler catches the exception and
                // rethrows it as a FileStorageMessageException.
                FileStorageInfo info = iFileStorageRepositoryInfo.getFileStorageDetail(Long.valueOf(id.longValue()));
                removeRtn = iFileStorageManagement.removeFile(info.getFileName());
                
                // A false result does not stop the loop, so every id is tried even after one
                // removal fails.
                if (removeRtn) { removeCnt++; }
            }
            
            // Success is all or nothing. With three ids and two removed, 3 != 2 and the failure
            // message is chosen, while an empty list gives 0 == 0 and the success message.
            if(totalCnt == removeCnt)
            {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "filestoragemgt.file.successfully.deleted");
                msg = messageCode.getMessageFormat().format(new Object[] {null});
            }
            else
            {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "filestoragemgt.file.to.delete.failed");
                msg = messageCode.getMessageFormat().format(new Object[] {null});
            }
            
            // One event log entry is written for the whole batch, carrying the chosen message,
            // rather than one per file.
            IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
                    "deviceswmgt.central", EventTypeEnum.Information,
                    msg, "Font/Form/Macro Management",
                    SecurityUtils.getUserId());
            
            try
            {
                // A logging failure is only written to the log service, so the message is still
                // returned and the files already removed stay removed.
                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
            }
            catch (LogException e)
            {
                logService.log(LogService.LOG_ERROR, e.getMessage());
            }
        }
        catch (Exception e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal"); 
            // This catch wraps the whole body, so an exception part way through the loop leaves
            // earlier files removed while the caller sees only the exception.
            throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
		return msg;
	}

  //******************************************************************************************************
	/* (non-Javadoc)
	 * @see com.samsung.solution.app.deviceswmgt.central.localapi
	 * .filestoragemgt.business.IFileStorageServer#setFileID(java.lang.Long, java.lang.String)
	 */
	@Override
    public ArrayList<String> setFileID(Long id, String fileIDValue) throws FileStorageMessageException
	{
		String msg = null;
		String mCode = null;
        
        try
        {
            // The ID value is applied only when isExistValue returns false for this value and id;
            // otherwise the warning branch returns the value-exists message.
            if(!iFileStorageRepositoryInfo.isExistValue(fileIDValue, id))
            {
                FSOperationResult result = null;
    
                FileStorageInfo info = iFileStorageRepositoryInfo.getFileStorageDetail(id);
                // split takes a regular expression, so the caret is escaped. Element 0 is the part
                // before the first caret: for example, "report^x" gives "report", and a name
                // without a caret is kept whole.
                String[] splitName = info.getFileName().split("\\^");
                // Conversion and removal use the original stored name, so they must run before the
                // names on info are overwritten below.
                byte[] convertFile = iFileStorageManagement.updateSetID(info.getFileName(), fileIDValue);
                // The old file is removed only when conversion returned content to replace it.
                boolean removeRtn = convertFile != null && iFileStorageManagement.removeFile(info.getFileName());
                
                // When conversion returns null nothing else is done, and msg and mCode stay null,
                // so the returned list holds two nulls.
                if (convertFile != null)
                {
                    String folderId = "FILESTORAGE";
                    // The converted content is uploaded under the part of the name before the
                    // caret only if the old file was removed. If removal failed, result stays null
                    // and no message is set.
                    if(removeRtn)
                    {
                        info.setName(splitName[0]);
                        info.setFileName(splitName[0]);
                        
                        result = iFileStorageManagement.uploadFile(folderId, convertFile, info);
                    }
                    
                    if(result != null)
                    {
                        // A successful upload sets the updated message and its code and logs an
                        // Information entry prefixed with the file's new name. An unsuccessful one
                        // sets the internal error message and code and logs an Error entry.
                        if(result.getSuccess())
                        {
                            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Information, SeverityLevelEnum.Normal, "filestoragemgt.file.successfully.updated");
                            msg = messageCode.getMessageFormat().format(new Object[] {null});
                            mCode = "I0509U0209";
                            
                            IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
                                    "deviceswmgt.central", EventTypeEnum.Information,
                                    info.getName() + " : " + msg, "Font/Form/Macro Management",
                                    SecurityUtils.getUserId());
                            
                            try
                            {
                                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
                            }
                            catch (LogException e)
                            {
                                logService.log(LogService.LOG_ERROR, e.getMessage());
                            }
                        }
                        else 
                        {
                            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal");
                            msg = messageCode.getMessageFormat().format(new Object[] {null});
                            mCode = "E0509P0220";
                            
                            IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
                                    "deviceswmgt.central", EventTypeEnum.Error,
                                    msg, "Font/Form/Macro Management",
                                    SecurityUtils.getUserId());
                            
                            try
                            {
                                eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
                            }
                            catch (LogException e)
                            {
                                logService.log(LogService.LOG_ERROR, e.getMessage());
                            }
                        }
                    }
                }
            }
            else
            {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, "filestoragemgt.key.already.exists");
                // The format gets the requested value and the literal string "null" as its two
                // arguments.
                msg = messageCode.getMessageFormat().format(new Object[] {fileIDValue, "null"});
                mCode = "W0509U0207";
            }
        }
        catch (Exception e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "filestoragemgt.server.internal"); 
            throw new FileStorageMessageException(messageCode, FileStorageMessageException.FileStorageCode.Unknown, messageCode.getMessageFormat().format(null), e);
        }
        
        // On normal return the list has two entries in fixed order, the message code first and
        // then the message text, and either may be null.
        ArrayList<String> result = new ArrayList<String>();
        result.add(mCode);
        result.add(msg);
        
        return result;
	}
	
}
