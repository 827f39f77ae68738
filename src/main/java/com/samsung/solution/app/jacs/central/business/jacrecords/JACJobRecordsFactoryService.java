/*
 * Builds runnable job-records tasks for the scheduler. The factory holds the event admin, device
 * operation core, listing and message services, three DAOs and the transaction manager. It keeps
 * them only to pass them, together with each run's properties, into a new JACJobRecordsTask. Task
 * name generation, the provider id and the id all come from the base factory class.
 */
package com.samsung.solution.app.jacs.central.business.jacrecords;

import com.samsung.solution.app.jacs.central.business.AbstractTaskFactoryService;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacrecords.IJacJobRecordsDao;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao;
import com.samsung.solution.app.jacs.central.localapi.dao.userdeviceacc.IDeviceAccountPropertiesDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * The task factory service for {@link JACJobRecordsTask}.
 */
public class JACJobRecordsFactoryService extends AbstractTaskFactoryService<JACJobRecordsTaskProperties> {

    private static final Logger logger = Logger.getLogger(JACJobRecordsFactoryService.class);

    private final EventAdmin eventAdmin;
    private final IJACDeviceOperationCore jacDeviceOperationCore;
    private final IListingManagerService listingManagerService;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IJacJobRecordsDao jobRecordsDao;
    private final IJacStateManagerDao jacStateManagerDao;
    private final IDeviceAccountPropertiesDao deviceAccountPropertiesDao;
    private final PlatformTransactionManager platformTransactionManager;

    /**
     * Each argument is stored as given, with no null check, and the task name manager is handed to
     * the base class.
     */
    public JACJobRecordsFactoryService(ITaskNameManager taskNameManager, BundleContext bundleContext,
            EventAdmin eventAdmin, IJACDeviceOperationCore jacDeviceOperationCore, IJacJobRecordsDao jobRecordsDao,
            IListingManagerService listingManagerService, IMessageCodeManagerService messageCodeManagerService,
            IJacStateManagerDao jacStateManagerDao, IDeviceAccountPropertiesDao deviceAccountPropertiesDao,
            PlatformTransactionManager platformTransactionManager) {
        super(taskNameManager);
        this.eventAdmin = eventAdmin;
        this.jacDeviceOperationCore = jacDeviceOperationCore;
        this.jobRecordsDao = jobRecordsDao;
        this.listingManagerService = listingManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.jacStateManagerDao = jacStateManagerDao;
        this.deviceAccountPropertiesDao = deviceAccountPropertiesDao;
        this.platformTransactionManager = platformTransactionManager;
    }

    /**
     * Every call makes a fresh task. Its name is generated from the job-records manager interface
     * name and the managed domain id in the properties. The user id is read from SecurityUtils on
     * the calling thread at the moment the task is created. The provider id and id pair is passed
     * twice, and the argument order must match the task's constructor.
     */
    @Override
    public ISpiTask createRunnableTask(JACJobRecordsTaskProperties taskProperties) {
        return new JACJobRecordsTask(generateTaskName(IJacJobRecordsManager.class.getName(),
                                     taskProperties.getManagedDomainId()), IJacJobRecordsManager.class.getName(),
                                     SecurityUtils.getUserId(), eventAdmin, getProviderId(), getId(), getProviderId(),
                                     getId(), taskProperties, jacDeviceOperationCore, jobRecordsDao, listingManagerService,
                                     messageCodeManagerService, jacStateManagerDao, deviceAccountPropertiesDao,
                                     platformTransactionManager);
    }
}
