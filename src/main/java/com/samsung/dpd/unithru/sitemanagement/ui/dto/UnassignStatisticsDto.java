/*
 * Carries two nullable Long counts, smsToBeDeleted and devicesToBeMoved, filled through the
 * setters, through the two-argument constructor, or copied from an UnassignStatistics.
 */
package com.samsung.dpd.unithru.sitemanagement.ui.dto;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.UnassignStatistics;

public class UnassignStatisticsDto {

    private Long smsToBeDeleted;
    private Long devicesToBeMoved;

    /**
     * Leaves both counts null until they are set.
     */
    public UnassignStatisticsDto() {
    }

    public UnassignStatisticsDto(Long smsToBeDeleted, Long devicesToBeMoved) {
        this.smsToBeDeleted = smsToBeDeleted;
        this.devicesToBeMoved = devicesToBeMoved;
    }

    /**
     * Copies both counts from the given statistics object once, so later changes to that object
     * are not seen here.
     */
    public UnassignStatisticsDto(UnassignStatistics unassignStatistics) {
        this.smsToBeDeleted = unassignStatistics.getSmsToBeDeleted();
        this.devicesToBeMoved = unassignStatistics.getDevicesToBeMoved();
    }

    public Long getSmsToBeDeleted() {
        return smsToBeDeleted;
    }

    public void setSmsToBeDeleted(Long smsToBeDeleted) {
        this.smsToBeDeleted = smsToBeDeleted;
    }

    public Long getDevicesToBeMoved() {
        return devicesToBeMoved;
    }

    public void setDevicesToBeMoved(Long devicesToBeMoved) {
        this.devicesToBeMoved = devicesToBeMoved;
    }
}
