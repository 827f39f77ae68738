package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

/**
 * Tells the UI whether to show a license expiry message, with the remaining days and the license
 * type.
 */
public class LicenseExpInfoDTO {

    private boolean isMsgDisplay;

    /**
     * Remaining days are kept as text, so they are passed through as already formatted.
     */
    private String remainExpiryDays;

    private String licenseType;

    /**
     * @return the isMsgDisplay
     */
    public boolean isMsgDisplay() {
        return isMsgDisplay;
    }

    /**
     * @param isMsgDisplay
     *            the isMsgDisplay to set
     */
    public void setMsgDisplay(boolean isMsgDisplay) {
        this.isMsgDisplay = isMsgDisplay;
    }

    /**
     * @return the remainExpiryDays
     */
    public String getRemainExpiryDays() {
        return remainExpiryDays;
    }

    /**
     * @param remainExpiryDays
     *            the remainExpiryDays to set
     */
    public void setRemainExpiryDays(String remainExpiryDays) {
        this.remainExpiryDays = remainExpiryDays;
    }

    /**
     * @return the licenseType
     */
    public String getLicenseType() {
        return licenseType;
    }

    /**
     * @param licenseType
     *            the licenseType to set
     */
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }
}
