/*
 * A serializable bean carrying the filter, paging and sorting values of an e-mail template list
 * request, with no logic of its own. IEmailTemplateManager.getTemplateList and loadIds take it
 * whole. IEmailTemplateRepository.getList and getResourceIdList take the same values as separate
 * arguments, and the id-list call takes no start or limit.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.io.Serializable;

/**
 * Which e-mail templates a list asks for: owner, the kind of resource they are for, the page, the sort
 * order and a search text on the template name.
 */
public class EmailTemplateSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long managedDomainResourceId;
    private String resourceClassName;
    private String foreignResourceClassName;
    /**
     * Boxed Integer, so start and limit can be left null. What null means is up to the code that
     * reads them.
     */
    private Integer start;
    private Integer limit;
    private String sort;
    /**
     * The sort direction goes with sort. Both are passed on as plain strings with no check here.
     */
    private String dir;
    private String search;

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public void setResourceClassName(String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    public void setForeignResourceClassName(String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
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

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
