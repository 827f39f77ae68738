/*
 * Mutable request bean holding the application id, the lsn filter, the paging values start and
 * limit, and the sort property and direction. Every member is a plain accessor, so the values are
 * used exactly as the caller set them.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

/**
 * Licence list request of the UI: application id, licence serial number filter, paging and sorting.
 */
public class LicenseListStoreRequestDTO {

    private String appId;
    private String lsn;
    /**
     * start and limit default to 0 when never set; no range is checked here.
     */
    private int start;
    private int limit;
    private String sort;
    /**
     * Free text; nothing here restricts it to a direction value.
     */
    private String dir;

    public LicenseListStoreRequestDTO() {
        super();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getLsn() {
        return lsn;
    }

    public void setLsn(String lsn) {
        this.lsn = lsn;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
