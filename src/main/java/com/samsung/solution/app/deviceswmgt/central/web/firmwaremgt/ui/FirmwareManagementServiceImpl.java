/*
 * Backs the firmware management user interface by delegating to a repository manager, a firmware
 * versions DAO, a download-center repository and a synchronization service. Identifiers and
 * objects arriving as untyped client values are converted through ASObjectUtils before delegation.
 * Installation and synchronization settings are read and written as global configuration
 * properties, and schedule changes are forwarded to the synchronization service. Deleting or
 * modifying a repository file is first recorded in both the OSGi log and the application event
 * log. Reading a device's firmware versions can first run a data collection task, then maps
 * device-management and task failures to FirmwareManagementException with a message code.
 */
package com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device.IFirmwareVersionsDao;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterRepository;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.IDownloadCenterSynchronizationService;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareFileDto;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.model.FirmwareRepositoryInfo;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.FirmwareSettingsDto;
import com.samsung.solution.app.deviceswmgt.central.web.firmwaremgt.ui.model.StoreRequest;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareVersionDto;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.web.flex.ASObjectUtils;

import org.osgi.service.log.LogService;
import org.springframework.context.i18n.LocaleContextHolder;

public class FirmwareManagementServiceImpl implements IFirmwareManagementService {

	/**
	 * Upper bound in milliseconds for waiting on the data collection task before firmware versions
	 * are read.
	 */
	private static final long WAIT_TASKS_5SEC = 5000L;

	private final ITaskManagerService taskManagerService;
	private final IDeviceDataCollectionService deviceDataCollectionService;
	private final LogService logService;
	private final IEventLogService eventLogService;
	private final IMessageCodeManagerService messageCodeManagerService;

	private final RepositoryManager repositoryManager;
	private final IFirmwareVersionsDao firmwareVersionsDao;

	private final IDownloadCenterSynchronizationService downloadCenterSynchronizationService;
	private final IConfigurationManagement configurationManagement;
	private final IDownloadCenterRepository downloadCenterRepository;


	public FirmwareManagementServiceImpl(ITaskManagerService taskManagerService, IDeviceDataCollectionService deviceDataCollectionService,
										 LogService logService, IEventLogService eventLogService, IMessageCodeManagerService messageCodeManagerService,
										 RepositoryManager repositoryManager, IFirmwareVersionsDao firmwareVersionsDao,
										 IConfigurationManagement configurationManagement,
										 IDownloadCenterSynchronizationService downloadCenterSynchronizationService,
										 IDownloadCenterRepository downloadCenterRepository) {
		this.taskManagerService = taskManagerService;
		this.deviceDataCollectionService = deviceDataCollectionService;
		this.logService = logService;
		this.eventLogService = eventLogService;
		this.messageCodeManagerService = messageCodeManagerService;
		this.repositoryManager = repositoryManager;
		this.firmwareVersionsDao = firmwareVersionsDao;
		this.configurationManagement = configurationManagement;
		this.downloadCenterSynchronizationService = downloadCenterSynchronizationService;
		this.downloadCenterRepository = downloadCenterRepository;
	}

