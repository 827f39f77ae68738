package com.samsung.solution.app.xoaeappmgt.central.localapi.license;

import net.xoaframework.app.license.ELicenseState;

/**
 * LicenseEventListener listens to license events.
 *
 */
public interface LicenseEventListener {

    /**
     * Gets called when an event is received for this license instance.
     *
     * @param license - license instance.
     * @param previousState - previous {@code ELicenseState} value of license which has changed.
     */
    void licenseEventOccured(License license, ELicenseState previousState);
}
