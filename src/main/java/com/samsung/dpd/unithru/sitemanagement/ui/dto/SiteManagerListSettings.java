package com.samsung.dpd.unithru.sitemanagement.ui.dto;

import java.util.List;

/**
 * Request settings of the site manager list and its export: paging (page from 1, perPage rows; 0
 * or less means defaults or no paging), sort property and direction ("ASC" or anything else for
 * descending), managed domain filter (-1 all, -2 unassigned, -3 assigned, else a domain id), a
 * name search and the columns to export.
 */
public class SiteManagerListSettings {

    /**
     * page and perPage start at 0. By the rule above, that means defaults or no paging.
     */
    private int page;
    private int perPage;
    private String sort;
    private String dir;
    /**
     * Defaults to -1, so a request that leaves the filter out lists all domains rather than domain
     * 0.
     */
    private long managedDomainId = -1L;
    private String name;
    private List<String> columns;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPerPage() {
        return perPage;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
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

    public long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }
}
