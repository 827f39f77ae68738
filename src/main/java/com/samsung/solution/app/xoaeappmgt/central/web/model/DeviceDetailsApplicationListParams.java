/*
 * Carries one nullable device resource id between callers through a plain setter and getter.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.model;

public class DeviceDetailsApplicationListParams {
    private Integer deviceResourceId;

    public void setDeviceResourceId(Integer device) {
    	deviceResourceId = device;
    }
    
    public Integer getDeviceResourceId() {
        return deviceResourceId;
    }
}
