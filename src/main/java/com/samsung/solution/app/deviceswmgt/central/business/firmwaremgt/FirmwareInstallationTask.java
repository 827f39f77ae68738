/*
 * Runs one firmware installation job as a scheduler task. For each firmware entry in the params it
 * lists the target devices, groups them by the host id of their site connection, and builds one
 * scenario per site; it registers the scenarios in the shared installation registry and runs them
 * on a fixed-size thread pool. Entries or sites that cannot be served are recorded in the registry
 * as already-failed scenarios, so their devices still count in the result. Firmware version
 * properties of all target devices are collected before the scenarios start and again at the end.
 * The final state and the progress are both read from the registry, keyed by this task's resource
 * id.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.FirmwareInstallationParams;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.FirmwareInstallationParams.FirmwareInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareRepositoryManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationContext;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource.IResourcePropertyIds;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.software.repository.IRepository;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.software.repository.IRepositoryService;
import net.xoaframework.software.repository.RepositoryException;
import net.xoaframework.software.repository.RepositorySettings;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * Firmware installation task
 */
public class FirmwareInstallationTask extends AbstractSpiTask {

	private static final Logger logger = Logger.getLogger(FirmwareInstallationTask.class);

	public static final String APPLICATION_ID = "FirmwareManagement";

	public static final String FIRMWARE_REPOSITORY_NAME = "FirmwareRepository";

	/**
	 * Wait limit passed to taskManagerService.waitForComplete for each firmware version collection
	 * run.
	 */
	private static final long DEVICE_DATA_COLLECTION_TIMEOUT = 600000;
	
	/**
	 * This setting and the next three are used only when findLocalRepositoryEntry finds no
	 * firmware repository and creates one; an existing repository keeps whatever settings it
	 * already has.
	 */
	private static final long MAX_REPOSITORY_SIZE = 6000;
	
	private static final long MAX_REPOSITORY_ENTRY_SIZE = 1000;
	
	private static final List<String> REPOSITORY_EXTENSION_LIST = Collections.singletonList("apk");
	
	private static final boolean REPOSITORY_USE_SYSTEM_DEFAULTS = true;
	
	/** task creation params*/
	private final FirmwareInstallationParams params;

	/** Listing Manager */
	private final IListingManagerService listingManagerService;
	
	/** Event Log Manager */
	private final IEventLogService eventLogService;

	/** Firmware repository manager */
	private final IRepositoryService repositoryService;

	/** Server repository manager */
	private final IDownloadCenterRepository downloadCenterRepository;

	/** Firmware file repository manager */
	private final IFirmwareRepositoryManager firmwareRepositoryManager;

	/** Firmware installation requester */
	private final IRequester<FirmwareInstallationRequest, FirmwareManagementCode> firmwareInstallationRequester;

	/** Firmware installation registry*/
	private final IFirmwareInstallationRegistry registry;

	/** for getting configuration properties */
	private final IConfigurationManagement configurationManagement;

	/** Device data collection service */
	private final IDeviceDataCollectionService dataCollectionService;

	/** Task manager service*/
	private final ITaskManagerService taskManagerService;
	

	/**
	 * constructor
	 *
	 * @param params
	 *            firmware installation task params
	 */
	public FirmwareInstallationTask(
			FirmwareInstallationParams params,
			IListingManagerService listingManagerService,
			IRepositoryService repositoryService,
			IFirmwareRepositoryManager firmwareRepositoryManager,
			IDownloadCenterRepository downloadCenterRepository,
			IFirmwareInstallationRegistry registry,
			IRequester<FirmwareInstallationRequest, FirmwareManagementCode> firmwareInstallationRequester,
			IDeviceDataCollectionService dataCollectionService,
			ITaskManagerService taskManagerService,
			IConfigurationManagement configurationManagement,
			IEventLogService eventLogService,
			EventAdmin eventAdminService) {
		super(params.getApplicationId(), params.getTaskName(),
				params.getTaskType(), params.getUserId(), eventAdminService,
				params.getFactoryProviderId(), params.getFactoryServiceId(),
				params.getFactoryProviderId(), params.getFactoryServiceId());
		// The params object is kept whole because getCallbackProperties, getUserResourceId and the
		// scenario creation methods all read from it later.
		this.params = params;
		this.listingManagerService = listingManagerService;
		this.repositoryService = repositoryService;
		this.firmwareRepositoryManager = firmwareRepositoryManager;
		this.downloadCenterRepository = downloadCenterRepository;
		this.registry = registry;
		this.firmwareInstallationRequester = firmwareInstallationRequester;
		this.dataCollectionService = dataCollectionService;
		this.taskManagerService = taskManagerService;
		this.configurationManagement = configurationManagement;
		this.eventLogService = eventLogService;
		logger.info("Firmware installation task " + params.getTaskName()
				+ " is created.");
	}

