/*
 * Mapped superclass with no table of its own: its columns are copied into the table of each entity
 * that extends it, such as the licensing and deactivation action records. It adds required
 * application id, version and name columns and optional registration id, device name and model
 * name columns to the inherited action record. toString extends the parent's text with these
 * fields.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.common.history;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public class XoaeAppMgtActionRecord extends ActionRecord {

    private static final long serialVersionUID = -8282038061577851706L;

    /**
     * app_id, app_version and app_name are declared NOT NULL, so a subclass record missing any of
     * them fails when written to its table.
     */
    @Column(name = "app_id", nullable = false)
    private String applicationId;

    @Column(name = "app_version", nullable = false)
    private String applicationVersion;

    /**
     * This and the next three columns are nullable and may stay unset.
     */
    @Column(name = "app_reg_id", nullable = true)
    private String appRegId;

    @Column(name = "vend_reg_id", nullable = true)
    private String vendorRegId;

    @Column(name = "dev_name", nullable = true)
    private String  deviceName;

    @Column(name = "model_name", nullable = true)
    private String  modelName;

    @Column(name = "app_name", nullable = false)
    private String  applicationName;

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    @Override
    @SuppressWarnings("nls")
    public String toString() {
        // Starts from the parent's text and adds fields separated by ", ", for example "...,
        // Application Id: a1, Application Version: 2.0, ..."; unset fields print as "null".
        StringBuilder sb = new StringBuilder(super.toString() + ", ");
        sb.append("Application Id: ").append(getApplicationId()).append(", ");
        sb.append("Application Version: ").append(getApplicationVersion()).append(", ");
        sb.append("App Reg Id: ").append(getAppRegId()).append(", ");
        sb.append("Vendor Reg Id: ").append(getVendorRegId()).append(", ");
        sb.append("Device Name: ").append(getDeviceName()).append(", ");
        sb.append("Model Name: ").append(getModelName()).append(", ");
        sb.append("Application Name: ").append(getApplicationName());

        return sb.toString();
    }
}
