/*
 * Mutable, serializable holder of one list query, which a caller fills through setters and the
 * template DAO's list and id methods read. Start and limit page the result, search filters it, and
 * the sort field name with its direction orders it, all within one managed domain.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.io.Serializable;

/**
 * Paging, sorting and search parameters of the template list of a managed domain.
 */
public class TwitterListParam implements Serializable
{
    private static final long serialVersionUID = -8043395571960430478L;

    /**
     * The primitives start, limit and sortFieldDescending default to 0, 0 and false when their
     * setters are never called.
     */
    private int start;

    private int limit;

    private String search;

    private String sortFieldName;

    /**
     * False means not descending, so leaving it unset gives the non-descending order.
     */
    private boolean sortFieldDescending;

    /**
     * A Long rather than a long, so it stays null until set instead of defaulting to 0.
     */
    private Long managedDomainResourceId;

    public int getStart()
    {
        return start;
    }

    public void setStart(final int start)
    {
        this.start = start;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(final int limit)
    {
        this.limit = limit;
    }

    public String getSearch()
    {
        return search;
    }

    public void setSearch(final String search)
    {
        this.search = search;
    }

    public String getSortFieldName()
    {
        return sortFieldName;
    }

    public void setSortFieldName(final String sortFieldName)
    {
        this.sortFieldName = sortFieldName;
    }

    public boolean isSortFieldDescending()
    {
        return sortFieldDescending;
    }

    public void setSortFieldDescending(final boolean sortFieldDescending)
    {
        this.sortFieldDescending = sortFieldDescending;
    }

    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(final Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public String toString()
    {
        // Lists all six instance fields in declaration order, search text included.
        return "TwitterListParam [start=" + start + ", limit=" + limit + ", search=" + search + ", sortFieldName="
                + sortFieldName + ", sortFieldDescending=" + sortFieldDescending + ", managedDomainResourceId="
                + managedDomainResourceId + "]";
    }
}