	@Override
	public ISerializableSpi getCallbackProperties() {
		return params;
	}

	@Override
	public Long getUserResourceId() {
		return params.getUserResourceId();
	}

	@Override
	protected void runTask() {
		logger.info("Firmware installation task " + params.getTaskName()
				+ " is started. Task Id=" + getResourceId());
		// Computed before the try so that the finally block can collect firmware versions for the
		// same devices even when scenario creation fails.
		Set<Long> deviceIds = calculateDeviceIds();
		try {
			// The pool size comes from params; a value of zero or less makes newFixedThreadPool
			// throw IllegalArgumentException, which is caught below as a RuntimeException and ends
			// the task as Failed.
			ExecutorService executorService = Executors
					.newFixedThreadPool(params
							.getSimultaneousScenarioThreads());
			// Throws when no runnable scenario could be built; already-failed scenarios are
			// registered inside this call before it returns or throws.
			Set<FirmwareInstallationScenario> installationScenarios = createInstallationScenarios();
			for (FirmwareInstallationScenario installationScenario : installationScenarios) {
				// Every scenario is registered before any of them runs, so the registry can report
				// progress and the result state for the whole task.
				registry.registerScenario(installationScenario);
			}
			// First collection run, done before the initial history is written and before any
			// scenario is submitted; errors here are only logged.
			collectFirmwareVersionFromTargetDevices(deviceIds);
			updateInitialHistory(deviceIds);
			for (FirmwareInstallationScenario installationScenario : installationScenarios) {
				logger.info("Firmware installation Task Id=" + getResourceId()
						+ " submitted scenario id="
						+ installationScenario.getScenarioId());
				executorService.submit(installationScenario);
			}
			// shutdown accepts no new work but lets the submitted scenarios finish;
			// awaitTermination then blocks this thread for up to one day.
			executorService.shutdown();
			boolean cancelled = false;
			try {
				logger.info("Firmware installation Task Id=" + getResourceId()
						+ " is waiting for all scenarios completed");
				executorService.awaitTermination(1, TimeUnit.DAYS);
			} catch (InterruptedException e) {
				// An interrupt of the task thread is treated as cancellation: shutdownNow
				// interrupts the running scenarios, the state becomes Cancelled, and the interrupt
				// flag is set again for the caller.
				executorService.shutdownNow();
				cancelled = true;
				setTaskState(ITask.RunningTaskState.FINISHED);
				completedTaskStateDescription = "Task Cancelled";
				completedTaskState = CompletedTaskStateEnum.Cancelled;
				Thread.currentThread().interrupt();
			}
			// Reached on both the normal and the cancelled path, after the pool has stopped
			// waiting.
			for (FirmwareInstallationScenario installationScenario : installationScenarios) {
				registry.unregisterScenario(installationScenario);
			}
			if (!cancelled) {
				// The registry combines the outcomes of the run scenarios and of the
				// already-failed ones registered during creation.
				completedTaskState = registry.getResultTaskState(getResourceId());
				completedTaskStateDescription = "Scenarios executed. For details check the log";
			}
		} catch (RuntimeException | FirmwareManagementException e) {
			logger.error("Firmware installation Task Id=" + getResourceId()
					+ " execution error.", e);
			completedTaskState = CompletedTaskStateEnum.Failed;
			completedTaskStateDescription = e.getMessage();
		} finally {
			// Second collection run, done on every outcome; it catches its own errors, so it never
			// changes the completed state set above.
			collectFirmwareVersionFromTargetDevices(deviceIds);
		}
		logger.info("Firmware installation Task Id=" + getResourceId()
				+ " is completed. Result state:" + completedTaskState);
		// Written under this task's user id after the final state is known.
		writeEventLogMessage("Firmware installation task is completed. Result state: " + completedTaskState);
	}

