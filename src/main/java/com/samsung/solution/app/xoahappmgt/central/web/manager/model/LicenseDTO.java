/*
 * Flat, mutable record of one licence for display: the application's id, name and version; the
 * licence type, state and category; a device count; three dates; the serial number and the return
 * key. Every member is a plain getter or setter with no checks, so the DTO carries whatever values
 * the filling code copies in.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import java.util.Calendar;

/**
 * DTO of one licence as shown in the licence list.
 */
public class LicenseDTO {

    /**
     * A boxed Long, so it stays null until set, unlike deviceCount.
     */
    private Long id;
    private String appId;
    private String appName;
    private String appVersion;
    private String licenseType;
    /**
     * state and xoaLicenseState are two separate text fields; nothing here relates or converts one
     * to the other.
     */
    private String state;
    private String category;
    private String xoaLicenseState;
    /**
     * A primitive int, so an unset count reads as 0 rather than null.
     */
    private int deviceCount;
    /**
     * The three dates are mutable Calendar objects, stored and returned by reference; changing a
     * Calendar obtained from a getter changes the value held by the DTO.
     */
    private Calendar activationDate;
    private Calendar expirationDate;
    private Calendar startDate;
    /**
     * Held as given; no format is checked here.
     */
    private String licenseSerialNumber;
    private String licenseReturnKey;

    /**
     * Creates an empty licence with null references and a device count of 0.
     */
    public LicenseDTO() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getXoaLicenseState() {
        return xoaLicenseState;
    }

    public void setXoaLicenseState(String xoaLicenseState) {
        this.xoaLicenseState = xoaLicenseState;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public Calendar getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(Calendar activationDate) {
        this.activationDate = activationDate;
    }

    public Calendar getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Calendar expirationDate) {
        this.expirationDate = expirationDate;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public String getLicenseSerialNumber() {
        return licenseSerialNumber;
    }

    public void setLicenseSerialNumber(String licenseSerialNumber) {
        this.licenseSerialNumber = licenseSerialNumber;
    }

    public String getLicenseReturnKey() {
        return licenseReturnKey;
    }

    public void setLicenseReturnKey(String licenseReturnKey) {
        this.licenseReturnKey = licenseReturnKey;
    }
}
