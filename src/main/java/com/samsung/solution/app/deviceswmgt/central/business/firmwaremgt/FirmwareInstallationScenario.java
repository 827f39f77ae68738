/*
 * Runs one firmware installation for a group of devices on one remote site, then blocks until a
 * completed result code arrives or twelve hours pass. The constructor turns the devices into
 * DeviceDto objects holding connection settings and firmware properties. run() copies only the
 * connection fields into a request and sends it through the requester, and it goes on only if the
 * reply is WaitForStart. The wait then sleeps on monitor until setScenarioResultCode stores a
 * completed code. The progress and details methods map reported states and levels to percentages
 * and display strings.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.FirmwareManagementCodeHelper;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception.FirmwareManagementException;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.DeviceDto;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationContext;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationRequest;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.RemoteSiteConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.TimeoutException;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.software.repository.IRepositoryEntry;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class FirmwareInstallationScenario implements Runnable {

	private final static Logger logger = Logger.getLogger(FirmwareInstallationScenario.class);
	/**
	 * Turns byte counts into whole megabytes in the details methods; integer division truncates,
	 * so 1,572,864 bytes shows as "1 MB".
	 */
	private static final int MEGABYTE = 1024 * 1024;
	/**
	 * Upper bound for each single wait, so the waiting loop rechecks the twelve-hour deadline at
	 * least hourly even when nothing notifies it.
	 */
	private final static long ONE_HOUR = 60 * 60 * 1000;
	private final long scenarioId;

	// remote site id which will be used for installation
	private final String remoteSiteId;

	// may be null
	private final Long taskId;
	private final IRequester<FirmwareInstallationRequest, FirmwareManagementCode> firmwareInstallationRequester;
	private final IRepositoryEntry localRepositoryEntry;
	private final DownloadCenterModelInfo remoteRepositoryInfo;

	private final FirmwareInstallationContext firmwareInstallationContext;
	private final String firmwareFileName;
	private final Collection<DeviceDto> devices;
	/**
	 * Guards resultFirmwareManagementCode; every write notifies the threads waiting on it.
	 */
	private final Object monitor = new Object();
	private final String userId;

	/**
	 * Stays null until the first setScenarioResultCode call, and isRunning treats null as still
	 * running.
	 */
	private FirmwareManagementCode resultFirmwareManagementCode;

	public FirmwareInstallationScenario(
	    Long taskId,
	    long scenarioId,
	    String userId,
	    String remoteSiteId,
	    String firmwareFileName,
	    Collection<IDevice> devices,
	    IRepositoryEntry localRepositoryEntry,
	    DownloadCenterModelInfo remoteRepositoryInfo,
	    FirmwareInstallationContext firmwareInstallationContext,
	    IRequester<FirmwareInstallationRequest, FirmwareManagementCode> firmwareInstallationRequester) {
		this.scenarioId = scenarioId;
		this.taskId = taskId;
		this.userId = userId;
		this.firmwareFileName = firmwareFileName;
		this.remoteSiteId = remoteSiteId;
		this.localRepositoryEntry = localRepositoryEntry;
		this.remoteRepositoryInfo = remoteRepositoryInfo;
		this.firmwareInstallationContext = firmwareInstallationContext;
		this.firmwareInstallationRequester = firmwareInstallationRequester;
		// Converting at construction means the property casts in instanceDeviceDtos fail here,
		// before run() is ever called.
		this.devices = instanceDeviceDtos(devices);
	}

	@Override
	public void run() {
		try {
			logger.debug(toString() + " is started.");

			FirmwareInstallationRequest request = prepareFirmwareInstallationRequest();

			// With no devices the remote site is never contacted and the scenario ends with
			// Unknown.
			if (CollectionUtils.isEmpty(request.getDevices())) {
				logger.error(toString() + " no devices specified.");
				setScenarioResultCode(FirmwareManagementCode.Unknown);
				return;
			}

			logger.debug(toString() + " is sending firmware installation request to " + getRemoteSiteId());

			// sending request
			IReply<FirmwareManagementCode> reply;
			reply = firmwareInstallationRequester.sendRequest(new RemoteSiteConnectionSetting(getRemoteSiteId()),
			    request);

			// get() blocks for the remote answer. Only WaitForStart lets the scenario go on to
			// wait; any other non-null code becomes the final result as is.
			FirmwareManagementCode installationInitializationResult = reply.get();

			if (installationInitializationResult == null) {
				logger.error(toString() + " return null result.");
				setScenarioResultCode(FirmwareManagementCode.RemoteSiteCommunicationException);
				return;
			}else if(FirmwareManagementCode.WaitForStart.equals(installationInitializationResult) == false){
			    logger.error(toString() + " return " + installationInitializationResult + " result." );
				setScenarioResultCode(installationInitializationResult);
				return;
			}

			logger.debug(toString() + " initialized firmware installation on " + getRemoteSiteId());

			// waiting maximum 12 hours
			Calendar calendar = Calendar.getInstance();
			// The deadline counts from now. If it passes, the method returns without setting a
			// code, so the result keeps whatever value was last stored, possibly null.
			calendar.add(Calendar.HOUR_OF_DAY, 12);
			waitForFirmwareInstallationFinished(calendar.getTime());
			logger.debug(toString() + " firmware installation on " + getRemoteSiteId() + " is completed.");

		} catch (RuntimeException ex) {
			// The catches map failures to codes. Runtime errors give Unknown, communication errors
			// and timeouts give RemoteSiteCommunicationException, and interruption gives
			// Cancelled. A FirmwareManagementException supplies its own code.
			logger.error(toString() + " unexpected exception caught", ex);
			setScenarioResultCode(FirmwareManagementCode.Unknown);
		} catch (CommunicationException | TimeoutException ex) {
			logger.error(toString() + " exception caught", ex);
			setScenarioResultCode(FirmwareManagementCode.RemoteSiteCommunicationException);
		} catch (InterruptedException ex) {
			logger.error(toString() + " Interrupted exception caught", ex);
			setScenarioResultCode(FirmwareManagementCode.Cancelled);
		} catch (FirmwareManagementException fwex) {
			logger.error(toString() + "FirmwareManagementException caught", fwex);
			setScenarioResultCode(fwex.getFirmwareManagementCode());
		} finally {
			logger.info(toString() + " is completed.");
		}
	}

	/**
	 * Each call overwrites the previous code and wakes every waiter. The waiting loop then
	 * re-evaluates isRunning, so intermediate states pass through without ending the wait.
	 */
	void setScenarioResultCode(FirmwareManagementCode firmwareManagementCode) {
		synchronized (monitor) {
			this.resultFirmwareManagementCode = firmwareManagementCode;
			monitor.notifyAll();
		}
	}

	/** returns null while no result code has been set */
	public FirmwareManagementCode getScenarioResultCode() {
		synchronized (monitor) {
			return resultFirmwareManagementCode;
		}
	}

	/**
	 * return true if this scenario is running this means that one firmware
	 * installation to one remote site is running which can contain multiple
	 * devices
	 */
	public boolean isRunning() {

		synchronized (monitor) {

			if (resultFirmwareManagementCode == null) {
				return true;
			}

			// A non-null code counts as finished only when
			// FirmwareManagementCodeHelper.isCompleted accepts it.
			return !FirmwareManagementCodeHelper.isCompleted(resultFirmwareManagementCode);
		}
	}

	private void waitForFirmwareInstallationFinished(Date timeoutDate) throws InterruptedException {
		// Both conditions are rechecked after every wake-up, whether it comes from a notification,
		// from an intermediate code or from the hourly timeout.
		while (isRunning() && timeoutDate.after(new Date())) {
			synchronized (monitor) {
				monitor.wait(ONE_HOUR);
			}
		}
	}

	/**
	 * Within one device, a later setting of the same kind replaces an earlier one. The host name
	 * comes only from SNMP settings, the last one seen, never from a TCP/IP setting.
	 */
	private Collection<DeviceDto> instanceDeviceDtos(Collection<IDevice> originalDevices) {
		Collection<DeviceDto> targetDevices = new HashSet<>();
		for (IDevice iDevice : originalDevices) {

			DeviceDto deviceDto = new DeviceDto();
			deviceDto.setDeviceId(iDevice.getResourceId());
			Collection<IConnectionSetting> originalDeviceConnectionSettings = iDevice.getAllConnectionSettings();

			if (CollectionUtils.isNotEmpty(originalDeviceConnectionSettings)) {
				for (IConnectionSetting connectionSettings : originalDeviceConnectionSettings) {
					if (connectionSettings instanceof ISnmpV1ConnectionSetting) {
						deviceDto.setSnmpV2Setting(new SnmpV2Setting((ISnmpV1ConnectionSetting) connectionSettings));
						deviceDto.setHostName(connectionSettings.getHostId());
					} else if (connectionSettings instanceof ISnmpV3ConnectionSetting) {
						deviceDto.setSnmpV3Setting(new SnmpV3Setting((ISnmpV3ConnectionSetting) connectionSettings));
						deviceDto.setHostName(connectionSettings.getHostId());
					} else if (connectionSettings instanceof ITcpIpConnectionSetting) {
						deviceDto.setHttpConnectionSetting(new HttpConnectionSetting(
						    (ITcpIpConnectionSetting) connectionSettings));
					}
				}
			}
			// These properties must be Strings or null. Any other type throws
			// ClassCastException while the scenario is being built.
			deviceDto.setEngineFirmwareVersion(iDevice.getPropertyValue(IDeviceProperties.EngineFirmwareVersion));
			deviceDto.setNicFirmwareVersion(iDevice.getPropertyValue(IDeviceProperties.NicFirmwareVersion));
			deviceDto.setSystemFirmwareVersion(iDevice.getPropertyValue(IDeviceProperties.OsFirmwareVersion));
			deviceDto.setSerialNumber(iDevice.getPropertyValue(IDeviceProperties.SerialNumber));
			targetDevices.add(deviceDto);
		}
		return targetDevices;

	}

	/**
	 * Each device is copied into a new DeviceDto carrying only its id, host name and connection
	 * settings. Firmware versions and the serial number are not sent, and the setting objects are
	 * shared by reference with the stored DTOs.
	 */
	private FirmwareInstallationRequest prepareFirmwareInstallationRequest() throws FirmwareManagementException {

		FirmwareInstallationRequest request = new FirmwareInstallationRequest();

		Collection<DeviceDto> deviceDtos = new HashSet<>();
		for (DeviceDto originalDto : getDevices()) {
			DeviceDto sentData = new DeviceDto();
			sentData.setDeviceId(originalDto.getDeviceId());
			sentData.setHostName(originalDto.getHostName());
			sentData.setSnmpV2Setting(originalDto.getSnmpV2Setting());
			sentData.setSnmpV3Setting(originalDto.getSnmpV3Setting());
			sentData.setHttpConnectionSetting(originalDto.getHttpConnectionSetting());
			deviceDtos.add(sentData);
		}
		request.setDevices(deviceDtos);
		request.setTaskId(taskId);
		request.setScenarioId(scenarioId);
		request.setFirmwareInstallationContext(firmwareInstallationContext);

		return request;
	}

	public long getScenarioId() {
		return scenarioId;
	}

	/**
	 * @return the task id, may be null
	 */
	public Long getTaskId() {
		return taskId;
	}

	public String getFirmwareFileName() {
		return firmwareFileName;
	}

	/**
	 * Returns 0 when there is no local repository entry.
	 */
	public long getFirmwareFileSize() {
		if (getLocalRepositoryEntry() != null) {
			return getLocalRepositoryEntry().getSize();
		}
		return 0;
	}

	/**
	 * Returns null when there is no local repository entry.
	 */
	public InputStream getFirmwareInputStream() {
		if (getLocalRepositoryEntry() != null) {
			return getLocalRepositoryEntry().getInputStream();
		}
		return null;
	}

	/**
	 * return the % progress of firmware installation based on the scenario
	 * state and the current and maximum progress values.
	 */
	public int calculateProgress(FirmwareManagementCode scenarioState, Long curentLevel,
	                             Long maxLevel) {

		// A null state is logged and reported as 100 rather than raising an error.
		if (scenarioState == null) {
			logger.error(toString() + " null FW code received");
			return 100;
		}

		// a completed code always means 100% progress, whatever the specific code is
		if (FirmwareManagementCodeHelper.isCompleted(scenarioState)) {
			return 100;
		}

		// Most states map to a fixed percentage. The download, send and version-wait phases
		// interpolate within their own range using the reported levels.
		switch (scenarioState) {
		case WaitForStart:
			return 0;
		case PreparingFirmwareFile:
			return 1;
		case DowmloadingFirmwareFile:
			return calculateProgress(1, 15, curentLevel, maxLevel);
		case WaitForSendingFirmwareFileToDevice:
			return 15;
		case SendingFirmwareFileToDevice:
			return calculateProgress(15, 35, curentLevel, maxLevel);
		case FirmwareTaskRunningState:
			return 35;
		case WaitingForFirmwareVersionChangedNoProgress:
			return 36;
		case WaitingForFirmwareVersionChanged:
			// Spans 36 to 100, whereas FirmwareUgradingOnDevice and FirmwareWriteDone map to the
			// fixed values 60 and 90.
			return calculateProgress(36, 100, curentLevel, maxLevel);
		case FirmwareUgradingOnDevice:
			return 60;
		case FirmwareWriteDone:
			return 90;
		default: {
			logger.error(toString() + " unexpecred FW code received:" +
			    scenarioState);
			return 100;
		}
		}

	}

	/**
	 * Scales the fraction currentLevel/maxLevel over the range and rounds up. For example, during
	 * download (1 to 15) with a level of 50 of 200: 0.25 × 14 = 3.5, the ceiling is 4, so the
	 * result is 5. A missing level gives the lower bound. The result is not clamped, so a current
	 * level above maxLevel goes past maxProgress.
	 */
	private int calculateProgress(int minProgress, int maxProgress, Long curentLevel, Long maxLevel) {
		if (curentLevel == null || maxLevel == null) {
			return minProgress;
		}
		int step = maxProgress - minProgress;
		double percent = (curentLevel.doubleValue() / maxLevel.doubleValue()) * step;
		return minProgress + (int) Math.ceil(percent);
	}

	public Collection<DeviceDto> getDevices() {
		return devices;
	}

	public IRepositoryEntry getLocalRepositoryEntry() {
		return localRepositoryEntry;
	}

	public DownloadCenterModelInfo getRemoteRepositoryInfo() {
		return remoteRepositoryInfo;
	}

	public String getUserId() {
		return userId;
	}

	@Override
	public String toString() {
		// Used as the prefix of every log message in this class.
		return "FW Scenario [scenarioId=" + scenarioId + ", taskId=" + taskId + "]";
	}

	public String getRemoteSiteId() {
		return remoteSiteId;
	}

	/**
	 * For the file states, the current byte count is shown in whole megabytes. For
	 * WaitingForFirmwareVersionChanged, max minus current is floored at 0 and divided by 60,000,
	 * which gives whole minutes from milliseconds. For example, 600,000 − 150,000 = 450,000, which
	 * shows as "7". That branch reads scenarioMaxProgress, so it requires a non-null value there.
	 */
	public String calculateStateDetails(FirmwareManagementCode scenarioState, Long scenarioProgress,
	                                    Long scenarioMaxProgress) {
		if (scenarioProgress == null || scenarioState == null) {
			return null;
		}
		switch (scenarioState) {
		case PreparingFirmwareFile:
		case DowmloadingFirmwareFile:
		case SendingFirmwareFileToDevice:
			return String.valueOf(scenarioProgress.longValue() / MEGABYTE) + " MB";
		case WaitingForFirmwareVersionChanged:
			return String.valueOf(Math.max(scenarioMaxProgress.longValue() - scenarioProgress.longValue(), 0) / (60 * 1000));
		default:
			return scenarioProgress.toString();
		}

	}

	/**
	 * For the file states, the maximum is shown in whole megabytes. The version-wait state returns
	 * an empty string because its details already carry the remaining minutes. Any other state
	 * shows the raw number.
	 */
	public String calculateStateMaxDetails(FirmwareManagementCode scenarioState, Long scenarioMaxProgress) {
		if (scenarioMaxProgress == null || scenarioState == null) {
			return null;
		}
		switch (scenarioState) {
		case PreparingFirmwareFile:
		case DowmloadingFirmwareFile:
		case SendingFirmwareFileToDevice:
			return String.valueOf(scenarioMaxProgress.longValue() / MEGABYTE) + " MB";
		case WaitingForFirmwareVersionChanged:
			return "";
		default:
			return scenarioMaxProgress.toString();
		}

	}

}