	/**
	 * Union of the device ids of all firmware entries; null collections are skipped and the set
	 * removes duplicates, so entries A→[1,2] and B→[2,3] give {1,2,3}.
	 */
	private Set<Long> calculateDeviceIds() {
		Set<Long> deviceIds = new HashSet<Long>();
		Map<FirmwareInfo, Collection<Long>> firmwareInstallationMap = params
				.getFirmwareInstallationMap();
		for (Entry<FirmwareInfo, Collection<Long>> installationEntry : firmwareInstallationMap
				.entrySet()) {
			if (installationEntry.getValue() != null) {
				deviceIds.addAll(installationEntry.getValue());
			}
		}
		return deviceIds;
	}

	// update the firmware history of the target devices for the new task
	private void updateInitialHistory(final Collection<Long> deviceIds)
			throws FirmwareManagementException {
		@SuppressWarnings("unchecked")
		IListingService<IDevice> deviceListingService = listingManagerService
				.getService(IDevice.class.getName());
		IRestrictionFactory deviceRestrictionFactory = deviceListingService
				.getRestrictionFactory();
		List<Object> criteria;
		try {
			// Selects devices whose resource id is in the set; ids with no matching device are
			// simply absent from the iterator.
			criteria = Collections.singletonList(deviceRestrictionFactory.in(
					IResourcePropertyIds.ResourceId.getId(),
					deviceIds));
		} catch (ListingException e) {
			throw new FirmwareManagementException(
					e.getMessageCode(), FirmwareManagementCode.DeviceManagementError,
					"Cannot create listing criteria");
		}
		Iterator<IDevice> deviceIterator = deviceListingService
				.getIterator(criteria);
		while (deviceIterator.hasNext()) {
			// One registry update per listed device, keyed by this task's resource id.
			registry.updateInitialHistory(getResourceId(), deviceIterator.next());
		}
	}

	/**
	 * Starts a device data collection for the three firmware version properties and waits on it;
	 * its errors are only logged so that neither call site in runTask can fail because of it.
	 */
	private void collectFirmwareVersionFromTargetDevices(Collection<Long> deviceIds) {
		try {
			ITask task = dataCollectionService.createRunnableTask(deviceIds,
					Arrays.asList(new IProperty[] {IDeviceProperties.EngineFirmwareVersion, 
								  IDeviceProperties.NicFirmwareVersion, 
								  IDeviceProperties.OsFirmwareVersion}));
			taskManagerService.start(task);
			taskManagerService.waitForComplete(DEVICE_DATA_COLLECTION_TIMEOUT, task);
		} catch (DeviceManagementException | TaskManagerException e) {
			logger.error("Cannot collect firmware versions", e);
		}
	}
	
	/**
	 * A failure to add the entry is logged without the exception and is not rethrown.
	 */
	private void writeEventLogMessage(String message) {
		IEventLogEntry eventLogEntry = eventLogService.instance(
				IEventLogService.SystemEventLogIds.Application.toString(),
				FirmwareInstallationTask.class.getName(),
				EventTypeEnum.Information, message, FirmwareInstallationTask.APPLICATION_ID, getUserId());
		try {
			eventLogService.addEvent(
					IEventLogService.SystemEventLogIds.Application.toString(),
					eventLogEntry);
		} catch (LogException e) {
			logger.error("Firmware installation Task Id=" + getResourceId()
					+ " cannot write event log message");
		}
	}

