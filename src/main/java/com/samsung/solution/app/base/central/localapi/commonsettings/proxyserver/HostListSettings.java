package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

/**
 * Sort options for listing the hosts that bypass the proxy; ascending is a Boolean, so it may be
 * null when no direction is given.
 */
public class HostListSettings {

    /**
     * NonProxyManagerDao does not read this field and sorts by host.
     */
    private String orderColumn;

    /**
     * Null means no direction was given; the host list then sorts ascending.
     */
    private Boolean ascending;

    public String getOrderColumn() {
        return orderColumn;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    public Boolean getAscending() {
        return ascending;
    }

    public void setAscending(Boolean ascending) {
        this.ascending = ascending;
    }
}
