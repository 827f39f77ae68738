/*
 * Builds the runnable reset-usage task from its stored properties and hands it the services it
 * needs for devices, listings, message codes and user and group permission records. Injected
 * services sit in final fields, and each task it creates receives the same instances. The
 * inherited generateTaskName derives the task name from the reset-usage manager's interface name
 * and the properties' managed domain id. This is the same pair JacResetUsageManager uses to name
 * its scheduled task.
 */
package com.samsung.solution.app.jacs.central.business.device.resetusage;

import com.samsung.solution.app.jacs.central.business.AbstractTaskFactoryService;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.resetusage.IJacResetUsageManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.osgi.service.event.EventAdmin;

public class JACResetUsageCollectionFactoryService extends AbstractTaskFactoryService<JACResetUsageTaskProperties> {
	
	private final EventAdmin eventAdmin;
	private final IJACDeviceOperationCore jacDeviceOperationCore;
	private final IListingManagerService listingManagerService;
	private final IJacUserPermissionDao userPermissionDao;	
	private final IJacGroupPermissionDao groupPermissionDao;
	private final IMessageCodeManagerService messageCodeManagerService;

	public JACResetUsageCollectionFactoryService(
			ITaskNameManager taskNameManager, 
			EventAdmin eventAdmin,
			IJACDeviceOperationCore jacDeviceOperationCore, 
			IListingManagerService listingManagerService,
			IMessageCodeManagerService messageCodeManagerService,
			IJacUserPermissionDao userPermissionDao,
			IJacGroupPermissionDao groupPermissionDao) {
		super(taskNameManager);
		this.eventAdmin = eventAdmin;
		this.jacDeviceOperationCore = jacDeviceOperationCore;
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.userPermissionDao = userPermissionDao;
		this.groupPermissionDao = groupPermissionDao;
	}
	
	@Override
	public ISpiTask createRunnableTask(final JACResetUsageTaskProperties taskProperties) {
		// The user id is taken from the security context at the moment the task is created. The
		// factory's own provider and service ids are passed twice: once as the task's ids and once
		// as the factory ids it reports back.
		return new JACResetUsageTask(generateTaskName(IJacResetUsageManager.class.getName(), taskProperties.getManagedDomainId()), IJacResetUsageManager.class.getName(), SecurityUtils.getUserId(),
				eventAdmin, getProviderId(), getId(), getProviderId(), getId(), taskProperties, listingManagerService,
				messageCodeManagerService, jacDeviceOperationCore, userPermissionDao, groupPermissionDao);
	}

}
