/*
 * Deletes stored application installation task records when the scheduler removes completed task
 * info. handleEvent receives events on the topic from getEventTopics and ignores any whose task
 * type is not the application installation task. For the rest it derives a task resource id from
 * the event and passes it to cleanData, which finds the entity through the listing service and
 * deletes it through the DAO. The other provisioning methods return fixed values, and cleanup does
 * nothing.
 */
package com.samsung.solution.app.clientswmgmt.central.services.provisioning;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ApplicationInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IApplicationInstallationTask;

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

public class ClswPcAgentProvisioningSpiServiceImpl implements
IDataProvisioningSpiService, EventHandler  {
	
	private static final String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IHistory";
	private static final String CLSW_ALGORITHM = "com.samsung.solution.app.clientswmgmt.central.services.provisioning";
	
	private final LogService logService;
	private final IListingManagerService listingManagerService;
	private final IApplicationInstallationDao applicationInstallationTaskDao;
	
	public ClswPcAgentProvisioningSpiServiceImpl(LogService logService, IListingManagerService listingManagerService, IApplicationInstallationDao applicationInstallationTaskDao) {
		this.logService = logService;
		this.listingManagerService = listingManagerService; 
		this.applicationInstallationTaskDao = applicationInstallationTaskDao; 
	}
	

	@Override
	public String getResourceClassName() {
		return HISTORY_RESOURCE_CLASS_NAME;
	}

	@Override
	public String getId() {
		return ClswPcAgentProvisioningSpiServiceImpl.class.getName();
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
		// The driver and site manager services subscribe to the same topic, which is why
		// handleEvent filters by task type.
		return new String[]{"net/xoaframework/scheduler/completedtaskinfo/DELETED"};
	}

	@Override
	public void handleEvent(Event event) {
		logService.log(LogService.LOG_DEBUG, "ClswPcAgentProvisioningSpiServiceImpl: Completed Tasks deleted event received");
		
        Object taskType = event.getProperty(ITask.ITaskPropertyIds.TaskType.getId());
        // A missing task type also returns here, since equals on null is false.
        if (!IApplicationInstallationTask.class.getName().equals(taskType)) {
            return;
        }

        // Stays -1 when neither the property nor the event resource yields an id, and cleanData is
        // still called with it.
        Long activeTaskResourceId = -1L;
        Object resource = event.getProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId());
        long resouceId = -1L;
        if (resource != null) {
            try  {
                // The property is parsed from its string form, so 42 or "42" gives 42, while "abc"
                // is logged and leaves resouceId at -1.
                resouceId = Long.parseLong(resource.toString());
            }
            catch (NumberFormatException e) {
                logService.log(LogService.LOG_WARNING, "Cannot parse resource id event", e);
            }
        }
        // A negative value such as -5 is handled like a missing one and falls back to the event
        // resource.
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
	
    /**
     * Looks up the entity whose TASK_ID equals taskId through the listing service registered under
     * the entity class name. The DAO delete runs only when a record is found, so an unknown id
     * changes nothing.
     */
    private void cleanData(long taskId) {
	        IListingService<ApplicationInstallationTaskEntity> listingService = listingManagerService.getService(ApplicationInstallationTaskEntity.class.getName());   
	        ApplicationInstallationTaskEntity installationTaskEntity = listingService.getResourceById(ApplicationInstallationTaskEntity.TASK_ID.getId(), taskId);
	        if (installationTaskEntity != null) {
	            applicationInstallationTaskDao.deleteTaskInfo(installationTaskEntity);
	        }
	 }
}
