/*
 * Builds a JACStateManagementTask for the task scheduler's SPI each time createRunnableTask is
 * called. The constructor receives the services once, and every created task gets those same
 * instances. Each task also gets a name generated for the properties' managed domain, the current
 * user's id and this factory's provider id.
 */
package com.samsung.solution.app.jacs.central.business.jacstate;

import com.samsung.solution.app.jacs.central.business.AbstractTaskFactoryService;
import com.samsung.solution.app.jacs.central.localapi.business.jacstate.IJacStateManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * JAC central factory of task to Activate or Deactivate JAC State on PEPs.
 */
public class JACStateManagerFactoryService extends AbstractTaskFactoryService<JACStateTaskProperties> {
    private static final Logger logger = Logger.getLogger(JACStateManagerFactoryService.class);

    /**
     * These service fields are never used by the factory itself; they are held only to be passed
     * into every task it creates.
     */
    private final EventAdmin eventAdmin;
    private final JACStateMgtInfoProcessor jacStateMgtInfoProcessor;
    private final IJACStateMgtCentralDispatcher jacStateMgtCentralDispatcher;
    private final IListingManagerService listingManagerService;
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Ctor.
     *
     * @param taskNameManager            taskNameManager
     * @param eventAdmin                 EventAdmin service
     * @param jacStateMgtInfoProcessor   jacStateMgtInfoProcessor processor
     * @param jacStateMgtCentralDispatcher jacStateMgtCentralDispatcher dispatcher
     * @param listingManagerService      listingManagerService
     * @param messageCodeManagerService  messageService
     */
    public JACStateManagerFactoryService(final ITaskNameManager taskNameManager, EventAdmin eventAdmin,
                                         JACStateMgtInfoProcessor jacStateMgtInfoProcessor,
                                         IJACStateMgtCentralDispatcher jacStateMgtCentralDispatcher,
                                         IListingManagerService listingManagerService,
                                         IMessageCodeManagerService messageCodeManagerService) {
        super(taskNameManager);
        this.eventAdmin = eventAdmin;
        this.jacStateMgtInfoProcessor = jacStateMgtInfoProcessor;
        this.jacStateMgtCentralDispatcher = jacStateMgtCentralDispatcher;
        this.listingManagerService = listingManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    public ISpiTask createRunnableTask(JACStateTaskProperties taskProperties) {
        logger.info("JACStateManagerFactoryService (createRunnableTask)");
        // The task name is generated from the manager interface name and the managed domain id;
        // the user id is read when the task is created, not when it later runs.
        JACStateManagementTask pepsTask =  new JACStateManagementTask(generateTaskName(IJacStateManager.class.getName(),
                taskProperties.getManagedDomainId()), SecurityUtils.getUserId(),
                eventAdmin, getProviderId(), taskProperties,
                jacStateMgtInfoProcessor, jacStateMgtCentralDispatcher, listingManagerService,
                messageCodeManagerService);
        return pepsTask;
    }

    /**
     * Logs that the factory service is initialized.
     */
    public void initialized() {
        // Only writes a log line; no state is set.
        logger.info("JACStateManagerFactoryService.initialized()");
    }
}