	/**
	 * An entry whose scenario creation throws, such as one with no device ids, is logged and
	 * skipped, so one bad entry does not stop the others.
	 */
	Set<FirmwareInstallationScenario> createInstallationScenarios()
			throws FirmwareManagementException {
		// One counter for all firmware entries, so every scenario of the task gets its own id.
		AtomicLong scenarioId = new AtomicLong();
		Set<FirmwareInstallationScenario> result = new HashSet<FirmwareInstallationScenario>();
		Map<FirmwareInfo, Collection<Long>> firmwareInstallationMap = params
				.getFirmwareInstallationMap();
		// A single context, read once from configuration, is shared by every scenario of this run.
		FirmwareInstallationContext firmwareInstallationContext = createFirmwareInstallationContext();
		for (Entry<FirmwareInfo, Collection<Long>> firmwareDeviceMapping : firmwareInstallationMap
				.entrySet()) {
			try {
					result.addAll(createInstallationScenariosForFirmwareInfo(
							scenarioId,
							firmwareDeviceMapping.getKey(),
							firmwareDeviceMapping.getValue()
									,
							firmwareInstallationContext));
			} catch (FirmwareManagementException e) {
				logger.error("Cannot create installation scenario", e);
			}
		}
		// Also reached when every entry produced only already-failed scenarios; those stay
		// registered and the task still ends as Failed.
		if (result.isEmpty()) {
			throw new FirmwareManagementException(
					null,
					FirmwareManagementCode.Unknown,
					"Data insufficient for scenarios creation");
		}
		return result;
	}

	/**
	 * Reads seven configuration properties into a new context on each call, so configuration
	 * changes take effect for the next run.
	 */
	FirmwareInstallationContext createFirmwareInstallationContext() {
		FirmwareInstallationContext context = new FirmwareInstallationContext();
		context.setHttpPort(configurationManagement.getIntConfigurationProperty(
				"FirmwareInstallation.http.port"));
		context.setFirmwareFileSendNoChangeTimeout(configurationManagement.getLongConfigurationProperty(
				"FirmwareInstallation.no.progress.change.timeout"));
		context.setProgressUpdateTimeout(configurationManagement.getLongConfigurationProperty(
				"FirmwareInstallation.progress.update.interval"));
		context.setSendingFirmwareConnectionTimeout(configurationManagement.getIntConfigurationProperty(
				"FirmwareInstallation.http.connection.timeout"));
		context.setSendingFirmwareSocketTimeout(configurationManagement.getIntConfigurationProperty(
				"FirmwareInstallation.http.socket.timeout"));
		context.setSimulatenaousFirmwareSendingCount(configurationManagement.getIntConfigurationProperty(
				"FirmwareInstallation.simultaneously.updated.devices"));
		context.setWaitForUpdatedTimeoutMinutes(configurationManagement.getIntConfigurationProperty(
				"FirmwareInstallation.wait.for.version.change.minutes"));
		return context;
	}

