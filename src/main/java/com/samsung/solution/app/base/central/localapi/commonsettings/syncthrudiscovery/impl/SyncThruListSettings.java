package com.samsung.solution.app.base.central.localapi.commonsettings.syncthrudiscovery.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of a SyncThru server discovery: the ids of the discovery agents (server kinds) to look
 * for, none meaning all, and the sort options of the result.
 */
public class SyncThruListSettings {

    /**
     * Empty by default, meaning every agent. setFilters may replace the list with null.
     */
    private List<String> filters = new ArrayList<String>();

    private String orderColumn;

    /**
     * A Boolean, so it may be null as well as true or false.
     */
    private Boolean ascending;

    public List<String> getFilters() {
        return filters;
    }

    public void setFilters(List<String> filters) {
        this.filters = filters;
    }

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
