/*
 * Turns backup and restore requests into framework tasks: each request is first checked for a
 * usable file URI, which is logged and rejected if bad, then falls back to every registered
 * service when no service collection is given, and is packed into a serializable
 * BackupRestoreTaskPropertiesImpl. The immediate variants pass those properties to the task
 * factory to get a runnable task. The schedule variants hand their binary form to the scheduler
 * service as a callback parameter, and the update variants write a new binary form into an
 * existing scheduled task. Every operation that ends up with no services, or an empty collection,
 * throws with the no-registered-services code.
 */
package com.samsung.solution.xoah.spireq.central.business.backuprestore;

import com.samsung.solution.xoah.spireq.central.business.messagecode.XoahSpiReqMesssageCodes;

import java.io.File;
import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import net.xoaframework.backuprestore.BackupException;
import net.xoaframework.backuprestore.IBackupRestoreManagerService;
import net.xoaframework.backuprestore.IBackupService;
import net.xoaframework.backuprestore.IRestoreService;
import net.xoaframework.backuprestore.RestoreException;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.backuprestore.IBackupSpiService;
import net.xoaframework.spi.backuprestore.IRestoreSpiService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.ISerializableSpi;

import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;

/**
 * Receives all collaborators through the constructor and keeps no other state, so its operations
 * do not depend on one another.
 */
public class BackupRestoreManagerServiceImpl implements IBackupRestoreManagerService
{
    private LogService logService;

    private IProviderManagerSpiService providerManagerSpiService;

    /**
     * Its provider and service ids are stored in each task's properties and, for scheduled tasks,
     * are also passed to the scheduler alongside the binary properties.
     */
    private ITaskFactorySpiService<ISerializableSpi> taskFactorySpiService;

    private ITaskSchedulerService taskSchedulerService;
    
    /**
     * Used only to obtain this bundle's application id for scheduled tasks.
     */
    private BundleContext bundleContext;

    
    public BackupRestoreManagerServiceImpl(LogService logService_p,
                                           IProviderManagerSpiService providerManagerSpiService_p,
                                           ITaskFactorySpiService<ISerializableSpi> taskFactorySpiService_p,
                                           ITaskSchedulerService taskSchedulerService_p, BundleContext bundleContext_p)
    {
        logService = logService_p;
        providerManagerSpiService = providerManagerSpiService_p;
        taskFactorySpiService = taskFactorySpiService_p;
        taskSchedulerService = taskSchedulerService_p;
        bundleContext = bundleContext_p;
    }

    /**
     * Returns a fixed string; together with getId, getProviderId and getServiceClassName it forms
     * this service's type description.
     */
    public String getAlgorithm()
    {
        return "com.samsung.solution.xoah.spireq.central.business";
    }

    public String getId()
    {
        return BackupRestoreManagerServiceImpl.class.getName();
    }

    public String getProviderId()
    {
        return "Samsung.UniThru";
    }

    public String getServiceClassName()
    {
        return IBackupRestoreManagerService.class.getName();
    }

    /**
     * Builds a task to run now: the output URI must point into an existing directory, and a null
     * service collection means all backup services registered with any provider.
     */
    public ITask createBackupTask(String password_p, Collection<IBackupService> backupServices_p, URI outputFileUri_p)
        throws BackupException
    {
        // validate output file location
        if (!isValidBackupUri(outputFileUri_p))
        {
            logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createBackupTask):  invalid uri: "
                + outputFileUri_p);

