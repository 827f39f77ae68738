/*
 * Describes one task action as seen for a device: the device's IP address and model name, action
 * info and state text, the app and vendor registration ids and app version, plus a nullable Long
 * id.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

public class TaskActionInfo {
    /**
     * Boxed, so it stays null until setId is called, unlike a primitive that would default to 0.
     */
    private Long id;
    private String deviceIpAddress;
    private String deviceModelName;
    /**
     * actionInfo and actionState are free text; nothing here limits which values they may take.
     */
    private String actionInfo;
    private String actionState;
    private String appRegId;
    private String vendorRegId;
    private String appVersion;

    public void setDeviceIpAddress(String deviceIpAddress) {
    	this.deviceIpAddress = deviceIpAddress;
    }
    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getId() {
        return id;
    }
    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }
    public String getDeviceModelName() {
        return deviceModelName;
    }
    public void setActionInfo(String actionInfo) {
        this.actionInfo = actionInfo;
    }
    public String getActionInfo() {
        return actionInfo;
    }
    public void setActionState(String actionState) {
        this.actionState = actionState;
    }
    public String getActionState() {
        return actionState;
    }
    public void setAppRegId(String appRegId) {
        this.appRegId = appRegId;
    }
    public String getAppRegId() {
        return appRegId;
    }
    public void setVendorRegId(String vendorRegId) {
        this.vendorRegId = vendorRegId;
    }
    public String getVendorRegId() {
        return vendorRegId;
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
    public String getAppVersion() {
        return appVersion;
    }
}
