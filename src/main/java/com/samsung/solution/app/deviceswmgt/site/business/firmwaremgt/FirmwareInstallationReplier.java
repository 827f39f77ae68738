/*
 * Answers an installation request by starting the installation in the background through the
 * factory and replying WaitForStart at once. The real outcome reaches central later as progress
 * messages.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationRequest;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class FirmwareInstallationReplier implements IReplier<FirmwareInstallationRequest, FirmwareManagementCode> {

	private final IFirmwareInstallationFactory factory;

	public FirmwareInstallationReplier(IFirmwareInstallationFactory factory) {

		this.factory = factory;
	}

	@Override
	public FirmwareManagementCode onRequest(
			IXoaSiteConnectionSetting centralConnectionSettings,
			FirmwareInstallationRequest request) {

		factory.runFirmwareInstallationThread(request, centralConnectionSettings);
		// This reply is sent even if the installation fails right after starting.
		return FirmwareManagementCode.WaitForStart;
	}
}
