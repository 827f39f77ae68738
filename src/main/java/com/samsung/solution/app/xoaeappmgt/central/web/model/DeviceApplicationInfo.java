/*
 * Plain bean with a getter and setter per field and no logic. Every value is a String and stays
 * null until set, including dates and counts such as weeksRemained, so whoever fills it decides
 * the text format and the view shows it as given.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

/**
 * One application installed on a device, as shown in the device details view: lifecycle values
 * (name, version, status...) and licence values (type, state, dates, weeks remaining), all as
 * display text.
 */
public class DeviceApplicationInfo {
    /**
     * id is held apart from appid and vendorid. The bean does not derive one from the others, so
     * each must be set on its own.
     */
    private String id;
    private String name;
    private String version;
    private String release;
    private String description;
    private String provider;
    private String type;
    private String status;
    private String appid;
    private String vendorid;
    /**
     * The licence fields are independent of the lifecycle fields above, and nothing here keeps
     * them consistent with status.
     */
    private String licenseType;
    private String licenseState;
    private String activationDate;
    private String expirationDate;
    /**
     * Held as text, not a number, so no arithmetic or range check happens here; a value such as
     * "3" passes through untouched.
     */
    private String weeksRemained;
    /**
     * devices and users are plain strings like the rest. The bean sets no default and does not
     * parse them.
     */
    private String devices;
    private String users;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getRelease() { return release; }
    public void setRelease(String release) { this.release = release; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getProvider() { return provider; }
    public void setProvider(String provider) { this.provider = provider; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getVendorid() { return vendorid; }
    public void setVendorid(String vendorid) { this.vendorid = vendorid; }
    public String getLicenseType() { return licenseType; }
    public void setLicenseType(String licenseType) { this.licenseType = licenseType; }
    public String getLicenseState() { return licenseState; }
    public void setLicenseState(String licenseState) { this.licenseState = licenseState; }
    public String getActivationDate() { return activationDate; }
    public void setActivationDate(String activationDate) { this.activationDate = activationDate; }
    public String getExpirationDate() { return expirationDate; }
    public void setExpirationDate(String expirationDate) { this.expirationDate = expirationDate; }
    public String getWeeksRemained() { return weeksRemained; }
    public void setWeeksRemained(String weeksRemained) { this.weeksRemained = weeksRemained; }
    public String getDevices() { return devices; }
    public void setDevices(String devices) { this.devices = devices; }
    public String getUsers() { return users; }
    public void setUsers(String users) { this.users = users; }
}
