/*
 * Builds the notify-usage tasks that the scheduler runs. It receives the services such a task
 * needs once, through the constructor, and passes them into each new JACNotifyUsageTask together
 * with that run's properties. Each task name comes from the IJacNotifyUsageManager interface name
 * and the managed domain id. JacNotifyUsageManager uses the same inputs when it creates the
 * scheduled job, so a job and the task it produces carry one name.
 */
package com.samsung.solution.app.jacs.central.business.device.notifyusage;

import com.samsung.solution.app.jacs.central.business.AbstractTaskFactoryService;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettingsManager;
import com.samsung.solution.app.jacs.central.localapi.business.notifyusage.IJacNotifyUsageManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

public class JACNotifyUsageFactoryService extends AbstractTaskFactoryService<JACNotifyUsageTaskProperties> {

    private static final Logger logger = Logger.getLogger(JACNotifyUsageFactoryService.class);

    private final EventAdmin eventAdmin;
    private final IJACDeviceOperationCore jacDeviceOperationCore;
    private final IJacSettingsManager jacSettingsManager;
    private final IListingManagerService listingManagerService;
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * The task name manager goes to the base class. The other services are kept only to be
     * forwarded unchanged to every task this factory creates.
     */
    public JACNotifyUsageFactoryService(ITaskNameManager taskNameManager, EventAdmin eventAdmin, IJACDeviceOperationCore jacDeviceOperationCore,
                                         IListingManagerService listingManagerService, IMessageCodeManagerService messageCodeManagerService, IJacSettingsManager jacSettingsManager) {
        super(taskNameManager);
        this.eventAdmin = eventAdmin;
        this.jacDeviceOperationCore = jacDeviceOperationCore;
        this.listingManagerService = listingManagerService;
        this.jacSettingsManager = jacSettingsManager;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public ISpiTask createRunnableTask(JACNotifyUsageTaskProperties taskProperties) {
        // The user id is read from the security context each time a task is created, not when the
        // factory is built. This factory's provider id and service id are passed twice: once as
        // the task's own ids and once as the ids of the factory that made it.
        return new JACNotifyUsageTask(generateTaskName(IJacNotifyUsageManager.class.getName(), taskProperties.getManagedDomainId()), IJacNotifyUsageManager.class.getName(), SecurityUtils.getUserId(), eventAdmin, getProviderId(), getId(), getProviderId(), getId(), taskProperties, jacDeviceOperationCore, jacSettingsManager, listingManagerService, messageCodeManagerService);
    }
}
