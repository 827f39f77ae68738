package com.samsung.dpd.unithru.sitemanagement.ui.dto;

/**
 * Request settings of the instance list: the property id to sort by (always ascending); null or
 * empty leaves the order to the listing service.
 */
public class InstanceSettings {

    /**
     * A single property id. There is no direction field, so descending order cannot be requested.
     */
    private String sort;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
