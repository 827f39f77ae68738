/*
 * Immutable pair of counts for unassigning: how many site managers would be deleted and how many
 * devices moved. Both are boxed Longs and are stored as given, null included.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

public class UnassignStatistics {

    private final Long smsToBeDeleted;
    private final Long devicesToBeMoved;

    public UnassignStatistics(final Long smsToBeDeleted, final Long devicesToBeMoved) {
        this.smsToBeDeleted = smsToBeDeleted;
        this.devicesToBeMoved = devicesToBeMoved;
    }

    public Long getSmsToBeDeleted() {
        return smsToBeDeleted;
    }

    public Long getDevicesToBeMoved() {
        return devicesToBeMoved;
    }

}
