/*
 * Expiration date and device count of a merged system license, as returned by getMergedLicense.
 * Both fields are set by plain setters; the date is null and the count is zero until set.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.Calendar;

/**
 * DTO for identification of merged system license
 *
 */
public class MergedLicenseDTO {

    private Calendar expirationDate;
    
    private int deviceCount;

    public MergedLicenseDTO() {
        super();
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Calendar expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }
}
