/*
 * Holds one device's row of collected application data: a numeric device id plus model, network,
 * license state and type, application status and version strings, each set and read through a
 * plain accessor pair.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

public class EamCollectedAppDeviceInfo {
    /**
     * A primitive int, so an unset device id reads as 0, while every unset string field reads as
     * null.
     */
    private int deviceId;
    private String modelName;
    private String networkName;
    private String licenseState;
    private String licenseType;
    private String appStatus;
    private String appVersion;

    public int getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }
    public String getModelName() {
        return modelName;
    }
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }
    public String getNetworkName() {
        return networkName;
    }
    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }
    public String getLicenseState() {
        return licenseState;
    }
    public void setLicenseState(String licenseState) {
        this.licenseState = licenseState;
    }
    public String getLicenseType() {
        return licenseType;
    }
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }
    public String getAppStatus() {
        return appStatus;
    }
    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }
    public String getAppVersion() {
        return appVersion;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
