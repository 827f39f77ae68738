package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;

/**
 * Identifies the plugin a UI action (install, uninstall, start, stop, EULA) is meant for; it is
 * also sent to the other instances to repeat the action there.
 */
public class PluginTokenDTO {

    private String appId;

    private String vendorId;

    private String version;

    public PluginTokenDTO() {
        super();
    }

    /**
     * Builds a new identificator from the three fields on each call.
     */
    public ApplicationIdentificator createApplicationIdentificator() {
        // Null fields are copied over as null without any check, and later setter calls do not
        // change an identificator already returned.
        ApplicationIdentificator applicationIdentificator = new ApplicationIdentificator();
        applicationIdentificator.setAppId(appId);
        applicationIdentificator.setVendorId(vendorId);
        applicationIdentificator.setVersion(version);
        return applicationIdentificator;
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
        // The fields print as vendorId, appId, version, which is not the order they are declared
        // in.
        return "PluginTokenDTO[vendorId=" + vendorId + ", appId=" + appId + ", version=" + version + "]";
    }
}
