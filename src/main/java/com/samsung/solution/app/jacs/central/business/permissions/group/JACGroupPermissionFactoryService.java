/*
 * Creates group permission tasks for the scheduler. The constructor stores the collaborators once,
 * and createRunnableTask builds a new JACGroupPermissionTask from the given properties. Every task
 * it creates reuses those same instances. The task name is generated from the manager interface's
 * class name and the managed domain id. The acting user is read from SecurityUtils at the moment
 * each task is created.
 */
package com.samsung.solution.app.jacs.central.business.permissions.group;

import com.samsung.solution.app.jacs.central.business.AbstractTaskFactoryService;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

public class JACGroupPermissionFactoryService extends AbstractTaskFactoryService<JACGroupPermissionTaskProperties> {
	private static final Logger logger = Logger.getLogger(JACGroupPermissionFactoryService.class);
	private final EventAdmin eventAdmin;
	/**
	 * Not copied per task: every JACGroupPermissionTask built here receives this same dispatcher.
	 */
	private final IJACGroupPermissionCentralDispatcher dispatcher;
	private final JACGroupPermissionInfoProcessor infoProcessor;
	private final IJacGroupPermissionDao permissionDao;
	private final IMessageCodeManagerService messageCodeManagerService;
	private final IListingManagerService listingManagerService;	
	

	/**
	 * Only the task name manager goes to the superclass. The remaining arguments are kept for
	 * createRunnableTask, with initMessageService stored as messageCodeManagerService.
	 */
	public JACGroupPermissionFactoryService(ITaskNameManager initTaskNameManager, EventAdmin initEventAdmin, IJACGroupPermissionCentralDispatcher dispatcher,
			JACGroupPermissionInfoProcessor infoProcessor, IJacGroupPermissionDao permissionDao, IListingManagerService listingManagerService, IMessageCodeManagerService initMessageService) {
		super(initTaskNameManager);
		this.eventAdmin = initEventAdmin;
		this.dispatcher = dispatcher;
		this.infoProcessor = infoProcessor;
		this.permissionDao = permissionDao;
		this.listingManagerService = listingManagerService;
		messageCodeManagerService = initMessageService;
	}

	@Override
	public ISpiTask createRunnableTask(JACGroupPermissionTaskProperties taskParameters) {
		// The user id is taken from the current security context when this method runs, not when
		// the factory was built. getProviderId() and getId() each appear twice in this argument
		// list, in the same order both times.
		return new JACGroupPermissionTask(generateTaskName(IJacGroupPermissionManager.class.getName(), taskParameters.getManagedDomainId()),
				IJacGroupPermissionManager.class.getName(), SecurityUtils.getUserId(), eventAdmin, getProviderId(), getId(), getProviderId(), getId(),
				taskParameters, dispatcher, infoProcessor, permissionDao, listingManagerService, messageCodeManagerService);
	}
	
}
