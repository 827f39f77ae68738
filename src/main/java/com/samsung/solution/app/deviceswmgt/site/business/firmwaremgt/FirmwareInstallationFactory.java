/*
 * Creates and starts installation runs. It holds the shared collaborators given at construction.
 * For each request it starts a new plain thread that builds a FirmwareInstallation for that
 * request and central connection, then runs installFirmware. runFirmwareInstallationThread returns
 * as soon as the thread starts, so callers get no result or error from the installation itself;
 * these reach central only through the progress sender. Concurrent requests each run on their own
 * thread but share the same DeviceSession, file repository and sender.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareDownloadReply;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareDownloadRequest;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationProgressDto;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationRequest;

import java.util.Collection;

import net.xoaframework.solutionplatform.shared.file.ISharedFileRepository;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.framework.BundleContext;

public class FirmwareInstallationFactory implements IFirmwareInstallationFactory {

	private final IRequester<FirmwareDownloadRequest, FirmwareDownloadReply> firmwareFileInfoRequester;
	private final ISender<Collection<FirmwareInstallationProgressDto>> progressSender;
	private final ISharedFileRepository sharedFileRepository;
	private final BundleContext bundleContext;
	private final DeviceSession deviceSession;

	public FirmwareInstallationFactory(
			IRequester<FirmwareDownloadRequest, FirmwareDownloadReply> firmwareFileInfoRequester,
			ISender<Collection<FirmwareInstallationProgressDto>> progressSender,
			ISharedFileRepository sharedFileRepository, DeviceSession deviceSession, BundleContext bundleContext) {

		this.firmwareFileInfoRequester = firmwareFileInfoRequester;
		this.progressSender = progressSender;
		this.sharedFileRepository = sharedFileRepository;
		this.deviceSession = deviceSession;
		this.bundleContext = bundleContext;
	}

	@Override
	public void runFirmwareInstallationThread(final FirmwareInstallationRequest installationRequest, final IXoaSiteConnectionSetting xoaSiteConnectionSetting) {

		// The thread takes its daemon status from the calling thread and is not stored anywhere,
		// so it cannot be joined or interrupted from here.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {

				FirmwareInstallation firmwareInstallation = new FirmwareInstallation(firmwareFileInfoRequester, progressSender, sharedFileRepository, deviceSession, bundleContext, installationRequest, xoaSiteConnectionSetting);
				firmwareInstallation.installFirmware();
			}
		});
		t.start();
	}
}
