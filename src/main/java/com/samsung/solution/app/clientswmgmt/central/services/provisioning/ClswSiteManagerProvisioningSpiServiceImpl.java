/*
 * Deletes stored site manager installation task records when the scheduler removes completed task
 * info. handleEvent receives events on the topic from getEventTopics and returns early unless the
 * task type is the site manager installation task. Otherwise it extracts a task resource id and
 * calls cleanData, which looks the entity up through the listing service and deletes it with the
 * site manager DAO. The SPI identity methods return constants, and cleanup leaves data in place.
 */
package com.samsung.solution.app.clientswmgmt.central.services.provisioning;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskEntity;

import java.util.Calendar;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class ClswSiteManagerProvisioningSpiServiceImpl implements
IDataProvisioningSpiService, EventHandler  {
	
	/**
	 * Reported by getResourceClassName, and the other two provisioning services in this package
	 * report the same value.
	 */
	private static final String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IHistory";
	private static final String CLSW_ALGORITHM = "com.samsung.solution.app.clientswmgmt.central.services.provisioning";
	
	private final LogService logService;
	private final IListingManagerService listingManagerService;
	private final ISiteManagerInstallationTaskDao siteManagerInstallationTaskDao;
	
	public ClswSiteManagerProvisioningSpiServiceImpl(LogService logService, IListingManagerService listingManagerService, ISiteManagerInstallationTaskDao siteManagerInstallationTaskDao) {
		this.logService = logService;
		this.listingManagerService = listingManagerService; 
		this.siteManagerInstallationTaskDao = siteManagerInstallationTaskDao; 
	}
	

	@Override
	public String getResourceClassName() {
		return HISTORY_RESOURCE_CLASS_NAME;
	}

	@Override
	public String getId() {
		return ClswSiteManagerProvisioningSpiServiceImpl.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return CLSW_ALGORITHM;
	}

	@Override
	public String getServiceClassName() {
		return IDataProvisioningSpiService.class.getName();
	}

	@Override
	public void cleanup(Calendar startDate, Calendar endDate)
			throws DataProvisioningException {
		//Nothing to clean up here, the data are kept
		
	}

	@Override
	public String[] getEventTopics() {
		return new String[]{"net/xoaframework/scheduler/completedtaskinfo/DELETED"};
	}

	@Override
	public void handleEvent(Event event) {
		logService.log(LogService.LOG_DEBUG, "ClswSiteManagerProvisioningSpiServiceImpl: Completed Tasks deleted event received");
		
        Object taskType = event.getProperty(ITask.ITaskPropertyIds.TaskType.getId());
        // Only site manager installation tasks pass, and events for the other installation task
        // types, or with no task type, are dropped.
        if (!ISiteManagerInstallationTask.class.getName().equals(taskType)) {
            return;
        }

        // Declared as Long but unboxed when passed to cleanData, and it remains -1 if no id is
        // found, so the lookup still runs with -1.
        Long activeTaskResourceId = -1L;
        Object resource = event.getProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId());
        long resouceId = -1L;
        if (resource != null) {
            try  {
                // Parsing uses toString, so a numeric property of 15 yields 15, while text such as
                // "x1" throws, the warning is logged and the -1 default remains.
                resouceId = Long.parseLong(resource.toString());
            }
            catch (NumberFormatException e) {
                logService.log(LogService.LOG_WARNING, "Cannot parse resource id event", e);
            }
        }
        // The event resource is consulted only when the property was absent, unparseable or
        // negative.
        if (resouceId >= 0L) {
            activeTaskResourceId = resouceId;
        }
        else {
            // fall back to the completed task info carried by the event
            resource = event.getProperty("EventResourceKey");
            if (resource instanceof ICompletedTaskInfo) {
                final ICompletedTaskInfo completedTaskInfo = (ICompletedTaskInfo)resource;
                activeTaskResourceId = completedTaskInfo.getTaskResourceId();
            }
        }
        cleanData(activeTaskResourceId);
    }
	
    private void cleanData(long taskId) {
	        // The listing service is found by the entity class name and queried by TASK_ID. A null
	        // result means no stored record, so the DAO is not called.
	        IListingService<SiteManagerInstallationTaskEntity> listingService = listingManagerService.getService(SiteManagerInstallationTaskEntity.class.getName());   
	        SiteManagerInstallationTaskEntity installationTaskEntity = listingService.getResourceById(SiteManagerInstallationTaskEntity.TASK_ID.getId(), taskId);
	        if (installationTaskEntity != null) {
	            siteManagerInstallationTaskDao.deleteTaskInfo(installationTaskEntity);
	        }
	 }
}
