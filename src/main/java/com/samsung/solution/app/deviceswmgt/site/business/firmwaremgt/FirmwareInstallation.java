/*
 * Runs one firmware installation request from start to end on the calling thread and reports each
 * stage to central through progressSender. It first asks central for download parameters. It then
 * downloads the file on a single-thread executor while polling its progress. Next it submits one
 * SendFirmwareToDeviceRunnable per device to a pool sized by the context. Devices whose send ends
 * with WaitingForFirmwareVersionChangedNoProgress go to a CheckFirmwareStatusOnDeviceRunnable on
 * its own executor. The main thread polls all of these at a fixed interval, forwards their
 * progress, and then waits until the checker stops. Whatever the outcome, the finally block stops
 * the executors and deletes the downloaded file.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.DeviceDto;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareDownloadReply;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareDownloadRequest;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationContext;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationProgressDto;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.solutionplatform.shared.file.ISharedFileRepository;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;

public class FirmwareInstallation {

	private static final Logger logger = Logger.getLogger(FirmwareInstallation.class);
	/**
	 * Milliseconds; used as the checker polling interval and as each awaitTermination slice in the
	 * finally block.
	 */
	private static final long FIVE_SECONDS = 5 * 1000;

	private final IRequester<FirmwareDownloadRequest, FirmwareDownloadReply> firmwareFileInfoRequester;
	private final ISender<Collection<FirmwareInstallationProgressDto>> progressSender;
	private final FirmwareInstallationRequest installationRequest;
	private final ISharedFileRepository sharedFileRepository;
	private final BundleContext bundleContext;
	private final IXoaSiteConnectionSetting centralConnectionSettings;
	private final DeviceSession deviceSession;

	public FirmwareInstallation(
			IRequester<FirmwareDownloadRequest, FirmwareDownloadReply> firmwareFileInfoRequester,
			ISender<Collection<FirmwareInstallationProgressDto>> progressSender,
			ISharedFileRepository sharedFileRepository, DeviceSession deviceSession, BundleContext bundleContext,
			FirmwareInstallationRequest installationRequest, IXoaSiteConnectionSetting centralConnectionSettings) {

		this.firmwareFileInfoRequester = firmwareFileInfoRequester;
		this.progressSender = progressSender;
		this.sharedFileRepository = sharedFileRepository;
		this.deviceSession = deviceSession;
		this.bundleContext = bundleContext;
		this.installationRequest = installationRequest;
		this.centralConnectionSettings = centralConnectionSettings;
	}

	public void installFirmware() {

		File firmwareFile = null;
		ExecutorService fileSendingExecutor = null;
		ExecutorService firmwareWaitExecutor = null;
		try {

			logger.info("Starting firmware installation for task id=" + installationRequest.getTaskId() + " scenario id="
					+ installationRequest.getScenarioId());
			FirmwareInstallationContext firmwareInstallationContext = installationRequest.getFirmwareInstallationContext();
			// A missing context is replaced by a default one, whose timeouts and pool size are
			// then used below.
			if (firmwareInstallationContext == null) {

				logger.error("No Firmware installation context specified. Using default");
				firmwareInstallationContext = new FirmwareInstallationContext();
			}

			logger.info("Downloading firmware file for task id=" + installationRequest.getTaskId() + " scenario id=" + installationRequest.getScenarioId());
			notifyProgress(FirmwareManagementCode.PreparingFirmwareFile);
			// Blocks until central replies. A CommunicationException or TimeoutException is caught
			// below and ends the installation without sending any further progress message.
			FirmwareDownloadReply dowloadParameters = receiveFirmwareFileDownloadParameters();
			// Download firmware file
			ExecutorService fileDownloadExecutor = Executors.newSingleThreadExecutor();
			ReceiveFirmwareFromCentralRunnable downloadFirmwareFileRunnable = new ReceiveFirmwareFromCentralRunnable(bundleContext,
					sharedFileRepository, dowloadParameters);
			fileDownloadExecutor.submit(downloadFirmwareFileRunnable);
			// shutdown only blocks new submissions; the download already submitted keeps running.
			fileDownloadExecutor.shutdown();

			long lastFirmwareDownloadProgress = 0;
			long currentFirmwareDownloadProgress = 0;
			// File size from central, sent as the max level with each download progress message.
			long totalFirmwareDownloadProgress = dowloadParameters.getFirmwareFileSize();
			long lastProgressChangeTime = System.currentTimeMillis();
			// wait for ending of file download
			while (downloadFirmwareFileRunnable.isRunning()) {

				currentFirmwareDownloadProgress = downloadFirmwareFileRunnable.getCurrentProgress();
				notifyFirmwareDownloadProgress(downloadFirmwareFileRunnable.getResultCode(), currentFirmwareDownloadProgress, totalFirmwareDownloadProgress);
				logger.debug(currentFirmwareDownloadProgress + " bytes downloaded for task id=" + installationRequest.getTaskId()
						+ " scenario id=" + installationRequest.getScenarioId());

				Thread.sleep(firmwareInstallationContext.getProgressUpdateTimeout());

				// The download is abandoned only when no bytes were gained this round and the
				// no-change timeout has passed since the last gain. For example, with a 60000 ms
				// timeout and a 5000 ms update interval, about twelve rounds without progress end
				// it. Progress is read before the sleep, so the check uses a value at least one
				// interval old.
				if (currentFirmwareDownloadProgress <= lastFirmwareDownloadProgress
						&& checkFirmwareDownloadTimeout(lastProgressChangeTime, firmwareInstallationContext)) {

					notifyProgress(FirmwareManagementCode.CannotReceiveFileFromCentralManager);
					fileDownloadExecutor.shutdownNow();
					// firmwareFile is still null here, so the finally block has no file to delete.
					return;
				} else if (currentFirmwareDownloadProgress > lastFirmwareDownloadProgress) {

					lastFirmwareDownloadProgress = currentFirmwareDownloadProgress;
					lastProgressChangeTime = System.currentTimeMillis();
				}
			}
			// The loop ended because the runnable stopped running, so shutdownNow here only clears
			// the executor.
			fileDownloadExecutor.shutdownNow();
			firmwareFile = downloadFirmwareFileRunnable.getFile();
			FirmwareManagementCode downloadFileResultCode = downloadFirmwareFileRunnable.getResultCode();
			// A missing result code is reported as Unknown, so the checks below never see null.
			if (downloadFileResultCode == null) {

				downloadFileResultCode = FirmwareManagementCode.Unknown;
			}
			notifyProgress(downloadFileResultCode);

			// WaitForSendingFirmwareFileToDevice is the only code that lets installation go on.
			// This code, or any error code, has already been sent to central just above.
			if (!FirmwareManagementCode.WaitForSendingFirmwareFileToDevice.equals(downloadFileResultCode)) {

				logger.error("Downloading firmware runnable reported error: " + downloadFileResultCode.getErrorCodeDescription());
				return;
			} else if (firmwareFile == null) {

				logger.error("Downloading firmware runnable doesn't provided firmeware file.");
				notifyProgress(FirmwareManagementCode.CannotReceiveFileFromCentralManager);
				return;
			} else {

				logger.info("File " + downloadFirmwareFileRunnable.getFile().getAbsolutePath() + "is downloaded for task id="
						+ installationRequest.getTaskId() + " scenario id=" + installationRequest.getScenarioId());
			}

			// Send firmware to devices
			fileSendingExecutor = Executors.newFixedThreadPool(firmwareInstallationContext.getSimulatenaousFirmwareSendingCount());
			// Both executors exist before the empty-device check, so that early return still
			// passes through their shutdown in finally. A pool size below one makes
			// newFixedThreadPool throw, and the generic catch reports this as Unknown.
			firmwareWaitExecutor = Executors.newSingleThreadExecutor();
			Collection<DeviceDto> devices = installationRequest.getDevices();
			// Length in bytes, sent as the max level in each per-device sending progress message.
			long firmwareFileSize = firmwareFile.length();
			if (CollectionUtils.isEmpty(devices)) {

				logger.error("No Devices came for update");
				notifyProgress(FirmwareManagementCode.Unknown);
				return;
			}
			Collection<SendFirmwareToDeviceRunnable> sendingFirmwareFileRunnables = new HashSet<SendFirmwareToDeviceRunnable>();
			// The checker is told the device count up front. Each device that fails below, and
			// each device that reaches the polling loop, is later passed to it through
			// notifyDeviceFirmwareSentFailed or submitDeviceDto.
			CheckFirmwareStatusOnDeviceRunnable checkRunnable = new CheckFirmwareStatusOnDeviceRunnable(installationRequest.getTaskId(), installationRequest.getScenarioId(),
					deviceSession, firmwareInstallationContext, devices.size());
			for (DeviceDto device : devices) {

				try {

					// If reading the device fails here, the device gets no send runnable and is
					// reported as CannotConnectToDevice.
					checkRunnable.fillFirmwareInitialVersions(device);
					SendFirmwareToDeviceRunnable runnable = new SendFirmwareToDeviceRunnable(deviceSession, firmwareFile, device, firmwareInstallationContext);
					sendingFirmwareFileRunnables.add(runnable);
					fileSendingExecutor.submit(runnable);
				} catch (DeviceManagementException e) {

					logger.error("Cannot connect to device: " + device, e);
					checkRunnable.notifyDeviceFirmwareSentFailed();
					notifyProgress(device.getDeviceId(), FirmwareManagementCode.CannotConnectToDevice);
				}
			}
			// The checker starts only after every device has been submitted for sending or counted
			// as failed.
			firmwareWaitExecutor.submit(checkRunnable);
			firmwareWaitExecutor.shutdown();
			fileSendingExecutor.shutdown();

			Collection<DeviceDto> devicesFirmwareSent = new HashSet<DeviceDto>();
			// Runs until every send runnable has been seen completed, tracked by its DeviceDto.
			// For example, with three devices and one connection failure there are two runnables,
			// and the loop ends once both are completed. If every device fails to connect, both
			// sizes are zero and the loop is skipped.
			while (!(devicesFirmwareSent.size() == sendingFirmwareFileRunnables.size())) {

				for (SendFirmwareToDeviceRunnable runnable : sendingFirmwareFileRunnables) {

					DeviceDto deviceDto = runnable.getDeviceDto();
					// already completed send/firmware update
					if (devicesFirmwareSent.contains(deviceDto)) {

						continue;
					}
					long bytesSent = runnable.getCurrentProgress();
					FirmwareManagementCode runnableStatusCode = runnable.getResultCode();
					// A completed runnable is reported once with its final code and then skipped
					// in later rounds.
					if (runnable.isCompleted()) {

						devicesFirmwareSent.add(deviceDto);
						notifyProgress(deviceDto.getDeviceId(), runnableStatusCode);
						// Only this final code passes the device on to the checker; any other code
						// is counted there as a failed send.
						if (FirmwareManagementCode.WaitingForFirmwareVersionChangedNoProgress.equals(runnableStatusCode)) {

							checkRunnable.submitDeviceDto(deviceDto);
						} else {

							checkRunnable.notifyDeviceFirmwareSentFailed();
						}
					} else {

						// No sending progress is reported until the runnable has a status code.
						if (runnableStatusCode != null) {

							notifyFirmwareFileSendingProgress(deviceDto.getDeviceId(), bytesSent, firmwareFileSize);
						}
					}
				}

				// A null from pollLatestStatus is skipped; only non-null updates are forwarded.
				Collection<FirmwareInstallationProgressDto> waitStatus = checkRunnable.pollLatestStatus();
				if (waitStatus != null) {

					notifyFirmwareWaitStatus(waitStatus);
				}
				Thread.sleep(firmwareInstallationContext.getProgressUpdateTimeout());
			}

			// After all sends have finished, checker status keeps being forwarded every five
			// seconds until the checker stops running.
			while (checkRunnable.isRunning()) {

				Collection<FirmwareInstallationProgressDto> waitStatus = checkRunnable.pollLatestStatus();
				if (waitStatus != null) {

					notifyFirmwareWaitStatus(waitStatus);
				}
				Thread.sleep(FIVE_SECONDS);
			}

		} catch (CommunicationException | TimeoutException e) {

			// Unlike the generic catch below, these errors send no Unknown code to central.
			logger.error("Cannot communicate with central", e);
			return;
		} catch (InterruptedException e) {

			logger.error("Thread interrupted.", e);
			// Restores the interrupt flag so that code above this thread can still see it.
			Thread.currentThread().interrupt();
			return;
		} catch (Exception e) {

			logger.error("Unexpected Exception", e);
			try {

				// Reports Unknown to central; if this send also fails, the failure is only logged.
				notifyProgress(FirmwareManagementCode.Unknown);
			} catch (CommunicationException e1) {

				logger.error("Cannot communicate with central", e);
			}
			return;
		} finally {

			// Sends not started yet are dropped; running ones still read the file, so they are
			// waited for, with an interrupt kept for after the wait.
			if (fileSendingExecutor != null) {
				fileSendingExecutor.shutdownNow();
				// Clearing the flag first stops awaitTermination from throwing at once on every
				// pass of the loop below.
				boolean interrupted = Thread.interrupted();
				while (!fileSendingExecutor.isTerminated()) {
					try {
						fileSendingExecutor.awaitTermination(FIVE_SECONDS, TimeUnit.MILLISECONDS);
					} catch (InterruptedException e) {
						interrupted = true;
					}
				}
				if (interrupted) {
					Thread.currentThread().interrupt();
				}
			}
			// After an early end the checker would wait forever for devices no longer sent.
			if (firmwareWaitExecutor != null) {
				firmwareWaitExecutor.shutdownNow();
			}
			// removing downloaded firmware file
			FileUtils.deleteQuietly(firmwareFile);
		}
	}

	/**
	 * Copies the checker's status into a new ArrayList before sending it.
	 */
	private void notifyFirmwareWaitStatus(Collection<FirmwareInstallationProgressDto> waitStatus) throws CommunicationException {

		progressSender.send(centralConnectionSettings, new ArrayList<FirmwareInstallationProgressDto>(waitStatus));
	}

	/**
	 * True once more than the no-change timeout has passed since the last progress. For example,
	 * with the last change at 10000, a timeout of 30000 and now at 40001 it is true, while at
	 * 40000 it is still false.
	 */
	private boolean checkFirmwareDownloadTimeout(long lastProgressChangeTime, FirmwareInstallationContext firmwareInstallationContext) {

		long maxWaitTimeout = firmwareInstallationContext.getFirmwareFileSendNoChangeTimeout();
		return lastProgressChangeTime + maxWaitTimeout < System.currentTimeMillis();
	}

	/**
	 * Per-device message, always coded SendingFirmwareFileToDevice, with sent and total bytes as
	 * the current and max level.
	 */
	private void notifyFirmwareFileSendingProgress(Long deviceId, Long sentBytes, Long totalSize) throws CommunicationException {

		FirmwareInstallationProgressDto progress = new FirmwareInstallationProgressDto();
		progress.setTaskId(installationRequest.getTaskId());
		progress.setScenarioId(installationRequest.getScenarioId());
		progress.setDeviceId(deviceId);
		progress.setFirmwareManagementCode(FirmwareManagementCode.SendingFirmwareFileToDevice);
		progress.setCurrentLevel(sentBytes);
		progress.setMaxLevel(totalSize);
		ArrayList<FirmwareInstallationProgressDto> progressDtos = new ArrayList<FirmwareInstallationProgressDto>();
		progressDtos.add(progress);
		progressSender.send(centralConnectionSettings, progressDtos);
	}

	/**
	 * Task-level message with no device id; its code comes from the download runnable and may be
	 * null.
	 */
	private void notifyFirmwareDownloadProgress(FirmwareManagementCode firmwareManagementCode, Long sizeOfDownloadedFirmware, Long totalSize) throws CommunicationException {

		FirmwareInstallationProgressDto progress = new FirmwareInstallationProgressDto();
		progress.setTaskId(installationRequest.getTaskId());
		progress.setScenarioId(installationRequest.getScenarioId());
		progress.setFirmwareManagementCode(firmwareManagementCode);
		progress.setCurrentLevel(sizeOfDownloadedFirmware);
		progress.setMaxLevel(totalSize);
		ArrayList<FirmwareInstallationProgressDto> progressDtos = new ArrayList<FirmwareInstallationProgressDto>();
		progressDtos.add(progress);
		progressSender.send(centralConnectionSettings, progressDtos);
	}

	private FirmwareDownloadReply receiveFirmwareFileDownloadParameters() throws InterruptedException, TimeoutException, CommunicationException {

		FirmwareDownloadRequest request = new FirmwareDownloadRequest();
		request.setTaskId(installationRequest.getTaskId());
		request.setScenarioId(installationRequest.getScenarioId());
		// Waits on the reply object returned by sendRequest before returning.
		return firmwareFileInfoRequester.sendRequest(centralConnectionSettings, request).get();
	}

	/**
	 * Task-level status message with no device id and no levels.
	 */
	public void notifyProgress(FirmwareManagementCode code) throws CommunicationException {

		FirmwareInstallationProgressDto progress = new FirmwareInstallationProgressDto();
		progress.setTaskId(installationRequest.getTaskId());
		progress.setScenarioId(installationRequest.getScenarioId());
		progress.setFirmwareManagementCode(code);
		ArrayList<FirmwareInstallationProgressDto> progressDtos = new ArrayList<FirmwareInstallationProgressDto>();
		progressDtos.add(progress);
		progressSender.send(centralConnectionSettings, progressDtos);
	}

	/**
	 * Same as the task-level message, but tied to one device id.
	 */
	public void notifyProgress(Long deviceId, FirmwareManagementCode code) throws CommunicationException {

		FirmwareInstallationProgressDto progress = new FirmwareInstallationProgressDto();
		progress.setTaskId(installationRequest.getTaskId());
		progress.setScenarioId(installationRequest.getScenarioId());
		progress.setDeviceId(deviceId);
		progress.setFirmwareManagementCode(code);
		ArrayList<FirmwareInstallationProgressDto> progressDtos = new ArrayList<FirmwareInstallationProgressDto>();
		progressDtos.add(progress);
		progressSender.send(centralConnectionSettings, progressDtos);
	}
}
