/*
 * Builds the runnable task that refreshes the accounting properties of the JAC devices in one
 * managed domain. The constructor only stores the services. createRunnableTask hands all of them
 * to a new JACUpdateAccPropsTask, together with a name built from the manager's interface name and
 * the domain id. It also passes the calling user's id and this factory's provider id and id, which
 * serve as both the service ids and the task-factory ids.
 */
package com.samsung.solution.app.jacs.central.business.device.updateaccprops;

import com.samsung.solution.app.jacs.central.business.AbstractTaskFactoryService;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.updateaccprops.IJacUpdateAccPropsManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.devicemgt.IDeviceDataCollectionWithPriority;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

public class JACUpdateAccPropsFactoryService extends AbstractTaskFactoryService<JACUpdateAccPropsTaskProperties> {

    private static final Logger logger = Logger.getLogger(JACUpdateAccPropsFactoryService.class);

    /**
     * These services are held only to be passed on to each task; this factory calls none of them
     * itself.
     */
    private final EventAdmin eventAdmin;

    private final IJACDeviceOperationCore jacDeviceOperationCore;

    private final IJacStateManagerDao jacStateManagerDao;

    private final IMessageCodeManagerService messageCodeManagerService;

    private final IListingManagerService listingManagerService;

    private final ITaskManagerService taskManagerService;

    private final IDeviceDataCollectionWithPriority dataCollectionService;

    private final IXoaContextHolderSpiService xoaContextHolderService;

    public JACUpdateAccPropsFactoryService(ITaskNameManager taskNameManager, EventAdmin eventAdmin, IJACDeviceOperationCore jacDeviceOperationCore,
            IJacStateManagerDao jacStateManagerDao, IMessageCodeManagerService messageCodeManagerService, IListingManagerService listingManagerService,
            ITaskManagerService taskManagerService, IDeviceDataCollectionWithPriority dataCollectionService,
            IXoaContextHolderSpiService xoaContextHolderService) {
        // The superclass uses the task name manager for generateTaskName, which is called both
        // here and by JacUpdateAccPropsManager.
        super(taskNameManager);
        this.eventAdmin = eventAdmin;
        this.jacDeviceOperationCore = jacDeviceOperationCore;
        this.jacStateManagerDao = jacStateManagerDao;
        this.messageCodeManagerService = messageCodeManagerService;
        this.listingManagerService = listingManagerService;
        this.taskManagerService = taskManagerService;
        this.dataCollectionService = dataCollectionService;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    @Override
    public ISpiTask createRunnableTask(JACUpdateAccPropsTaskProperties taskProperties) {
        // The name uses the same arguments as the scheduled entry built in
        // JacUpdateAccPropsManager.newScheduledTask. The user id is read from the thread creating
        // the task, not the one running it.
        return new JACUpdateAccPropsTask(
                generateTaskName(IJacUpdateAccPropsManager.class.getName(), taskProperties.getManagedDomainId()),
                IJacUpdateAccPropsManager.class.getName(), SecurityUtils.getUserId(), eventAdmin, getProviderId(), getId() /* ServiceId */,
                getProviderId(), getId() /* TaskFactoryServiceId */, taskProperties, jacDeviceOperationCore, jacStateManagerDao, messageCodeManagerService,
                listingManagerService, taskManagerService, dataCollectionService, xoaContextHolderService);
    }
}
