/*
 * Carries one device's identity, address, vendor, model, status and fax capability between the
 * installation code and the wizard as a plain mutable bean. Each field is read and written through
 * its own getter and setter, with no checks or conversion.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * The device details the driver installation wizard shows and matches drivers against.
 */
public class DeviceDTO {

    /** Resource id of the device. */
    private long id;
    /** Device status as text; empty when the device reports none. */
    private String status;
    private String hostName;
    private String ipAddress;
    private String manufacturer;
    private String macAddress;
    private String modelName;
    private String serialNumber;
    /** Host id of the site manager the device is reached through, or null. */
    private String siteId;
    /**
     * Defaults to false until set, so a device whose capability was never filled in counts as
     * having no fax.
     */
    private boolean faxEnabled;

    /**
     * Being a primitive, the id reads as 0 when it was never set, not as null.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public boolean isFaxEnabled() {
        return faxEnabled;
    }

    public void setFaxEnabled(boolean faxEnabled) {
        this.faxEnabled = faxEnabled;
    }

    @Override
    public String toString() {
        // Prints only id, model name and IP address. MAC address, serial number, host name and
        // site id are left out, so they do not appear where this text is logged.
        return "DeviceDTO [id=" + id + ", modelName=" + modelName + ", ipAddress=" + ipAddress + "]";
    }
}
