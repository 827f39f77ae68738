/*
 * Mutable request holder with no validation: setters store values as given, so a negative start or
 * limit, a null search or sort field, and any domain id all pass through unchanged to the code
 * that runs the query. Only the primitive fields have non-null defaults.
 */
package com.samsung.solution.app.base.central.localapi.rbta;

/**
 * Paging, sorting and search of the rule list, optionally narrowed to the rules of one event
 * (resource and foreign resource class names) and one managed domain.
 */
public class RuleListParam {

    /**
     * Defaults to 0, as does limit.
     */
    private int start;

    private int limit;

    private String search;

    private String sortFieldName;

    /**
     * False by default, so a new instance asks for non-descending order.
     */
    private boolean sortFieldDescending;

    private String resourceClassName;

    private String foreignResourceClassName;

    /**
     * Boxed, so the null case of getManagedDomain can be told apart from every real id.
     */
    private Long managedDomain;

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

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSortFieldName() {
        return sortFieldName;
    }

    public void setSortFieldName(String sortFieldName) {
        this.sortFieldName = sortFieldName;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
        this.sortFieldDescending = sortFieldDescending;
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

    /**
     * @return the id of the managed domain, or null for the current user's one
     */
    public Long getManagedDomain() {
        return managedDomain;
    }

    public void setManagedDomain(Long managedDomain) {
        this.managedDomain = managedDomain;
    }

    @Override
    public String toString() {
        // Prints every field, including the search text, so log output of this object carries
        // whatever the user searched for.
        return "RuleListParam [start=" + start + ", limit=" + limit + ", search=" + search + ", sortFieldName="
                + sortFieldName + ", sortFieldDescending=" + sortFieldDescending + ", resourceClassName="
                + resourceClassName + ", foreignResourceClassName=" + foreignResourceClassName + ", managedDomain="
                + managedDomain + "]";
    }
}