	private Set<FirmwareInstallationScenario> createInstallationScenariosForFirmwareInfo(
			AtomicLong scenarioId, FirmwareInfo firmwareInfo,
			Collection<Long> deviceIds, FirmwareInstallationContext firmwareInstallationContext)
			throws FirmwareManagementException {
		// Null or empty device lists throw; the caller logs and skips the entry, and no failed
		// scenario is registered for it.
		if (CollectionUtils.isEmpty(deviceIds)) {
			throw new FirmwareManagementException(null, FirmwareManagementCode.DeviceManagementError, 
					"Device Ids are not specified for FW info " + firmwareInfo);
		}
		// Devices without a site connection setting are grouped under the empty site name returned
		// by computeSiteName.
		Map<String, Collection<IDevice>> devicesBySiteName = new HashMap<String, Collection<IDevice>>();
		@SuppressWarnings("unchecked")
		IListingService<IDevice> deviceListingService = listingManagerService
				.getService(IDevice.class.getName());
		IRestrictionFactory deviceRestrictionFactory = deviceListingService
				.getRestrictionFactory();
		List<Object> criteria;
		try {
			criteria = Collections.singletonList(deviceRestrictionFactory.in(
					IResourcePropertyIds.ResourceId.getId(),
					deviceIds));
		} catch (ListingException e) {
			throw new FirmwareManagementException(e.getMessageCode(), FirmwareManagementCode.DeviceManagementError, 
					"Cannot create listing criteria");
		}
		Iterator<IDevice> deviceIterator = deviceListingService
				.getIterator(criteria);
		// Devices the listing does not return are not grouped, so they belong to no scenario,
		// failed or not.
		while (deviceIterator.hasNext()) {
			IDevice device = deviceIterator.next();
			String siteName = computeSiteName(device);
			Collection<IDevice> devices = devicesBySiteName.get(siteName);
			if (devices == null) {
				devices = new HashSet<IDevice>();
				devicesBySiteName.put(siteName, devices);
			}
			devices.add(device);
		}
		// Validated after grouping so that the failure can be recorded against the devices of this
		// entry.
		if (firmwareInfo == null 
				|| firmwareInfo.getRepositoryLocation() == null
				|| firmwareInfo.getRepositoryFileId() == null) {
			logger.error("Invalid info came: " + firmwareInfo);
			// Takes one id, and markDeviceScenarioAsFailed uses it for every site of this entry,
			// so sites A and B both get, say, id 3.
			markDeviceScenarioAsFailed(scenarioId.getAndIncrement(), devicesBySiteName, FirmwareManagementCode.RepositoryAccessError);
			return Collections.emptySet();
		}
		IRepositoryEntry localRepositoryEntry = null;
		DownloadCenterModelInfo remoteRepositoryInfo = null;
		String firmwareFileName = null;
		switch (firmwareInfo.getRepositoryLocation()) {
		// Both the repository entry and the file name are needed; the file name may still be null
		// when the repository manager has no info for the id.
		case LocalRepository:
			try {
				localRepositoryEntry = findLocalRepositoryEntry(firmwareInfo
						.getRepositoryFileId());
				firmwareFileName = calculateFirmwareFileName(firmwareInfo);
			} catch (RuntimeException | RepositoryException e) {
				logger.error("Cannot read file from local repository", e);
				markDeviceScenarioAsFailed(scenarioId.getAndIncrement(), devicesBySiteName, FirmwareManagementCode.RepositoryAccessError);
				return Collections.emptySet();
			}
			break;
		// Only the remote model info is looked up; the local entry and the file name stay null for
		// scenarios of this branch.
		case SamsungDownloadCenter:
			remoteRepositoryInfo = findRemoteRepositoryInfo(firmwareInfo
					.getRepositoryFileId());
			break;
		default:
			logger.error("Unknown FW file location came for " + firmwareInfo);
			markDeviceScenarioAsFailed(scenarioId.getAndIncrement(), devicesBySiteName, FirmwareManagementCode.RepositoryAccessError);
			return Collections.emptySet();
		}
		Set<FirmwareInstallationScenario> result = new HashSet<FirmwareInstallationScenario>();
		for (Entry<String, Collection<IDevice>> siteNameMapEntry : devicesBySiteName
				.entrySet()) {
			String siteName = siteNameMapEntry.getKey();
			// StringUtils.isEmpty matches both the empty name from computeSiteName and a null host
			// id; the map holds at most one such key, so this gives one failed scenario with its
			// own id.
			if (StringUtils.isEmpty(siteName)) {
				logger.error("Devices Doesn't contain site name.");
				markDeviceScenarioAsFailed(scenarioId.getAndIncrement(),
						Collections.singletonMap(siteName, siteNameMapEntry.getValue()),
						FirmwareManagementCode.DeviceManagementError);
				continue;
			}
			Collection<IDevice> devices = siteNameMapEntry.getValue();
			// The scenario id increases by one per site and goes on over the task's firmware
			// entries, for example sites A and B of the first entry get 0 and 1, site A of the next 2.
			FirmwareInstallationScenario scenario = new FirmwareInstallationScenario(
					getResourceId(), scenarioId.getAndIncrement(), getUserId(), siteName, firmwareFileName,
					devices, localRepositoryEntry, remoteRepositoryInfo,
					firmwareInstallationContext,
					firmwareInstallationRequester);
			result.add(scenario);
			logger.debug("Firmware installation Task Id="
						+ getResourceId() + " instantiated " + scenario);
		}
		return result;
	}

