/*
 * Stores uploaded device application files as entries in a named repository and records each
 * outcome in the event log. upload wraps the bytes in a stream and obtains the repository through
 * getRepository, which creates it when absent using the limits given to the constructor. It then
 * adds an entry at version 1.0.0 and hands that entry to the optional custom action. On failure it
 * picks a message code and text, removes any entry it created and throws MessageCodeException; on
 * success it returns "ok". getMaxFileSize reads the entry size limit back from the same
 * repository.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.impl;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.CustomActionException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload.ICustomAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageCodeException;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositoryException.RepositoryExceptionCode;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.log4j.Logger;
import org.osgi.framework.Version;

public class DeviceUploadService {
   /**
    * Every entry is created at this fixed version; upload never derives a version from the file.
    */
   private static final String DEFAULT_VERSION = "1.0.0";
   /**
    * Type passed to the repository for any name not ending in the apk suffix, including a null
    * name.
    */
   private static final String DEFAULT_TYPE = "par";
   /**
    * 1024*1024 = 1048576, used to turn the repository's megabyte limit into bytes.
    */
   private static final int ONE_MB = 1024*1024;
   /**
    * Compared by exact string equality with the message of a MaxFileSizeExceeded exception. A
    * message that differs in any way gets the file-size message code instead of the
    * repository-size one.
    */
   static final String REPOSITORY_ENTITY_MESSAGE = "Repository size exceeded. Cannot add more files.";
   
   /**
    * Entry type handed to the repository when the upload name ends with APK_EXTENSION.
    */
   public static final String APK_TYPE = "apk";

   private final IRepositoryService repositoryService;
   private final String repositoryName;
   private final ICustomAction customAction;
   private final IMessageCodeRetriever messageCodeRetriever;
   private final RepositorySettings repositorySettings;
   private final IMessageCodeManagerService messageCodeManagerService;
   private final IEventLogService eventLogService;
   
   /**
    * Application id under which every message code in this class is created.
    */
   static final String APP_BASE_APPID = "Samsung_Base";
   Logger logger = Logger.getLogger(DeviceUploadService.class);
   /**
    * Suffix tested with a plain, case-sensitive endsWith, so "app.apk" matches and so does
    * "myapk", but "app.APK" does not.
    */
   public static final String APK_EXTENSION = "apk";
   
   /**
    * Keeps the collaborators and packs the two megabyte limits and the allowed extension list into
    * RepositorySettings. Those settings only take effect when getRepository has to create the
    * repository, not when one of that name already exists.
    */
   public DeviceUploadService(IRepositoryService repositoryService, String repositoryName, ICustomAction customAction, 
         IMessageCodeRetriever messageCodeRetriever, Long maxRepositorySizeMb, Long maxRepositoryEntrySizeMb,
         List<String> allowedExtensionList, IMessageCodeManagerService messageCodeManagerService, IEventLogService eventLogService) throws ClassNotFoundException
   {
      super();
      this.repositoryService  = repositoryService;
      this.repositoryName     = repositoryName;
      this.customAction       = customAction;
      this.messageCodeRetriever = messageCodeRetriever;
      this.repositorySettings = new RepositorySettings(true, 
                                                       maxRepositorySizeMb, 
                                                       maxRepositoryEntrySizeMb, 
                                                       allowedExtensionList);
      this.messageCodeManagerService = messageCodeManagerService;
      this.eventLogService = eventLogService;
   }
   
   /**
    * Creates the repository up front when it is missing, so its limits are in place before the
    * first upload. The returned repository is discarded and a creation failure is only logged.
    */
   public void initialized()
   {
      getRepository();   
   }
   
   /**
    * Adds fileData as an entry named name; requestData is not read. The method returns "ok" only
    * when the entry was created and the custom action returned normally. Otherwise it throws
    * MessageCodeException with the code and text set by the failing branch, and both are null when
    * messageCodeRetriever is null.
    */
   public String upload(byte[] fileData, String name, Object requestData) throws Exception
   {
      IMessageCode messageCode = null;
      String message = null;
      // Declared outside the try so that an entry created before onUpload fails can still be
      // removed at the end.
      IRepositoryEntry newEntry = null;
      // Set only after the entry exists and the custom action returned; every other path leaves it
      // false.
      boolean isSucceed = false;
      
      // For example "tool.apk" gives apk, while "tool.par" or a null name gives par.
      String extension = name != null && name.endsWith(APK_EXTENSION)  ? APK_TYPE : DEFAULT_TYPE;
      
      try
      {
         if (null != fileData)
         {
            InputStream binaryInputStream = new ByteArrayInputStream(fileData);
            String version = DEFAULT_VERSION;
            
            IRepository repository = getRepository();    
            if (null != repository)
            {
               try
               {
                  // Invalid extensions, oversized files or repositories, and duplicate names come
                  // back as RepositoryException codes, which are handled below.
                  newEntry = repository.createRepositoryEntry(name, new Version(version), binaryInputStream, extension);
                  if (newEntry != null)
                  {
                     if (customAction != null)
                     {
                        // Runs after the entry is stored. A CustomActionException here skips
                        // isSucceed, so the outer catch reports it and the entry is removed again.
                        customAction.onUpload(newEntry);
                     }
                     isSucceed = true;
                  }                  
                  else
                  {
                     // A null entry with no exception is reported as a generic add-entry error.
                     if (null != messageCodeRetriever)
                     {
                        messageCode = messageCodeManagerService.instance(APP_BASE_APPID, 
                              MessageTypeEnum.Error, 
                              SeverityLevelEnum.High, 
                              "file.upload.add.repository.entry.error");
                        message = messageCodeRetriever.getMessage(
                              MessageTypeEnum.Error, 
                              SeverityLevelEnum.High, 
                              "file.upload.add.repository.entry.error", null);
                     }
                  }
               }
               catch (RepositoryException e)
               {
                  if (RepositoryExceptionCode.InvalidFileExtension.equals(e.getRepositoryExceptionCode()))
                  {
                     if (null != messageCodeRetriever)
                     {
                        messageCode = messageCodeManagerService.instance(APP_BASE_APPID, 
                              MessageTypeEnum.Error, 
                              SeverityLevelEnum.High, 
                              "file.upload.extension.error");
                        message = messageCodeRetriever.getMessage(
                              MessageTypeEnum.Error, 
                              SeverityLevelEnum.High, 
                              "file.upload.extension.error", null);
                     }
                  }
                  else if (RepositoryExceptionCode.MaxFileSizeExceeded.equals(e.getRepositoryExceptionCode()))
                  {
                     if (null != messageCodeRetriever)
                     {
                        // distinct the two different cases:
                        // 1. file size exceeds
                        // 2. repository size exceeds
                        String messageCodeId = "file.upload.size.exceed.error";                              
                        // File size and repository size share one exception code, so the message
                        // text decides. A match selects the repository-size id; anything else
                        // keeps the file-size id.
                        if (REPOSITORY_ENTITY_MESSAGE.equals(e.getMessage()))
                        {
                           messageCodeId = "repository.size.exceed.error";
                        }                        
                        
                        messageCode = messageCodeManagerService.instance(APP_BASE_APPID, 
                              MessageTypeEnum.Error, 
                              SeverityLevelEnum.High, 
                              messageCodeId);
                        message = messageCodeRetriever.getMessage(
                              MessageTypeEnum.Error, 
                              SeverityLevelEnum.High, 
                              messageCodeId, 
                              null);
                     }
                  }
                  else if (RepositoryExceptionCode.FileExists.equals(e.getRepositoryExceptionCode()))
                  {
                     if (null != messageCodeRetriever)
                     {
                        messageCode = messageCodeManagerService.instance(APP_BASE_APPID, 
                              MessageTypeEnum.Error, 
                              SeverityLevelEnum.High, 
                              "file.upload.duplicate.error");
                        message = messageCodeRetriever.getMessage(
                              MessageTypeEnum.Error, 
                              SeverityLevelEnum.High, 
                              "file.upload.duplicate.error", null);
                     }
                  }
                  else
                  {
                     // Other repository codes go to the outer catch (Exception) and are reported
                     // as an unknown error.
                     throw e;
                  }
               }
            }
            else
            {
               // getRepository returns null when the repository neither exists nor could be
               // created.
               if (null != messageCodeRetriever)
               {
                  messageCode = messageCodeManagerService.instance(APP_BASE_APPID, 
                        MessageTypeEnum.Error, 
                        SeverityLevelEnum.High, 
                        "file.upload.create.repository.error");
                  message = messageCodeRetriever.getMessage(
                        MessageTypeEnum.Error, 
                        SeverityLevelEnum.High, 
                        "file.upload.create.repository.error", null);
               }
            }
         }
         else 
         {
            // Null fileData is rejected before the repository is touched.
            if (null != messageCodeRetriever)
            {
               messageCode = messageCodeManagerService.instance(APP_BASE_APPID, 
                     MessageTypeEnum.Error, 
                     SeverityLevelEnum.High, 
                     "file.upload.get.data.error");
               message = messageCodeRetriever.getMessage(
                     MessageTypeEnum.Error, 
                     SeverityLevelEnum.High, 
                     "file.upload.get.data.error", null);
            }
         }
      }
      catch (CustomActionException e)
      {
         IMessageCode someMessageCode = e.getMessageCode();
         if (null != someMessageCode)
         {
            messageCode = someMessageCode;
            // Formats the action's own message with no arguments. A null message code leaves
            // messageCode and message null, since nothing set them before onUpload ran.
            message = someMessageCode.getMessageFormat().format(null);
         }
      }
      catch (Exception e)
      {
         // Catches the rethrown repository errors and any other exception from the try, and maps
         // them to the unknown-error message.
         if (null != messageCodeRetriever)
         {
            messageCode = messageCodeManagerService.instance(APP_BASE_APPID, 
                  MessageTypeEnum.Error, 
                  SeverityLevelEnum.High, 
                  "file.upload.unknown.error");
            message = messageCodeRetriever.getMessage(
                  MessageTypeEnum.Error, 
                  SeverityLevelEnum.High, 
                  "file.upload.unknown.error", null);
         }
      }
      
      if (!isSucceed)
      {
         // The order is: log, remove the entry (a no-op when none was created), then throw.
         // Removal swallows its own errors, so the caller always sees this MessageCodeException.
         logEvent("Failed to add device application. Package Name = " + name, true);
   
         deleteRepositoryEntryQuietly(newEntry);
         
         throw new MessageCodeException(messageCode, MessageCodeException.MessageCodeExceptionCode.Unknown, message);         
      }
      else 
      {
         logEvent("New device application added to the system. Package Name = " + name, false);
      }
      
      return "ok";
   }
   
   /**
    * Writes to the system Application event log, as Error when isFailed and as Information
    * otherwise, tagged with this class name and the current user id. A LogException is only
    * logged, so event logging cannot change the upload's outcome.
    */
   private void logEvent(String description, boolean isFailed)
   {
      try
      {
         EventTypeEnum eventType = EventTypeEnum.Information;
         if (isFailed)
         {
            eventType = EventTypeEnum.Error;
         }
         IEventLogEntry eventLogEntry = eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString()
               , DeviceUploadService.class.getName()
               , eventType
               , description
               , "Enterprise Application Management"
               , SecurityUtils.getUserId());
         eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString()
               , eventLogEntry);
      }
      catch (LogException e)
      {
         logger.error(e.getMessage(), e);
      }
   }
   
   /**
    * Looks the repository up by name and creates it with repositorySettings only when absent. A
    * creation failure is logged and null is returned, which upload reports as a create-repository
    * error and getMaxFileSize as 0.
    */
   private IRepository getRepository()
   {
      IRepository repository = repositoryService.getRepository(repositoryName);
      if(repository == null)
      {
         try
         {
            repository = repositoryService.create(repositoryName, repositorySettings);
         }
         catch (RepositoryException e)
         {
            logger.error(e.getMessage(), e);
         }
      }
      return repository;
   }
   
   /**
    * Removes an entry created during a failed upload. A null entry means nothing was created and
    * is ignored.
    */
   private void deleteRepositoryEntryQuietly(IRepositoryEntry repositoryEntry)
   {
      if (null != repositoryEntry)
      {
         try
         {
            String repositoryName = repositoryEntry.getRepositoryName();
            // Uses the entry's own repository name for the lookup, not this service's
            // repositoryName field.
            IRepository repository = repositoryService.getRepository(repositoryName);
            if (null != repository)
            {
               try
               {
                  repository.remove(repositoryEntry);
               }
               catch (RepositoryException e)
               {
                  logger.error(e.getMessage(), e);
               }
            }
         }
         catch (Throwable t)
         {
            logger.error(t.getMessage(), t);
         }
      }
   }

   /**
    * getMaxFileSize documentation that returns the maximum file size that the system supports (Repository returns the max file size as megabyte)
    * 
    * @return Long
    */
   public Long getMaxFileSize()
   {
      IRepository repository = getRepository();
      if(repository == null) 
      {
         // Without a repository there is no limit to read, so 0 is returned.
         return 0L; 
      }
      
      Long maxRepositoryEntrySizeMb = repository.getRepositorySettings().getMaxRepositoryEntrySizeMb();
      
      // Converts megabytes to bytes; for example a 10 MB limit gives 10 * 1048576 = 10485760.
      return maxRepositoryEntrySizeMb * ONE_MB;
   }
}
