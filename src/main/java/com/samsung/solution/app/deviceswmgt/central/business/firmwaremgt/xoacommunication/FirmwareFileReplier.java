/*
 * Answers firmware download requests by looking up the installation scenario in the registry by
 * task and scenario id, then replying with the firmware size plus either the file stream itself or
 * a shared-repository id for it. The built-in site manager name from the connection factory
 * service decides the route: a requester whose host id equals it gets the stream directly, and any
 * other requester gets an id after the stream is uploaded. IOException and runtime failures are
 * not thrown to the caller; they record a remote-site communication code against the scenario and
 * return the reply flagged as not ok.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.xoacommunication;

import com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.FirmwareInstallationScenario;
import com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.IFirmwareInstallationRegistry;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareDownloadReply;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareDownloadRequest;

import java.io.IOException;
import java.io.InputStream;

import net.xoaframework.solutionplatform.shared.file.ISharedFileRepository;
import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class FirmwareFileReplier implements
		IReplier<FirmwareDownloadRequest, FirmwareDownloadReply> {

	private static final Logger logger = Logger.getLogger(FirmwareFileReplier.class);

	private final IFirmwareInstallationRegistry registry;

	private final ISharedFileRepository sharedFileRepository;

	/**
	 * Used only to read the built-in site manager name when deciding how to deliver the file.
	 */
	private final IJMSConnectionFactoryService connectionFactoryService;

	public FirmwareFileReplier(IFirmwareInstallationRegistry registry,
			IJMSConnectionFactoryService connectionFactoryService, ISharedFileRepository sharedFileRepository) {
		this.registry = registry;
		this.connectionFactoryService = connectionFactoryService;
		this.sharedFileRepository = sharedFileRepository;
	}

	@Override
	public FirmwareDownloadReply onRequest(IXoaSiteConnectionSetting siteManager,
			FirmwareDownloadRequest request) {

		FirmwareDownloadReply reply = new FirmwareDownloadReply();
		Long taskId = request.getTaskId();
		Long scenarioId = request.getScenarioId();

		try {
			logger.info("Firmware download request received for [taskId=" + taskId + ",scenarioId="
					+ scenarioId + "]");
			FirmwareInstallationScenario scenario = registry.getFirmwareInstallationScenario(taskId,
					scenarioId);

			Long firmwareFileSize = scenario.getFirmwareFileSize();
			// The size is set before the delivery decision, so both the direct-stream and uploaded
			// replies carry it.
			reply.setFirmwareFileSize(firmwareFileSize);

			InputStream stream = scenario.getFirmwareInputStream();

			// A null built-in name or null site manager counts as remote, so the file then goes
			// through the shared repository.
			if (checkSiteManagerLocatedInTheSameVm(siteManager)) {
				logger.info("Firmware download request will be processed on the same VM. Providing input stream");
				// Simply returns input stream
				reply.setFirmwareFileInputStream(stream);

			} else {
				logger.info("Firmware download request will be processed on the remote host. Uploading the file to shared repository");
				// Uploads the file into repository and returns UUID
				String fwFileId = sharedFileRepository.uploadFile(stream);
				// Remote callers receive only the repository id; the stream field of the reply
				// stays unset on this path.
				reply.setFirmwareFileUUID(fwFileId);
			}
			logger.info("Firmware download request successfully processed for [taskId=" + taskId
					+ ",scenarioId=" + scenarioId + "]");

		} catch (IOException e) {
			// Lookup, stream access and upload failures all end here, and the scenario is marked
			// with the communication-failure code so its progress reflects that the file never
			// reached the site.
			registry.updateScenarioProgress(taskId, scenarioId,
					FirmwareManagementCode.RemoteSiteCommunicationException);
			logger.error("Cannot receive file from repository", e);
			reply.setOk(false);
		} catch (RuntimeException e) {
			registry.updateScenarioProgress(taskId, scenarioId,
					FirmwareManagementCode.RemoteSiteCommunicationException);
			logger.error("Cannot receive file from repository", e);
			reply.setOk(false);
		}
		// The same reply object is returned on success and failure; callers tell them apart by the
		// ok flag.
		return reply;
	}

	private boolean checkSiteManagerLocatedInTheSameVm(IXoaSiteConnectionSetting siteManager) {
		// comparing builtInSiteManagerName with hostID of siteManager object
		String builtInSiteManagerName = connectionFactoryService.getBuiltInSiteManagerName();

		if (builtInSiteManagerName == null) {
			logger.warn("Built-in site manager name is null. Something strange...");
			return false;
		}

		if (siteManager == null) {
			logger.warn("Built-in request received from null site manager. Something strange...");
			return false;
		}

		// For example, a built-in name "sm1" and host id "SM1" do not match under String.equals,
		// so the request is treated as remote; a null host id also yields false.
		return builtInSiteManagerName.equals(siteManager.getHostId());
	}

}
