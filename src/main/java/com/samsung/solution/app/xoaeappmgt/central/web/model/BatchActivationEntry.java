package com.samsung.solution.app.xoaeappmgt.central.web.model;

/**
 * Mutable bean describing one activation row: a device serial paired with an lsn and activation
 * key, plus the app and vendor registration ids. No field is validated, so every getter may return
 * null, and id stays 0 until set.
 */
public class BatchActivationEntry {
    private String deviceSerial;
    private String lsn;
    private String activationKey;
    private String appRegId;
    private String vendorRegId;
    private int id;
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
    /**
     * @return the appRegId
     */
    public String getAppRegId() {
        return appRegId;
    }
    /**
     * @param appRegId the appRegId to set
     */
    public void setAppRegId(String appRegId) {
        this.appRegId = appRegId;
    }
    /**
     * @return the vendorRegId
     */
    public String getVendorRegId() {
        return vendorRegId;
    }
    /**
     * @param vendorRegId the vendorRegId to set
     */
    public void setVendorRegId(String vendorRegId) {
        this.vendorRegId = vendorRegId;
    }
	/**
	 * Plain accessor for the numeric id; 0 means it was never assigned.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
}
