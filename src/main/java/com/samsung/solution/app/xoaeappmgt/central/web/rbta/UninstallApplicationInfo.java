/*
 * Plain bean with one field per value of an application named in an uninstall rule, and no logic.
 * id, appId and vendorId are set separately, so nothing here keeps id equal to the combined
 * vendorId_appId form.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.rbta;

/**
 * One application named in an uninstall rule: its id (vendorId_appId), name, registration ids and
 * version.
 */
public class UninstallApplicationInfo {
    private String id;
    private String appName;
    private String appId;
    private String vendorId;
    private String version;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Omits appId and vendorId, so the log shows only the combined id, the name and the
        // version.
        return "UninstallApplicationInfo [id=" + id + ", appName=" + appName + ", version=" + version + "]";
    }
}