	/**
	 * Returns null when the repository manager has no info for the file id.
	 */
	private String calculateFirmwareFileName(FirmwareInfo firmwareInfo) {
		FirmwareRepositoryInfo firmwareRepositoryInfo = firmwareRepositoryManager.getFileInfo(firmwareInfo.getRepositoryFileId());
		if (firmwareRepositoryInfo == null) {
			return null;
		}
		return firmwareRepositoryInfo.getFileName();
	}

	/**
	 * Registers one placeholder scenario per site, all under the given id; file, repository,
	 * context and requester are null because these scenarios never run.
	 */
	private void markDeviceScenarioAsFailed(long scenarioId,
			Map<String, Collection<IDevice>> devicesBySiteName,
			FirmwareManagementCode code) {
		for (Entry<String, Collection<IDevice>> siteNameMapEntry : devicesBySiteName
				.entrySet()) {
			Collection<IDevice> devices = siteNameMapEntry.getValue();
			registry.registerAlreadyFailedScenario(new FirmwareInstallationScenario(
					getResourceId(), scenarioId, getUserId(), siteNameMapEntry.getKey(),
					null, devices, null, null, null, null), code);
		}
	}

	private DownloadCenterModelInfo findRemoteRepositoryInfo(
			String repositoryFileId) {
		return downloadCenterRepository
				.getModelInfo(repositoryFileId);
	}

	/**
	 * Returns the host id of the first site connection setting found, or the empty string when the
	 * device has none.
	 */
	private String computeSiteName(IDevice device) {
		Collection<IConnectionSetting> deviceConnectionSettings = device
				.getAllConnectionSettings();
		for (IConnectionSetting connectionSetting : deviceConnectionSettings) {
			if (connectionSetting instanceof IXoaSiteConnectionSetting) {
				return connectionSetting.getHostId();
			}
		}
		logger.warn("The device id="
				+ device.getResourceId() + " have no site manager connection setting");
		return "";
	}

	/**
	 * Gets the firmware repository or creates it on first use, then looks for entries whose name
	 * equals the file id; zero or several matches throw RepositoryException, which the caller
	 * turns into a failed scenario.
	 */
	private IRepositoryEntry findLocalRepositoryEntry(String repositoryFileId)
			throws RepositoryException {
		IRepository repository = repositoryService
				.getRepository(FIRMWARE_REPOSITORY_NAME);
		if (repository == null) {
			RepositorySettings repositorySettings = new RepositorySettings(REPOSITORY_USE_SYSTEM_DEFAULTS, 
																		   MAX_REPOSITORY_SIZE, 
																		   MAX_REPOSITORY_ENTRY_SIZE, 
																		   REPOSITORY_EXTENSION_LIST);
			repository = repositoryService.create(FIRMWARE_REPOSITORY_NAME,
					repositorySettings);
		}
		IListingService<IRepositoryEntry> repositoryEntryListingService = repository
				.getListingService();
		@SuppressWarnings("unchecked")
		List<IRepositoryEntry> repositoryEntryList = repositoryEntryListingService
				.getListingByProperty("name", repositoryFileId);
		if (repositoryEntryList.size() != 1) {
			throw new RepositoryException(null, RepositoryException.RepositoryExceptionCode.Unknown);
		}
		return repositoryEntryList.get(0);
	}

	/**
	 * Reads the progress kept in the registry under this task's resource id.
	 */
	@Override
	public int getProgress() {
		return registry.getProgress(getResourceId());
	}

}
