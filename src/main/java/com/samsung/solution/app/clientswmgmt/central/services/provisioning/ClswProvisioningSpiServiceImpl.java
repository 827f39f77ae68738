/*
 * Deletes stored driver installation task records when the scheduler removes completed task info.
 * handleEvent takes events on the topic named in getEventTopics and drops those whose task type is
 * not the driver installation task. For the rest it resolves a task resource id from the event and
 * hands it to cleanData, which fetches the matching entity through the listing service and removes
 * it with the installation task DAO. The remaining provisioning methods return constants, and
 * cleanup keeps all data.
 */
package com.samsung.solution.app.clientswmgmt.central.services.provisioning;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IDriverInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;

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

public class ClswProvisioningSpiServiceImpl implements
		IDataProvisioningSpiService, EventHandler {

	private static final String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IHistory";
	private static final String CLSW_ALGORITHM = "com.samsung.solution.app.clientswmgmt.central.services.provisioning";
	
	private final LogService logService;
	private final IListingManagerService listingManagerService;
	/**
	 * Receives the delete call for the driver installation task entities that cleanData finds.
	 */
	private final IInstallationTaskDao installationTaskDao;

	
	
	public ClswProvisioningSpiServiceImpl(final LogService logService, final IListingManagerService listingManagerService, final IInstallationTaskDao installationTaskDao) {
		this.logService = logService;
		this.listingManagerService = listingManagerService;
		this.installationTaskDao = installationTaskDao;
	}
	
	@Override
	public String getResourceClassName() {
		return HISTORY_RESOURCE_CLASS_NAME;
	}

	@Override
	public String getId() {
		// The fully qualified class name keeps this id distinct from the other two provisioning
		// services in the package.
		return ClswProvisioningSpiServiceImpl.class.getName();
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
	    logService.log(LogService.LOG_DEBUG, "Completed Tasks deleted event received");
		
        Object taskType = event.getProperty(ITask.ITaskPropertyIds.TaskType.getId());
        // Application and site manager installation events arrive on the same topic and end here,
        // and so does an event with a null task type.
        if (!IDriverInstallationTask.class.getName().equals(taskType)) {
            return;
        }

        Long activeTaskResourceId = -1L;
        Object resource = event.getProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId());
        long resouceId = -1L;
        if (resource != null) {
            try  {
                // Works on the property's string form, so a Long 7 or the text "7" both give 7,
                // and unparseable text is logged with resouceId left at -1.
                resouceId = Long.parseLong(resource.toString());
            }
            catch (NumberFormatException e) {
                logService.log(LogService.LOG_WARNING, "Cannot parse resource id event", e);
            }
        }
        // Zero counts as a valid id, and only negative results, including the -1 default, use the
        // fallback.
        if (resouceId >= 0L) {
            activeTaskResourceId = resouceId;
        }
        else {
            // fall back to the completed task info carried by the event
            resource = event.getProperty("EventResourceKey");
            // If the event resource is absent or of another type, activeTaskResourceId keeps -1.
            if (resource instanceof ICompletedTaskInfo) {
                final ICompletedTaskInfo completedTaskInfo = (ICompletedTaskInfo)resource;
                activeTaskResourceId = completedTaskInfo.getTaskResourceId();
            }
        }
        cleanData(activeTaskResourceId);
    }
	
    /**
     * Resolves the listing service by the entity class name, finds the entity by TASK_ID and
     * deletes it only when it is present.
     */
    private void cleanData(long taskId) {
        IListingService<DriverInstallationTaskEntity> listingService = listingManagerService.getService(DriverInstallationTaskEntity.class.getName());   
        DriverInstallationTaskEntity installationTaskEntity = listingService.getResourceById(DriverInstallationTaskEntity.TASK_ID.getId(), taskId);
        if (installationTaskEntity != null) {
            installationTaskDao.deleteTaskInfo(installationTaskEntity);
        }
    }
}
