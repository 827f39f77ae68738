package com.samsung.solution.app.xoaeappmgt.central.localapi.license;

import java.io.InputStream;
import java.util.Calendar;

import net.xoaframework.app.license.ELicenseState;

/**
 * License contains information about an application license to be installed, currently installed or uninstalled.
 *
 */
public interface License {

    /**
     * Returns application id this license associated with.
     *
     * @return Application id.
     */
    public String getAppId();

    /**
     * Returns application name this license associated with.
     *
     * @return Application name.
     */
    public String getAppName();

    /**
     * Returns application version this license associated with.
     *
     * @return Application version.
     */
    public String getAppVersion();

    /**
     * The state type comes from the framework package while the type is defined locally in
     * ELicenseType.
     */
    public ELicenseState getState();
    public ELicenseType getType();

    /**
     * Returns date on which this license term became active (a-day)
     *
     * @return Activation date information.
     */
    public Calendar getActivationDate();

    /**
     * Returns date on which the term of this license term expires (b-day)
     *
     * @return Expire date information.
     */
    public Calendar getExpireDate();
    /**
     * Returns license week period.
     * @return license week period.
     */
    public int getWeekPeriod();

    /**
     * Each call hands back an InputStream that the caller reads and closes.
     */
    public InputStream getEULA();
    public int getUserLimit();
    public int getDeviceLimit();
    public byte[] getCustomData();

    /**
     * Listeners registered here receive licenseEventOccured calls with the license and its
     * previous state.
     */
    public void addLicenseEventListner(LicenseEventListener licenseEventListener);
    /**
     * Removal takes the same listener instance that was passed to addLicenseEventListner.
     */
    public void removeLicenseEventListener(LicenseEventListener licenseEventListener);
}
