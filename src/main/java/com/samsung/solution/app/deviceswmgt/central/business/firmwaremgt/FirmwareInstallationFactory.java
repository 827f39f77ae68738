/*
 * Builds firmware installation tasks for a scheduler: it registers the configuration properties
 * those tasks read, turns serialized parameter bytes back into a task, and stamps each parameter
 * object with identity and scheduling data before wrapping it in a FirmwareInstallationTask with
 * the injected services. deserialize runs decode, null check and task creation in that order, and
 * turns any TaskFactoryException into a DeserializerException. All fields are final and set once
 * in the constructor, then handed to every task this factory creates. Task creation reads the
 * simultaneous-threads property, whose default of 5 comes from registerConfigurationProperties.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.FirmwareInstallationParams;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareInstallationFactory;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationContext;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.UUID;

import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.xoacommunication.IRequester;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;

public class FirmwareInstallationFactory implements IFirmwareInstallationFactory
{
    private static final Logger logger = Logger.getLogger(FirmwareInstallationFactory.class);

    /**
     * Configuration key read by fillFirmwareInstallationParamsRequiredData on every task creation;
     * it is registered with the default below.
     */
    private static final String SIMULTANEOUS_OPERATION_THREADS_PROPERTY = "FirmwareInstallation.simultaneous.model.scenarios";
    private static final int SIMULTANEOUS_OPERATION_THREADS_DEFAULT_VALUE = 5;
    /**
     * Returned unchanged by getAlgorithm.
     */
    private static final String ALGORITHM = "HTTP";

    /**
     * These identity values are copied into each parameter object, so a stored task records the
     * provider, service and type of the factory that built it.
     */
    public static final String PROVIDER_ID = "Samsung.UniThru";
    public static final String SERVICE_ID = FirmwareInstallationFactory.class.getName();
    public static final String TASK_TYPE = "com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.IFirmwareManagementService";

    private final EventAdmin eventAdmin;
    private final BundleContext bundleContext;
    private final IConfigurationManagement configurationManagement;
    private final IListingManagerService listingManagerService;
    private final IEventLogService eventLogService;
    private final IRepositoryService repositoryService;

    private final IDownloadCenterRepository downloadCenterRepository;
    private final IFirmwareRepositoryManager firmwareRepositoryManager;
    private final IFirmwareInstallationRegistry registry;
    private final IRequester<FirmwareInstallationRequest, FirmwareManagementCode> firmwareInstallationRequester;
    private final IDeviceDataCollectionService dataCollectionService;
    private final ITaskManagerService taskManagerService;

    /**
     * Only stores the references and checks none of them for null. The same service instances are
     * shared by every task created later.
     */
    public FirmwareInstallationFactory(final IConfigurationManagement configurationManagement,
                                       final IListingManagerService listingManagerService,
                                       final IRepositoryService repositoryService,
                                       final IFirmwareRepositoryManager firmwareRepositoryManager,
                                       final IDownloadCenterRepository downloadCenterRepository,
                                       final IFirmwareInstallationRegistry registry,
                                       final IDeviceDataCollectionService dataCollectionService,
                                       final ITaskManagerService taskManagerService,
                                       final IRequester<FirmwareInstallationRequest, FirmwareManagementCode> firmwareInstallationRequester,
                                       final BundleContext bundleContext,
                                       final IEventLogService eventLogService,
                                       final EventAdmin eventAdmin)
    {
        this.configurationManagement = configurationManagement;
        this.listingManagerService = listingManagerService;
        this.repositoryService = repositoryService;
        this.firmwareRepositoryManager = firmwareRepositoryManager;
        this.downloadCenterRepository = downloadCenterRepository;
        this.registry = registry;
        this.dataCollectionService = dataCollectionService;
        this.taskManagerService = taskManagerService;
        this.firmwareInstallationRequester = firmwareInstallationRequester;
        this.bundleContext = bundleContext;
        this.eventLogService = eventLogService;
        this.eventAdmin = eventAdmin;
    }

    /**
     * Each key is registered with its default, mostly taken from FirmwareInstallationContext
     * constants. Only the simultaneous-threads key is read in this class; the other keys are left
     * for the tasks to read.
     */
    public void registerConfigurationProperties()
    {
        configurationManagement.register(SIMULTANEOUS_OPERATION_THREADS_PROPERTY, SIMULTANEOUS_OPERATION_THREADS_DEFAULT_VALUE);
        configurationManagement.register("FirmwareInstallation.http.connection.timeout", FirmwareInstallationContext.DEFAULT_CONNECTION_TIMEOUT);
        configurationManagement.register("FirmwareInstallation.no.progress.change.timeout", FirmwareInstallationContext.DEFAULT_FIRMWARE_SEND_NO_CHANGE_TIMEOUT);
        configurationManagement.register("FirmwareInstallation.http.port", FirmwareInstallationContext.DEFAULT_HTTP_PORT);
        configurationManagement.register("FirmwareInstallation.https.port", FirmwareInstallationContext.DEFAULT_HTTPS_PORT);
        configurationManagement.register("FirmwareInstallation.progress.update.interval", FirmwareInstallationContext.DEFAULT_PROGRESS_UPDATE_TIMEOUT);
        configurationManagement.register("FirmwareInstallation.simultaneously.updated.devices", FirmwareInstallationContext.DEFAULT_SIMULTANEOUS_SEND_COUNT);
        configurationManagement.register("FirmwareInstallation.http.socket.timeout", FirmwareInstallationContext.DEFAULT_SOCKET_TIMEOUT);
        configurationManagement.register("FirmwareInstallation.wait.for.version.change.minutes", FirmwareInstallationContext.DEFAULT_WAIT_FOR_UPDATED_TIMEOUT_MINUTES);
    }

    /**
     * Returns the SPI factory interface name, not this class's name.
     */
    public String getServiceClassName()
    {
        return ITaskFactorySpiService.class.getName();
    }

    /**
     * Decoding, validation and creation run in this order, so validateParams rejects a null decode
     * result before createRunnableTask sees it. Because of that, createRunnableTask's null branch
     * never runs on this path.
     */
    @Override
    public ISpiTask deserialize( final byte[] data )
        throws DeserializerException
    {
        try {
            FirmwareInstallationParams params = getTaskPropertiesFromBinary( data );
            validateParams( params );

            return createRunnableTask( params );
        } catch( TaskFactoryException e ) {
            // The caught exception and its code are dropped: every TaskFactoryException becomes
            // InvalidParameterValue with a null first argument.
            throw new DeserializerException( null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue );
        }
    }

    /**
     * Overwrites identity and scheduling fields in place. Null input is ignored without an error.
     */
    public void fillFirmwareInstallationParamsRequiredData(final FirmwareInstallationParams params) {
        if (params == null) {
            return;
        }
        // The application id comes from the bundle this factory's BundleContext belongs to.
        params.setApplicationId(OsgiUtils.getApplicationId(bundleContext.getBundle()));
        // A new random UUID is drawn on every call, so filling the same parameter object twice
        // gives it a new task name.
        params.setTaskName(UUID.randomUUID().toString());
        // User fields come from the security context of the calling thread, so they reflect
        // whoever triggers creation, including a deserialization.
        params.setUserId(SecurityUtils.getUserId());
        params.setUserResourceId(SecurityUtils.getUserResourceId());
        params.setFactoryProviderId(getProviderId());
        params.setFactoryServiceId(getId());
        params.setTaskType(TASK_TYPE);
        // Read fresh on each call, so a changed configuration value reaches only tasks created
        // afterwards.
        params.setSimultaneousScenarioThreads(configurationManagement.getIntConfigurationProperty(SIMULTANEOUS_OPERATION_THREADS_PROPERTY));
    }

    /**
     * Returns null and logs an error for null input instead of throwing. Otherwise it fills the
     * parameters and builds a new task around them.
     */
    @Override
    public ISpiTask createRunnableTask(final FirmwareInstallationParams params) {
        if (params == null) {
            logger.error("Cannot create runnable task for null params.");
            return null;
        }
        // Deserialized parameters pass through here too, so their stored name, user and factory
        // ids are replaced by fresh values instead of being kept from the bytes.
        fillFirmwareInstallationParamsRequiredData(params);

        logger.info("Instantiated firmware installation task with name=" + params.getTaskName());
        return new FirmwareInstallationTask(params,
                listingManagerService,
                repositoryService,
                firmwareRepositoryManager,
                downloadCenterRepository,
                registry,
                firmwareInstallationRequester,
                dataCollectionService,
                taskManagerService, configurationManagement, eventLogService, eventAdmin);
    }

    /**
     * Delegates entirely to the static decoder on FirmwareInstallationParams, including any
     * TaskFactoryException it throws.
     */
    @Override
    public FirmwareInstallationParams getTaskPropertiesFromBinary(final byte[] binary) throws TaskFactoryException {
        return FirmwareInstallationParams.getTaskPropertiesFromBinary(binary);
    }

    /**
     * The only check is for null; the contents of a non-null parameter object are accepted as they
     * are.
     */
    @Override
    public void validateParams(final FirmwareInstallationParams params) throws TaskFactoryException {
        if (params == null) {
            throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties);
        }
    }

    /**
     * Decodes the bytes and applies the same null check, then discards the decoded object. It
     * completes normally only if decoding yields a non-null result.
     */
    public void validateParams(final byte[] binary) throws TaskFactoryException {
        final FirmwareInstallationParams params = this.getTaskPropertiesFromBinary(binary);
        validateParams(params);
    }

    public String getAlgorithm() {
        return ALGORITHM;
    }

    /**
     * The service id is this class's fully qualified name;
     * fillFirmwareInstallationParamsRequiredData stores it as the factory service id.
     */
    public String getId() {
        return SERVICE_ID;
    }

    public String getProviderId() {
        return PROVIDER_ID;
    }

}
