/*
 * Builds one usage-collection task for each run of the scheduled job: createRunnableTask turns the
 * task properties into a JACUsageCollectionTask. It names the task from the IJacUsageManager class
 * name and the managed domain id, which is the same pair JacUsageManager uses for its scheduler
 * entry. The collaborators given at construction are only stored and passed on unchanged to every
 * task created. Each task runs under whatever user id SecurityUtils reports on the thread that
 * calls createRunnableTask.
 */
package com.samsung.solution.app.jacs.central.business.device.usage;

import com.samsung.solution.app.jacs.central.business.AbstractTaskFactoryService;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.usage.IJacUsageManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.group.IJacGroupPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.permissions.user.IJacUserPermissionDao;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * Factory service for {@link JACUsageCollectionTask}.
 */
public class JACUsageCollectionFactoryService extends AbstractTaskFactoryService<JACUsageTaskProperties> {
    private static final Logger logger = Logger.getLogger(JACUsageCollectionFactoryService.class);
    /**
     * The collaborators below are injected once and shared by every task this factory creates; the
     * factory itself never calls them.
     */
    private final EventAdmin eventAdmin;
    private final IJACDeviceOperationCore jacDeviceOperationCore;
    private final IListingManagerService listingManagerService;
    private final IJacUserPermissionDao userPermissionDao;
    private final IJacGroupPermissionDao groupPermissionDao;
    private final IDeviceAccountPropertiesDao deviceAccountPropertiesDao;
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * taskNameManager goes to the base class, which generateTaskName relies on; every other
     * argument is stored only to be handed to new tasks.
     */
    public JACUsageCollectionFactoryService(ITaskNameManager taskNameManager, EventAdmin eventAdmin,
                                            IJACDeviceOperationCore jacDeviceOperationCore,
                                            IListingManagerService listingManagerService,
                                            IJacUserPermissionDao userPermissionDao,
                                            IJacGroupPermissionDao groupPermissionDao,
                                            IDeviceAccountPropertiesDao deviceAccountPropertiesDao,
                                            IMessageCodeManagerService messageCodeManagerService) {
        super(taskNameManager);
        this.eventAdmin = eventAdmin;
        this.jacDeviceOperationCore = jacDeviceOperationCore;
        this.listingManagerService = listingManagerService;
        this.userPermissionDao = userPermissionDao;
        this.groupPermissionDao = groupPermissionDao;
        this.deviceAccountPropertiesDao = deviceAccountPropertiesDao;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public ISpiTask createRunnableTask(JACUsageTaskProperties taskProperties) {
        // The factory's own provider id and service id are passed twice, filling both the task's
        // provider/service pair and its factory provider/service pair. The user id is read when
        // the task is created, so the task carries the identity of the thread that asked for it.
        return new JACUsageCollectionTask(
            generateTaskName(IJacUsageManager.class.getName(), taskProperties.getManagedDomainId()),
            IJacUsageManager.class.getName(),
            SecurityUtils.getUserId(),
            eventAdmin,
            getProviderId(),
            getId(),
            getProviderId(),
            getId(),
            taskProperties,
            listingManagerService, messageCodeManagerService, jacDeviceOperationCore, userPermissionDao,
            groupPermissionDao, deviceAccountPropertiesDao);
    }
}
