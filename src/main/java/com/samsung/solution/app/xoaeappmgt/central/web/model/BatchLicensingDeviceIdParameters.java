package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Command of the serial number CSV export: the resource ids of the devices to list.
 */
public class BatchLicensingDeviceIdParameters {

    /**
     * Starts empty, so a request without devices yields an empty list. The setter can still
     * replace it with null.
     */
    private List<Long> devices = new ArrayList<Long>();

    public List<Long> getDevices() {
        return devices;
    }

    public void setDevices(List<Long> devices) {
        this.devices = devices;
    }
}
