/*
 * Builds runnable user permission tasks for the task framework. The constructor keeps the
 * collaborators it is given. createRunnableTask then passes those same instances, together with
 * the caller's task properties, into every JACUserPermissionTask it creates.
 */
package com.samsung.solution.app.jacs.central.business.permissions.user;

import com.samsung.solution.app.jacs.central.business.AbstractTaskFactoryService;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
* This class implements the factory service for the user permission task
* 
*/
public class JACUserPermissionFactoryService extends
		AbstractTaskFactoryService<JACUserPermissionTaskProperties> {
	private static final Logger logger = Logger
			.getLogger(JACUserPermissionFactoryService.class);
	/**
	 * Held for the lifetime of the factory and shared by all tasks it creates.
	 */
	private final EventAdmin eventAdmin;
	private final IJACUserPermissionCentralDispatcher dispatcher;
	private final JACUserPermissionInfoProcessor infoProcessor;
	private final IJacUserPermissionDao permissionDao;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IListingManagerService listingManagerService;

	public JACUserPermissionFactoryService(ITaskNameManager taskNameManager,
			EventAdmin eventAdmin,
			IJACUserPermissionCentralDispatcher dispatcher,
			JACUserPermissionInfoProcessor infoProcessor,
			IJacUserPermissionDao permissionDao,
			IListingManagerService listingManagerService,
			IMessageCodeManagerService messageService) {
		// The task name manager goes only to the base class, and no field here keeps it.
		super(taskNameManager);
		this.eventAdmin = eventAdmin;
		this.dispatcher = dispatcher;
		this.infoProcessor = infoProcessor;
		this.permissionDao = permissionDao;
		this.listingManagerService = listingManagerService;
		this.messageCodeManagerService = messageService;
	}

	/**
	 * The task name is built by the base class's generateTaskName from the manager interface's
	 * class name and the managed domain id in the properties. The user id is read from
	 * SecurityUtils each time this method runs, not once at construction, so each task gets the
	 * user current at its creation.
	 */
	@Override
	public ISpiTask createRunnableTask(JACUserPermissionTaskProperties taskProperties) {
		return new JACUserPermissionTask(generateTaskName(
				IJacUserPermissionManager.class.getName(),
				taskProperties.getManagedDomainId()),
				IJacUserPermissionManager.class.getName(), SecurityUtils.getUserId(),
				eventAdmin, getProviderId(), getId(), getProviderId(), getId(), taskProperties,
				dispatcher, infoProcessor, permissionDao, listingManagerService,
				messageCodeManagerService);
	}

}
