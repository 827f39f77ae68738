/*
 * Reacts to the scheduler's notice that a completed task was deleted by passing that task's id to
 * the deleteDevicesHistoryTaskSchedule method of the JAC group, user or state manager. It also
 * identifies itself to the data-provisioning framework as a provider for the history resource
 * class. The framework reads the identity getters to register the provider. handleEvent receives
 * events on the one topic returned by getEventTopics and dispatches each event, by its task type,
 * to at most one manager. The managers are injected once through the constructor and held in final
 * fields.
 */
package com.samsung.solution.app.jacs.central.business.device.provisioning;

import com.samsung.solution.app.jacs.central.business.jacstate.JacStateHistoryManagerImpl;
import com.samsung.solution.app.jacs.central.business.permissions.group.JacGroupPermissionManagerImpl;
import com.samsung.solution.app.jacs.central.business.permissions.user.JacUserPermissionManagerImpl;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionManager;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Calendar;

import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;
import org.osgi.service.log.LogService;

public class JacProvisioningSpiServiceImpl implements IDataProvisioningSpiService, EventHandler {

	/**
	 * Resource class name the provisioning framework matches this provider against; the report
	 * provider uses a different one.
	 */
	private static final String HISTORY_RESOURCE_CLASS_NAME = "net.xoaframework.provisioning.IHistory";
	private static final String JACSTATE_ALGORITHM = "com.samsung.solution.app.jacs.central.business.device.provisioning.provisioning";
	private final LogService logService;
	private final JacStateHistoryManagerImpl jacStateHistoryManager;
	private final JacUserPermissionManagerImpl jacUserPermissionManager;
	private final JacGroupPermissionManagerImpl jacGroupPermissionManager;
	
	public JacProvisioningSpiServiceImpl(
			LogService logService, 
			JacStateHistoryManagerImpl jacStateHistoryManager,
			JacUserPermissionManagerImpl jacUserPermissionManager,
			JacGroupPermissionManagerImpl jacGroupPermissionManager) {
		this.logService = logService;
		this.jacStateHistoryManager = jacStateHistoryManager;
		this.jacUserPermissionManager = jacUserPermissionManager;
		this.jacGroupPermissionManager = jacGroupPermissionManager;
	}
	
	public String getResourceClassName() {
		return HISTORY_RESOURCE_CLASS_NAME;
	}

	public String getId() 
	{
		return JacProvisioningSpiServiceImpl.class.getName();
	}

	public String getProviderId() 
	{
		return "Samsung.UniThru";
	}

	public String getAlgorithm() {
		return JACSTATE_ALGORITHM;
	}

	public String getServiceClassName() {
		return IDataProvisioningSpiService.class.getName();
	}

	public void cleanup(Calendar startDate, Calendar endDate) throws DataProvisioningException {
	}

	// Clean up executed when JACS task is deleted
	public void handleEvent(Event event) {
		// Both values are read through the scheduler's completed-task property ids; the resource
		// id is the task id the chosen manager receives.
		String completedTaskType = (String) event.getProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskType.getId());
		Long taskId = (Long) event.getProperty(ICompletedTaskInfo.ICompletedTaskInfoPropertyIds.TaskResourceId.getId());
		try {
			// The type string is compared against three manager interface names in turn; a type
			// matching none of them, such as the reset-usage manager's name, falls through and
			// nothing is deleted.
			if (completedTaskType.equals(IJacGroupPermissionManager.class.getName())){
				jacGroupPermissionManager.deleteDevicesHistoryTaskSchedule(taskId);
			}
			else if(completedTaskType.equals(IJacUserPermissionManager.class.getName())){
				jacUserPermissionManager.deleteDevicesHistoryTaskSchedule(taskId);
			}
			else{
				if (completedTaskType.equals(IJacStateManager.class.getName()))
					jacStateHistoryManager.deleteDevicesHistoryTaskSchedule(taskId);
			}
		} catch (JacException e) {
			// A JacException from any branch is logged and swallowed, so it never reaches the
			// event dispatcher.
			logService.log(LogService.LOG_ERROR, "JacProvisioningSpiServiceImpl.handleEvent Exception while cleaning Task related data.", e);
		}
	}

	public String[] getEventTopics() {
		// The only topic subscribed to, so handleEvent sees completed-task deletions and no other
		// scheduler events.
		return new String[] { "net/xoaframework/scheduler/completedtaskinfo/DELETED" };
	}
}