            // The URI is the single argument formatted into the invalid-URI message.
            Object[] args = new Object[] {outputFileUri_p};
            BackupException e = new BackupException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri,
                BackupException.BackupExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat()
                    .format(args));
            throw (e);
        }

        // Only null triggers the lookup; an empty collection passed in skips it and ends in the
        // no-services exception below.
        if (backupServices_p == null)
        {
            backupServices_p = getServices();
        }

        if ((backupServices_p != null) && (backupServices_p.size() > 0))
        {
            // The properties copy each service's ids into a ServiceTypeImpl, so the task carries
            // plain descriptions rather than the live services.
            ISerializableSpi taskProperties = new BackupRestoreTaskPropertiesImpl<>(
                taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password_p,
                BackupRestoreTaskPropertiesImpl.TaskTypeEnum.BackupTask, outputFileUri_p, backupServices_p);
            return (taskFactorySpiService.createRunnableTask(taskProperties));            
        }
        // Reached when the lookup returns null or nothing; unlike the other five operations, this
        // path throws without first logging.
        throw new BackupException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices,
                                  BackupException.BackupExceptionCode.Unknown,
                                  XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(null));
    }

    /**
     * Same checks as createBackupTask, but instead of a runnable task it asks the scheduler
     * service for a scheduled-task description whose callback parameter is the serialized
     * properties.
     */
    public IScheduledTaskInfo createScheduleBackupTask(String password_p, Collection<IBackupService> backupServices_p,
                                                       URI outputFileUri_p) throws BackupException
    {
        // validate output file location
        if (!isValidBackupUri(outputFileUri_p))
        {
            logService.log(LogService.LOG_ERROR,
                "BackupRestoreManagerServiceImpl(createScheduleBackupTask):  invalid uri: " + outputFileUri_p);

            Object[] args = new Object[] {outputFileUri_p};
            BackupException e = new BackupException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri,
                BackupException.BackupExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat()
                    .format(args));
            throw (e);
        }

        if (backupServices_p == null)
        {
            backupServices_p = getServices();
        }
        
        if ((backupServices_p != null) && (backupServices_p.size() > 0))
        {
            ISerializableSpi taskSpiProperties = new BackupRestoreTaskPropertiesImpl<>(
                taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password_p,
                BackupRestoreTaskPropertiesImpl.TaskTypeEnum.BackupTask, outputFileUri_p, backupServices_p);

            // The task name is the backup SPI class name plus the current time, and the callback
            // class is BackupTaskImpl. The factory ids travel with the binary properties, and the
            // current user id and the reschedule-if-active rule are recorded with it.
            IScheduledTaskInfo scheduledTaskInfo =
            taskSchedulerService.instanceScheduledTaskInfo(
                                        OsgiUtils.getApplicationId(bundleContext.getBundle()),
                                        createTaskName(IBackupSpiService.class.getName()),
                                        BackupTaskImpl.class.getName(),
                                        taskFactorySpiService.getProviderId(), 
                                        taskFactorySpiService.getId(),
                                        taskSpiProperties.getBinaryValue(),
                                        SecurityUtils.getUserId(),
                                        IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
         
            
            return scheduledTaskInfo;
        }
        

        logService.log(LogService.LOG_ERROR,
            "BackupRestoreManagerServiceImpl(createScheduleBackupTask):  no backup services are registered.");

        BackupException e = new BackupException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices,
            BackupException.BackupExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(
                null));
        throw (e);
    }

    /**
     * Restore counterpart of createBackupTask; here the URI must name a file that already exists.
     * The fallback looks up services registered under the IRestoreSpiService class name, whereas
     * backup lookups use IBackupService.
     */
    public ITask createRestoreTask(String password_p, Collection<IRestoreService> restoreServices_p, URI restoreFileUri_p)
        throws RestoreException
    {
        // validate input file
        if (!isValidRestoreUri(restoreFileUri_p))
        {
            logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createRestoreTask):  invalid uri: "
                + restoreFileUri_p);

            Object[] args = new Object[] {restoreFileUri_p};
            RestoreException e = new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri,
                RestoreException.RestoreExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat()
                    .format(args));
            throw (e);
        }

        if (restoreServices_p == null)
        {
            restoreServices_p =
                providerManagerSpiService.getXoaServiceFromAllProviders(IRestoreSpiService.class.getName());
        }

        if ((restoreServices_p != null) && (restoreServices_p.size() > 0))
        {
            ISerializableSpi taskProperties = new BackupRestoreTaskPropertiesImpl<>(
                taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password_p,
                BackupRestoreTaskPropertiesImpl.TaskTypeEnum.RestoreTask, restoreFileUri_p, restoreServices_p);
            return (taskFactorySpiService.createRunnableTask(taskProperties));
        }

        logService.log(LogService.LOG_ERROR,
            "BackupRestoreManagerServiceImpl(createRestoreTask): no restore services are registered.");

        RestoreException e = new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices,
            RestoreException.RestoreExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat()
                .format(null));
        throw (e);
    }

    /**
     * Scheduled restore: same validation and fallback as createRestoreTask, with RestoreTaskImpl
     * as the callback class and a name built from the restore SPI class name.
     */
    public IScheduledTaskInfo createScheduleRestoreTask(String password_p,
                                                          Collection<IRestoreService> restoreServices_p, URI restoreFileUri_p)
        throws RestoreException
    {
     // validate input file
        if (!isValidRestoreUri(restoreFileUri_p))
        {
            logService.log(LogService.LOG_ERROR, "BackupRestoreManagerServiceImpl(createScheduleRestoreTask):  invalid uri: "
                + restoreFileUri_p);

            Object[] args = new Object[] {restoreFileUri_p};
            RestoreException e = new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri,
                RestoreException.RestoreExceptionCode.InvalidUri, XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat()
                    .format(args));
            throw (e);
        }

        if (restoreServices_p == null)
        {
            restoreServices_p =
                providerManagerSpiService.getXoaServiceFromAllProviders(IRestoreSpiService.class.getName());
        }

        if ((restoreServices_p != null) && (restoreServices_p.size() > 0))
        {
            ISerializableSpi taskSpiProperties = new BackupRestoreTaskPropertiesImpl<>(
                taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password_p,
                BackupRestoreTaskPropertiesImpl.TaskTypeEnum.RestoreTask, restoreFileUri_p, restoreServices_p);
            
            IScheduledTaskInfo scheduledTaskInfo =
            taskSchedulerService.instanceScheduledTaskInfo(
                                        OsgiUtils.getApplicationId(bundleContext.getBundle()),
                                        createTaskName(IRestoreSpiService.class.getName()),
                                        RestoreTaskImpl.class.getName(),
                                        taskFactorySpiService.getProviderId(), 
                                        taskFactorySpiService.getId(),
                                        taskSpiProperties.getBinaryValue(),
                                        SecurityUtils.getUserId(),
                                        IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
            
            return scheduledTaskInfo;
        }
        logService.log(LogService.LOG_ERROR,
                       "BackupRestoreManagerServiceImpl(createScheduleRestoreTask): no restore services are registered.");

        RestoreException e = new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices,
                                                  RestoreException.RestoreExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices
                                                      .getMessageFormat().format(null));
        throw (e);        
    }

    
    /**
     * Rebuilds the properties from the new password, services and URI and stores them in the given
     * scheduled task; only its callback parameter is changed here before the scheduler update.
     */
    public IScheduledTaskInfo updateScheduleBackupTask(IScheduledTaskInfo taskToUpdate, 
                                                       String password,
                                                       Collection<IBackupService> backupServices,
                                                       URI backupFileUri) throws BackupException
    {
        // validate output file location
        if (!isValidBackupUri(backupFileUri))
        {
            logService.log(LogService.LOG_ERROR,
                           "BackupRestoreManagerServiceImpl(updateScheduleBackupTask):  invalid uri: " +
                            backupFileUri);

            Object[] args = new Object[] {backupFileUri};
            BackupException e = new BackupException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri,
                                                    BackupException.BackupExceptionCode.InvalidUri,
                                                    XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat().format(args));
            throw (e);
        }

        if (backupServices == null)
        {
            backupServices = getServices();
        }
        
        if ((backupServices != null) && (backupServices.size() > 0))
        {
            ISerializableSpi taskSpiProperties = new BackupRestoreTaskPropertiesImpl<>(
                taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password,
                BackupRestoreTaskPropertiesImpl.TaskTypeEnum.BackupTask, backupFileUri, backupServices);

            try
            {
                return updateTask(taskToUpdate, taskSpiProperties);
            }
            catch (Exception e)
            {
                throw new BackupException(XoahSpiReqMesssageCodes.Unknown, BackupException.BackupExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(new Object[] {e.getMessage()}), e);
            }
        }
        logService.log(LogService.LOG_ERROR,
                       "BackupRestoreManagerServiceImpl(updateScheduleBackupTask):  no backup services are registered.");

        BackupException e = new BackupException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices,
                                                BackupException.BackupExceptionCode.Unknown,
                                                XoahSpiReqMesssageCodes.BackupRestoreNoRegServices.getMessageFormat().format(null));
            
        throw (e);
    }

    /**
     * Restore counterpart of updateScheduleBackupTask, with the restore URI rule that the file
     * must already exist.
     */
    public IScheduledTaskInfo updateScheduleRestoreTask(IScheduledTaskInfo taskToUpdate, 
                                                        String password,
                                                        Collection<IRestoreService> restoreServices,
                                                        URI restoreFileUri) throws RestoreException
    {
        // validate input file
        if (!isValidRestoreUri(restoreFileUri))
        {
            logService.log(LogService.LOG_ERROR,
                           "BackupRestoreManagerServiceImpl(updateScheduleRestoreTask):  invalid uri: "
                                                  + restoreFileUri);

            Object[] args = new Object[] {restoreFileUri};
            RestoreException e = new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreInvalidUri,
                                                      RestoreException.RestoreExceptionCode.InvalidUri,
                                                      XoahSpiReqMesssageCodes.BackupRestoreInvalidUri.getMessageFormat().format(args));
            throw (e);
        }

        if (restoreServices == null)
        {
            restoreServices =
                providerManagerSpiService.getXoaServiceFromAllProviders(IRestoreSpiService.class.getName());
                 
        }

        if ((restoreServices != null) && (restoreServices.size() > 0))
        {
            ISerializableSpi taskSpiProperties = new BackupRestoreTaskPropertiesImpl<>(
                taskFactorySpiService.getProviderId(), taskFactorySpiService.getId(), password,
                BackupRestoreTaskPropertiesImpl.TaskTypeEnum.RestoreTask,restoreFileUri , restoreServices);

            try
            {
                return updateTask(taskToUpdate, taskSpiProperties);
            }
            catch (Exception e)
            {
                throw new RestoreException(XoahSpiReqMesssageCodes.Unknown, RestoreException.RestoreExceptionCode.Unknown,
                    XoahSpiReqMesssageCodes.Unknown.getMessageFormat().format(new Object[] {e.getMessage()}), e);
            }
        }
        logService.log(LogService.LOG_ERROR,
                "BackupRestoreManagerServiceImpl(updateScheduleRestoreTask): no restore services are registered.");

        RestoreException e = new RestoreException(XoahSpiReqMesssageCodes.BackupRestoreNoRegServices,
                                                  RestoreException.RestoreExceptionCode.Unknown, XoahSpiReqMesssageCodes.BackupRestoreNoRegServices
                                                      .getMessageFormat().format(null));
        throw (e);        
    }
    
    
    /**
     * Looks up one service by provider and service id under the IBackupService class name and
     * casts the result; what comes back for an unknown id depends on the provider manager.
     */
    @Override
    public IBackupService getService(String providerId_p, String serviceId_p)
    {
        return (IBackupService) providerManagerSpiService.getXoaService(IBackupService.class.getName(), providerId_p,
            serviceId_p);
    }

    /**
     * Returns the backup services from every provider; it is the fallback for the three backup
     * operations when no collection is passed.
     */
    public List<IBackupService> getServices()
    {
        List<IBackupService> backupSerivces =
            providerManagerSpiService.getXoaServiceFromAllProviders(IBackupService.class.getName());
        return (backupSerivces);
    }

    /**
     * Only writes a debug log entry; no setup happens here.
     */
    public void initialized()
    {
        logService.log(LogService.LOG_DEBUG, "BackupRestoreManagerServiceImpl(initialized) IBackupRestoreManagerService");
    }

    /**
     * Replaces the task's callback parameter with the new serialized properties and saves it.
     * Failures are logged and passed on to the caller; on success the updated task is returned.
     */
    private IScheduledTaskInfo updateTask(IScheduledTaskInfo taskToUpdate,
                                          ISerializableSpi taskSpiProperties) throws Exception
    {
        IScheduledTaskInfo updatedTask = null;
        
        try
        {
            // The properties are serialized here, so the task holds the new values; setting them
            // before update means the object handed to the scheduler already contains them.
            taskToUpdate.setCallbackParam(taskSpiProperties.getBinaryValue());
            taskSchedulerService.update(taskToUpdate);
            updatedTask = taskToUpdate;
        }
        catch(Exception e)
        {
            // The error goes both to standard error and to the log before the original exception
            // is rethrown unchanged.
            e.printStackTrace();
            logService.log(LogService.LOG_ERROR,
                           "IBackupRestoreManagerService(updateTask): exception: " + e.getMessage());
            throw e;
        }
        
        return updatedTask;
    }
    
    /**
     * A backup target is valid when its parent directory exists; the file itself need not exist
     * yet. For file:/backup/out.xml the check is whether /backup exists.
     */
    private boolean isValidBackupUri(URI uri)
    {
        boolean bIsValid = false;

        if (uri == null)
        {
            return (bIsValid);
        }
       
        try
        {
            // new File(URI) throws IllegalArgumentException for a URI that is not absolute, not
            // file-scheme, or has an authority, query or fragment; that is caught below and yields
            // false.
            File file = new File(uri);
            File parentFile = file.getParentFile();
            
            // A root URI such as file:/ has no parent, so it is rejected.
            if ((parentFile != null) && parentFile.exists())
            {
                bIsValid = true;
            }
        }
        catch(Exception e)
        {
            logService.log(LogService.LOG_ERROR, "invalid url.  cannot open output stream: " + uri);
        }
        
        return (bIsValid);
    }

    /**
     * A restore source is valid only if the named path already exists; an existing directory
     * passes this check too.
     */
    private boolean isValidRestoreUri(URI uri)
    {
        boolean bIsValid = false;

        if (uri == null)
        {
            return (bIsValid);
        }
        try
        {           
            File file = new File(uri);
            if ((file != null) && file.exists())
            {
               bIsValid = true;
            }          
        }
        catch (Exception e)
        {
            logService.log(LogService.LOG_ERROR, "invalid url.  cannot open output stream: " + uri);
        }

        return (bIsValid);
    }
    
    /**
     * Appends Date.toString() of the current time with no separator; since that text has
     * one-second resolution, two tasks for the same service class created within the same second
     * get identical names.
     */
    private String createTaskName(String serviceClassName)
    {
        String taskName = serviceClassName + new Date();
        
        return taskName;
    }
}
