package com.samsung.solution.app.xoaeappmgt.central.web.model;

/**
 * Three-field key file row: device serial, lsn and activation key, all nullable Strings.
 */
public class SamsungKeyFileEntry {
    private String deviceSerial;
    private String lsn;
    private String activationKey;
    /**
     * @return the deviceSerial
     */
    public String getDeviceSerial() {
        return deviceSerial;
    }
    /**
     * @param deviceSerial the deviceSerial to set
     */
    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
    /**
     * @return the lsn
     */
    public String getLsn() {
        return lsn;
    }
    /**
     * @param lsn the lsn to set
     */
    public void setLsn(String lsn) {
        this.lsn = lsn;
    }
    /**
     * @return the activationKey
     */
    public String getActivationKey() {
        return activationKey;
    }
    /**
     * @param activationKey the activationKey to set
     */
    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }
}
