package com.samsung.solution.app.devicemgtext.cloning.central.web;

import java.io.Serializable;

/**
 * Request of the cloning file list of the web UI: filters (device model, file type, managed
 * domain, search text in the file name), sort field and direction ("ASC"/"DESC"), and the page
 * (start row and page size; a size of 0 or less means all rows).
 */
public class StoreRequest implements Serializable {

    private static final long serialVersionUID = -7400541960212334471L;

    private String deviceModel;
    private String search;
    private String fileType;
    private Long managedDomainId;
    /**
     * Row offset of the page; defaults to 0, the first row.
     */
    private int start;
    /**
     * Defaults to 0. Under the paging rule above, a request without a limit therefore returns all
     * rows.
     */
    private int limit;
    private String sort;
    /**
     * Kept as the UI sends it; nothing here compares it with "ASC" or "DESC".
     */
    private String dir;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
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

    @Override
    public String toString() {
        return "StoreRequest [deviceModel=" + deviceModel + ", search=" + search + ", fileType=" + fileType
                + ", managedDomainId=" + managedDomainId + ", start=" + start + ", limit=" + limit + ", sort=" + sort
                + ", dir=" + dir + "]";
    }
}
