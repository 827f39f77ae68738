/*
 * Describes one collected application: its name, id, lsn and the two registration ids, a count,
 * and a list of per-device rows built from EamCollectedAppDeviceInfo.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.List;

public class EamCollectedAppInfo {
    private String name;
    private String id;
    private String lsn;
    private String appRegId;
    private String vendorRegId;
    /**
     * Nullable, and nothing in this class ties it to the size of deviceData, so any match between
     * the two depends on the code that sets both.
     */
    private Integer count;
    private List<EamCollectedAppDeviceInfo> deviceData;

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public Integer getCount() {
        return count;
    }
    public void setCount(Integer count) {
        this.count = count;
    }
    public List<EamCollectedAppDeviceInfo> getDeviceData() {
        return deviceData;
    }
    /**
     * Stores the given list itself rather than a copy, so later changes to that list show through
     * getDeviceData.
     */
    public void setDeviceData(List<EamCollectedAppDeviceInfo> deviceData) {
        this.deviceData = deviceData;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getId() {
        return id;
    }
    public void setLsn(String lsn) {
        this.lsn = lsn;
    }
    public String getLsn() {
        return lsn;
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
}
