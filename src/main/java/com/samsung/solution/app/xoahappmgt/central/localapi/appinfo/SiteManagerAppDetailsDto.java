/*
 * Carries one site application row between layers as mutable properties with no logic. Each getter
 * returns what its setter last stored, and every field starts null. The plain fields describe the
 * application as installed on the site manager given by siteManagerId, and the central-prefixed
 * fields describe the master application it belongs to.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo;

/**
 * An application installed on a site manager as shown in the site details: the site application,
 * the central (master) application it belongs to and its runtime state on that site.
 */
public class SiteManagerAppDetailsDto {

    private Long siteManagerId;
    private String appRegId;
    private String vendorRegId;
    private String version;
    /**
     * The central ids and version are set independently of the site fields; nothing here keeps the
     * two sets consistent or compares versions.
     */
    private String centralAppRegId;
    private String centralVendorRegId;
    private String centralVersion;
    /**
     * The runtime state is free text and is not checked against any set of values.
     */
    private String state;

    public SiteManagerAppDetailsDto() {
        super();
    }

    public Long getSiteManagerId() {
        return siteManagerId;
    }

    public void setSiteManagerId(Long siteManagerId) {
        this.siteManagerId = siteManagerId;
    }

    public String getAppRegId() {
        return appRegId;
    }

    public void setAppRegId(String appRegId) {
        this.appRegId = appRegId;
    }

    public String getVendorRegId() {
        return vendorRegId;
    }

    public void setVendorRegId(String vendorRegId) {
        this.vendorRegId = vendorRegId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCentralAppRegId() {
        return centralAppRegId;
    }

    public void setCentralAppRegId(String centralAppRegId) {
        this.centralAppRegId = centralAppRegId;
    }

    public String getCentralVendorRegId() {
        return centralVendorRegId;
    }

    public void setCentralVendorRegId(String centralVendorRegId) {
        this.centralVendorRegId = centralVendorRegId;
    }

    public String getCentralVersion() {
        return centralVersion;
    }

    public void setCentralVersion(String centralVersion) {
        this.centralVersion = centralVersion;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
