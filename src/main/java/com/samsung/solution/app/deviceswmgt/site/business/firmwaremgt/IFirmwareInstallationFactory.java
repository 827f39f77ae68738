/*
 * Contract for starting a firmware installation on its own thread from an installation request and
 * the site's connection settings; how that thread is created and tracked is left to
 * implementations.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationRequest;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public interface IFirmwareInstallationFactory {

    void runFirmwareInstallationThread(FirmwareInstallationRequest installationRequest,
            IXoaSiteConnectionSetting connectionSetting);

}
