/*
 * Refreshes the accounting-related properties of every JAC device in one managed domain. runTask
 * swaps the thread's XOA context for one wrapping the domain and starts a background SNMP
 * collection over the domain's devices. It then asks each JAC device for its JAC details through
 * the operation core, maps state, support flag, URL and schema onto the stored record, and saves
 * it through the DAO. Finally it waits for the collection. A failure on one device is logged and
 * skipped. Failures creating or running the collection become RuntimeException, and the previous
 * context is restored in every case.
 */
package com.samsung.solution.app.jacs.central.business.device.updateaccprops;

import com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask;
import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.dao.jacstate.IJacStateManagerDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.io.Serializable;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.devicemgt.IDeviceDataCollectionWithPriority;
import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * Class works whenever run under context of managed domain.
 * The important method is {@link #runTask(com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum)}, where task is processed.
 *
 */
public class JACUpdateAccPropsTask extends AbstractJacDeviceOrientedTask<JACUpdateAccPropsTaskProperties> {

    private static final Logger logger = Logger.getLogger(JACUpdateAccPropsTask.class);

    /**
     * The two values written to the device's jacSupported property by updateProperties.
     */
    private static final String ACCOUNTING_SUPPORTED = "Supported";

    private static final String ACCOUNTING_NOT_SUPPORTED = "Not Supported";

    /**
     * The bound passed to waitForComplete for the SNMP collection task.
     */
    private static final long DEVICE_DATA_COLLECTION_TIMEOUT = 30000L;

    private IJACDeviceOperationCore jacDeviceOperationImpl;

    private final IJacStateManagerDao jacStateManagerDao;

    private final ITaskManagerService taskManagerService;

    private final IDeviceDataCollectionWithPriority dataCollectionService;

    private final IXoaContextHolderSpiService xoaContextHolderService;

    public JACUpdateAccPropsTask(String taskName, String taskType, String userId, EventAdmin eventAdminService, String providerId,
            String serviceId, String taskFactoryProviderId, String taskFactoryServiceId, JACUpdateAccPropsTaskProperties jacUpdateAccPropsTaskProperties,
            IJACDeviceOperationCore jacDeviceOperationCore, IJacStateManagerDao jacStateManagerDao,
            IMessageCodeManagerService messageCodeManagerService, IListingManagerService listingManagerService, ITaskManagerService taskManagerService,
            IDeviceDataCollectionWithPriority dataCollectionService, IXoaContextHolderSpiService xoaContextHolderService) {

        super(taskName, taskType, userId, eventAdminService, providerId, serviceId, taskFactoryProviderId, taskFactoryServiceId, jacUpdateAccPropsTaskProperties,
                listingManagerService, messageCodeManagerService, logger);
        this.jacDeviceOperationImpl = jacDeviceOperationCore;
        this.jacStateManagerDao = jacStateManagerDao;
        this.taskManagerService = taskManagerService;
        this.dataCollectionService = dataCollectionService;
        this.xoaContextHolderService = xoaContextHolderService;
    }

    /**
     * Implemented as follows:
     * 1) start complete SNMP collection
     * 2) iterate over jac device and update them with non-SNMP settings
     * 3) wait for complete SNMP collection
     */
    @Override
    protected void runTask(final JacTaskTypeEnum type) {
        // The domain id is set in the properties by JACUpdateAccPropsTaskProperties.create.
        Long managedDomainId = getCallbackProperties().getManagedDomainId();

        // Saved so the finally block can put this thread back exactly as it was found.
        IXoaContext oldContext = xoaContextHolderService.getXoaContext();
        try {
            // From here until the finally block, code on this thread sees this domain in the
            // current context.
            xoaContextHolderService.setContext(new XoaContextImpl(getManagedDomain(managedDomainId)));

            // Only the SNMP properties are collected here; everything else is fetched per device
            // in processNonSnmpProperties.
            ITask task = dataCollectionService.createRunnableTask(getDeviceIds(managedDomainId), IJacDevice.SNMP_PROPERTIES,
                    IDeviceDataCollectionWithPriority.DataCollectionTaskType.BACKGROUND, false);
            // the collection's devices are those of the domain: none when the domain has none
            ((ISpiTask) task).setManagedDomainResourceId(managedDomainId);
            // The collection starts before the per-device loop so that both run at the same time;
            // the wait comes only after the loop.
            taskManagerService.start(task);
            processNonSnmpProperties(managedDomainId);
            taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);

        } catch (DeviceManagementException | TaskManagerException e) {
            // Wrapping in an unchecked exception still runs the finally block, so the context is
            // restored on failure too.
            throw new RuntimeException(e);
        } finally {
            xoaContextHolderService.setContext(oldContext);
        }
    }

    /**
     * Iterates over and updates jac device data not included in {@link IJacDevice#SNMP_PROPERTIES}
     *
     * @param managedDomainId
     *            current managed domain id
     */
    private void processNonSnmpProperties(Long managedDomainId) {
        for (Long jacDeviceId: getJacDeviceIds(managedDomainId, false)) {
            // Once the task state is anything other than RUNNING, the remaining devices are
            // skipped, but runTask still waits for the SNMP collection.
            if (!ITask.RunningTaskState.RUNNING.equals(getTaskState())) {
                break;
            }

            // If the lookup yields null, the exception thrown on the next line is caught and
            // logged like any other per-device failure.
            IJacDevice device = JacListingServiceUtils.getJacDeviceById(this.getListingManagerService(), jacDeviceId);
            try {
                IJacDevice jacDetails = jacDeviceOperationImpl.getJacDetails(device.getCoreDeviceId(), device.getAccessCode());

                // When no details come back, the stored record is neither changed nor saved.
                if (jacDetails != null) {
                    updateProperties(device, jacDetails);
                }
            } catch (Exception e) {
                // Catching here keeps one device's failure from stopping the loop over the rest.
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Copies the device's reply onto the stored record, choosing among three cases by error code,
     * then derives the HDD flag from the schema and saves. The save happens on every path, error
     * replies included.
     */
    private void updateProperties(IJacDevice device, IJacDevice response) {
        logger.debug(String.format("Processing device response %s.", response));
        // State and State string
        if (response.getErrorCode() == null) {
            device.setJacSchema(response.getJacSchema());

            if (response.getJacState() != null) {
                device.setJacState(response.getJacState());
                device.setJacSupported(ACCOUNTING_SUPPORTED);

                logger.info("Set the JAC Device ID=" + device.getCoreDeviceId() + " state to SUPPORTED.");
            } else {

                device.setJacState(JacStateEnum.DISABLED);
                logger.info(
                        "Set the JAC Device ID=" + device.getCoreDeviceId() + " to NOT SUPPORTED as Response haven't returned any Jac State");
                device.setJacSupported(ACCOUNTING_NOT_SUPPORTED);
            }

            // A missing URL in the reply keeps the one already stored.
            if (response.getJacUrl() != null) {
                device.setJacUrl(response.getJacUrl());
            }
        } else if (response.getErrorCode().equals(JacException.JACExceptionCode.HttpPageNotFound)) {
            // Device without Accounting feature will not have JacState available, no accounting
            logger.info("Set the JAC Device ID=" + device.getCoreDeviceId() + " to NOT SUPPORTED as device returns HttpPageNotFound");
            device.setJacSupported(ACCOUNTING_NOT_SUPPORTED);
        } else {
            // Any other error code leaves the state and support flag untouched, but the schema
            // handling and the save below still run.
            logger.info("Kept the state for Device ID=" + device.getCoreDeviceId() + " as is despite it returns error.");
        }

        // Determine whether device is running NON_HDD_SCHEMA
        int jacSchema = response.getJacSchema();
        logger.debug(String.format("Schema mode %d.", jacSchema));
        if (jacSchema > 0) {
            // Example: 5003 sets nonHddSchema to true and 5004 sets it to false. 4999 falls to
            // default, which sets false and overwrites the stored schema with 5000.
            switch (jacSchema) {
                case 5000:
                case 5002:
                case 5004:
                    device.setNonHddSchema(false);
                    break;
                case 5001:
                case 5003:
                    device.setNonHddSchema(true);
                    break;
                default:
                    device.setNonHddSchema(false);
                    device.setJacSchema(5000); // force to 5000 due to invalid schema detection
                    break;
            }
        }
        // Set the device properties.
        try {
            logger.info("Saving device dto=" + device);
            // A failed save is only logged, so processing goes on to the next device.
            jacStateManagerDao.setJACDeviceProperties(device);
        } catch (Exception e) {
            // Write exception message as log.
            logger.error(e.getMessage(), e);
        }
    }

    private IManagedDomain getManagedDomain(Long managedDomainId) {
        // Finds the domain by its resource id through the listing service registered for
        // IManagedDomain, cast unchecked to the typed listing service.
        return ((IListingService<IManagedDomain>) ObjectUtils.<IListingService<?>> uncheckedCast(getListingManagerService().getService(
                IManagedDomain.class.getName()))).getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), managedDomainId);
    }

    /**
     * A minimal context that carries only the managed domain; it is installed by runTask for the
     * duration of the run.
     */
    private static class XoaContextImpl implements IXoaContext, Serializable {

        private static final long serialVersionUID = -5562898086947297963L;

        private final IManagedDomain managedDomain;

        public XoaContextImpl(IManagedDomain managedDomain) {
            this.managedDomain = managedDomain;
        }

        @Override
        public IManagedDomain getManagedDomain() {
            return managedDomain;
        }
    }
}