	/**
	 * Writes the message at debug level to the OSGi log, then adds an Information entry to the
	 * Application system event log, tagged with this service's interface name and the current user
	 * id; a LogException is only logged, so event logging never fails the calling operation.
	 */
	private void sendEventLogEvent(String message){
		logService.log(LogService.LOG_DEBUG, "FirmwareManagement: " + message);
		IEventLogEntry eventLogEntry = eventLogService.instance(
				IEventLogService.SystemEventLogIds.Application.toString(),
				IFirmwareManagementService.class.getName(),
				EventTypeEnum.Information,
				message,
				"FirmwareManagement",
				SecurityUtils.getUserId());
		try {
			eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.toString(), eventLogEntry);
		} catch (LogException e) {
			logService.log(LogService.LOG_ERROR, "Cannot write logs with IEventLogEntry.");
		}
	}

	@Override
	public ListWithTotal<FirmwareRepositoryInfo> getFirmwareRepositoryInfo(StoreRequest storeRequest) throws FirmwareManagementException {
		return repositoryManager.getFirmwareRepositoryInfo(storeRequest);
	}

	/**
	 * Returns only the ids of every row matching the request, for select-all actions in the
	 * client.
	 */
	@Override
	public List<Long> getSelectAllFirmwareRepositoryInfo(StoreRequest storeRequest) throws FirmwareManagementException {
		return repositoryManager.getSelectAllFirmwareRepositoryInfo(storeRequest);
	}

	@Override
	public List<FirmwareRepositoryInfo> getFirmwareFileDetail(List<Object> ids) {
		// Client ids arrive as untyped objects and are converted to Number values before reaching
		// the repository manager.
		List<Number> convertedIds = ASObjectUtils.convertASObjectList(Number.class, ids);
		return repositoryManager.getFirmwareFileDetail(convertedIds);
	}

	@Override
	public boolean deleteFirmwareFile(List<Object> ids) throws FirmwareManagementException {
		List<Number> convertedIds = ASObjectUtils.convertASObjectList(Number.class, ids);
		// The event is logged before the delete call, so it is recorded even if deletion throws or
		// returns false.
		sendEventLogEvent("Deleted the firmware file on the repository");
		return repositoryManager.deleteFirmwareFile(convertedIds);
	}

	@Override
	public boolean modifyFirmwareFile(Object firmwareRepositoryInfo) throws FirmwareManagementException {
		// The client object is converted to FirmwareRepositoryInfo first, because its name is
		// needed for the event message that is logged before the modification runs.
		FirmwareRepositoryInfo convertedFirmwareInfo = ASObjectUtils.convertASObject(FirmwareRepositoryInfo.class, firmwareRepositoryInfo);
		sendEventLogEvent("Modified the firmware file: " + convertedFirmwareInfo.getName());
		return repositoryManager.modifyFirmwareFile(convertedFirmwareInfo);
	}

	/**
	 * managedDomainId is not used; every value comes from global configuration properties, and the
	 * integer timeout is returned as text, so 30 becomes "30".
	 */
	@Override
	public FirmwareSettingsDto getFirmwareSettings(Long managedDomainId) {
		FirmwareSettingsDto firmwareConfigResult = new FirmwareSettingsDto();

		firmwareConfigResult.setSynchronizationTime(
				configurationManagement.getStringConfigurationProperty("DownloadCenterSynchronizationService.time"));
		firmwareConfigResult.setSynchronizationPeriod(
				configurationManagement.getEnumConfigurationProperty("DownloadCenterSynchronizationService.period",
						IDownloadCenterSynchronizationService.SynchronizationPeriod.class));

		firmwareConfigResult.setNotifyByEmail(
				configurationManagement.getBoolConfigurationProperty("DownloadCenterSynchronizationService.email.notification.enabled"));
		firmwareConfigResult.setNotificationRecipients(
				configurationManagement.getStringConfigurationProperty("DownloadCenterSynchronizationService.email.notification.recipients"));

		firmwareConfigResult.setTimeoutMin(
				String.valueOf(configurationManagement.getIntConfigurationProperty("FirmwareInstallation.wait.for.version.change.minutes")));
		firmwareConfigResult.setSimultaneousUpdatesCount(
				configurationManagement.getIntConfigurationProperty("FirmwareInstallation.simultaneously.updated.devices"));

		return firmwareConfigResult;
	}

	@Override
	public void updateFirmwareSettings(FirmwareSettingsDto firmwareSettings) throws TaskManagerException {
		// A null settings object changes nothing.
		if (firmwareSettings != null) {
			// The timeout arrives as text and is parsed first, so a non-numeric value throws
			// before any property is written.
			configurationManagement.setIntConfigurationProperty("FirmwareInstallation.wait.for.version.change.minutes",
					Integer.parseInt(firmwareSettings.getTimeoutMin()));
			configurationManagement.setIntConfigurationProperty("FirmwareInstallation.simultaneously.updated.devices",
					firmwareSettings.getSimultaneousUpdatesCount());

			configurationManagement.setBoolConfigurationProperty(
					"DownloadCenterSynchronizationService.email.notification.enabled", firmwareSettings.isNotifyByEmail());
			configurationManagement.setStringConfigurationProperty(
					"DownloadCenterSynchronizationService.email.notification.recipients", firmwareSettings.getNotificationRecipients());

			// Stores the request thread's locale in its toString form, such as "en_US", as the
			// language for notification emails.
			if (LocaleContextHolder.getLocale()!=null) {
				configurationManagement.setStringConfigurationProperty(
						"DownloadCenterSynchronizationService.email.notification.locale",
						LocaleContextHolder.getLocale().toString());
			}

			// The schedule is updated last; if it throws TaskManagerException, the properties
			// written above keep their new values.
			downloadCenterSynchronizationService.updateSynchronizationSchedule(
					firmwareSettings.getSynchronizationPeriod(),
					firmwareSettings.getSynchronizationTime());
		}
	}

	@Override
	public List<FirmwareVersionDto> getDeviceFirwareDetails(Map<Object, Object> params) throws FirmwareManagementException {
		try {
			// Expects "deviceId" as a Number and the optional "collectData", "sort" and "dir"
			// entries as strings.
			Object deviceIdObject = params.get("deviceId");
			long deviceId = ((Number)deviceIdObject).longValue();
			String collectData = (String)params.get("collectData");

			// Boolean.valueOf is true only for "true" in any letter case; a missing entry yields
			// null and skips collection.
			if(Boolean.valueOf(collectData)) {
				// The task collects only the installed-software table property for this single
				// device.
				ITask task = deviceDataCollectionService.createRunnableTask(Arrays.asList(deviceId), Arrays.<IProperty<?>>asList(FirmwareVersionDto.hrSWInstalledTableProperty));
				taskManagerService.start(task);
				// The DAO is read after this call whether or not the task finished within the five
				// seconds.
				taskManagerService.waitForComplete(WAIT_TASKS_5SEC, task);
			}

			String sort = (String)params.get("sort");
			String dir = (String)params.get("dir");
			// Ascending order is used only when dir equals "ASC" ignoring case; any other value,
			// including null, sorts descending.
			return firmwareVersionsDao.loadDeviceFirmwareVersions(deviceId, sort, "ASC".equalsIgnoreCase(dir));

		} catch (DeviceManagementException e) {
			// format(null) renders the message code's pattern without arguments into the exception
			// text, and the cause is kept.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "firmwaremgt.devicemgt.error");
			throw new FirmwareManagementException(messageCode, FirmwareManagementCode.DeviceManagementError, messageCode.getMessageFormat().format(null), e);
		} catch (TaskManagerException e) {
			// Raised when starting or waiting for the collection task fails.
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "firmwaremgt.task.cannot.be.started");
			throw new FirmwareManagementException(messageCode, FirmwareManagementCode.FirmwareStartTaskError, messageCode.getMessageFormat().format(null), e);
		}
	}


	public boolean isFileExist(FirmwareFileDto firmwareFile) {
		return this.repositoryManager.isFileExist(firmwareFile);
	}

	@Override
	public void startSynchronizationTask() throws TaskManagerException {
		downloadCenterSynchronizationService.runSynchronizationNow();
	}

	@Override
	public ListWithTotal<DownloadCenterModelInfo> getSamsungDownloadCenterFirmwares(StoreRequest storeRequest)
			throws FirmwareManagementException {
		// Passes the request's search text, sort field, direction and paging window straight to
		// the download-center repository, which returns one page together with the total count.
		return downloadCenterRepository.getModelInfosWithTotal(
				storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir(), storeRequest.getStart(), storeRequest.getLimit());

	}

	@Override
	public List<String> getSamsungDownloadCenterFirmwareIds(StoreRequest storeRequest)
			throws FirmwareManagementException {
		// Uses the same criteria as the paged listing but returns only the model ids.
		return downloadCenterRepository.getModelInfoIds(
				storeRequest.getSearch(), storeRequest.getSort(), storeRequest.getDir(), storeRequest.getStart(), storeRequest.getLimit());
	}

}
