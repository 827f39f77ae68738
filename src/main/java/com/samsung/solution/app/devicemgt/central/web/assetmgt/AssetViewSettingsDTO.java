/*
 * Carries one paging request for a device's asset history; the setters accept null and apply no
 * range checks.
 */
package com.samsung.solution.app.devicemgt.central.web.assetmgt;

import java.io.Serializable;

/**
 * What asset history the view asks for: the device and the page.
 */
public class AssetViewSettingsDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long deviceId;
    /**
     * Start and limit are boxed, so a value that was never set stays null rather than zero, and
     * readers must handle that.
     */
    private Integer start;
    private Integer limit;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Integer getStart() {
        return start;
    }

    public void setStart(Integer start) {
        this.start = start;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
