/* Stand-in for the platform API type net.xoaframework.app.license.License (the host platform is not available): members the project calls. */
package net.xoaframework.app.license;

import java.io.InputStream;
import java.util.Calendar;

/**
 * License of an application: type, state, validity period and limits.
 */
public interface License {

    String getAppId();

    String getAppName();

    String getAppVersion();

    ELicenseState getState();

    ELicenseType getType();

    Calendar getActivationDate();

    Calendar getExpireDate();

    /** @return validity in weeks; 0 for no limit */
    int getWeekPeriod();

    /** @return the end-user license agreement, or null */
    InputStream getEULA();

    String getEulaFileName();

    int getUserLimit();

    int getDeviceLimit();

    byte[] getCustomData();

    void setCustomData(byte[] data);

    void addLicenseEventListner(LicenseEventListener listener);

    void removeLicenseEventListener(LicenseEventListener listener);
}
