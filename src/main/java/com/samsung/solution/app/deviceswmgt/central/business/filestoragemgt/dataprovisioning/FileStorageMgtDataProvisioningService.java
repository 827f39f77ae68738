package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.dataprovisioning;

import com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device.FileStorageTask;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageTask;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

/**
 * The Class FileStorageMgtDataProvisioningService.
 */
public class FileStorageMgtDataProvisioningService implements IDataProvisioningSpiService, EventHandler
{
    
    /** The logger. */
    private final static Logger logger = Logger.getLogger(FileStorageMgtDataProvisioningService.class);
    
    /** The Constant ALGORITHM. */
    private static final String ALGORITHM = "FileStorage Provisioning Service";
    
    /** The Constant HISTORY_RESOURCE_CLASS_NAME. */
    private final static String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IHistory";
    
    /** The Constant FS_MGT_TASK_TYPE. */
    private final static String FS_MGT_TASK_TYPE = "com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt.device.FileStorageTask";

    /** The task scheduler service. */
    private final ITaskSchedulerService taskSchedulerService;
    
    private final IFileStorageTask iFileStorageTask;
    
    private final IXoaContextHolderService xoaContextHolderService;
    
    /**
     * Instantiates a new file storage mgt data provisioning service.
     *
     * @param taskSchedulerService the task scheduler service
     * @param iFileStorageTask the i file storage task
     * @param xoaContextHolderService the xoa context holder service
     */
    public FileStorageMgtDataProvisioningService(
        ITaskSchedulerService taskSchedulerService, IFileStorageTask iFileStorageTask, IXoaContextHolderService xoaContextHolderService)
    {
        this.taskSchedulerService = taskSchedulerService;
        this.iFileStorageTask = iFileStorageTask;
        this.xoaContextHolderService = xoaContextHolderService;        
    }
    
    
    /**
     * Gets the resource class name.
     *
     * @return the resource class name
     */
    @Override
    public String getResourceClassName()
    {
        return HISTORY_RESOURCE_CLASS_NAME;
    }
    
    /**
     * Gets the id.
     *
     * @return the id
     */
    @Override
    public String getId()
    {
        return FileStorageMgtDataProvisioningService.class.getName();
    }
    
    /**
     * Gets the provider id.
     *
     * @return the provider id
     */
    @Override
    public String getProviderId()
    {
        return "Samsung.UniThru";
    }
    
    /**
     * Gets the algorithm.
     *
     * @return the algorithm
     */
    @Override
    public String getAlgorithm()
    {
        return ALGORITHM;
    }
    
    /**
     * Gets the service class name.
     *
     * @return the service class name
     */
    @Override
    public String getServiceClassName()
    {
        return IDataProvisioningSpiService.class.getName();
    }
    
    /* (non-Javadoc)
     * @see net.xoaframework.spi.provisioning.IDataProvisioningSpiService#cleanup(java.util.Calendar, java.util.Calendar)
     */
    public void cleanup(Calendar startDate, Calendar endDate)
        throws DataProvisioningException
    {
        // If either bound is missing, cleanup does nothing rather than treating the range as
        // open-ended.
        if (startDate != null && endDate != null)
        {
            // With no context or no managed domain the id stays 0, and that 0 is passed on as the
            // domain filter.
            long managedDomainId = this.getManagedDomainIdFromContext();
            List<IScheduledTaskInfo> scheduleInfos = this.iFileStorageTask.getFileStorageSchedules(startDate.getTime(), endDate.getTime(),
                FS_MGT_TASK_TYPE, managedDomainId);
            // A null schedule list means nothing to clean up; an empty list skips the loop.
            if (null == scheduleInfos)
            {
                return;
            }
            for (IScheduledTaskInfo scheduleInfo : scheduleInfos)
            {
                // Only schedules whose resource the file storage task reports as inactive are
                // removed; active ones in the date range stay scheduled.
                if (iFileStorageTask.isInactiveSchedule(scheduleInfo.getResourceId()))
                {
                    try
                    {
                        // A failed removal is logged and the loop continues, so one bad schedule
                        // does not stop the rest of the cleanup or reach the caller.
                        this.taskSchedulerService.remove(scheduleInfo);
                    }
                    catch (TaskManagerException e)
                    {
                        logger.error(e.getMessage(),e);
                    }
                }
            }
        }
    }
    
    /**
     * Gets the managed domain id from context.
     *
     * @return the managed domain id from context
     */
    private long getManagedDomainIdFromContext()
    {
        long managedDomainId = 0;
        IXoaContext context = this.xoaContextHolderService.getXoaContext();
        if (context != null)
        {
            if (context.getManagedDomain() != null)
            {
                managedDomainId = context.getManagedDomain().getResourceId();
            }
        }
        return managedDomainId;
    }
    
    /* (non-Javadoc)
     * @see org.osgi.service.event.EventHandler#handleEvent(org.osgi.service.event.Event)
     */
    @Override
    public void handleEvent(Event event)
    {
        Object taskType = event.getProperty(ITask.ITaskPropertyIds.TaskType.getId());
        // Events for other task types are ignored; equals on the class name also rejects a missing
        // or non-string task type.
        if (!FileStorageTask.class.getName().equals(taskType))
        {
            return;
        }
        // This cast assumes the event carries the task resource id as a Long; any other type fails
        // here with a ClassCastException.
        Long taskResourceId = (Long)event.getProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId());
        cleanData(taskResourceId);       
    }

    /**
     * Clean data.
     *
     * @param taskResourceId the task resource id
     */
    private void cleanData(Long taskResourceId)
    {
        try
        {
            // Deletion errors are logged and not rethrown, so event delivery carries on.
            iFileStorageTask.deleteTaskHistory(taskResourceId);
        }
        catch (FileStorageMessageException e)
        {
            logger.error(e.getMessage(), e);
        }
        
    }

    /**
     * Gets the event topics this handler subscribes to.
     *
     * @return the event topics
     */
    @Override
    public String[] getEventTopics()
    {
        // Only deletions of completed task info trigger handleEvent, which then removes the
        // matching file storage task history.
        return new String[] {"net/xoaframework/scheduler/completedtaskinfo/DELETED"};
    }
 
}
