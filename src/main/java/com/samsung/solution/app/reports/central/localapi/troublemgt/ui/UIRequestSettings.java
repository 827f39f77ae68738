/*
 * Carries the paging, sorting, search and domain settings of one listing request, as passed to the
 * service's toner level and model group listing methods.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.ui;

public class UIRequestSettings
  {
    /**
     * Primitive ints default to 0, so both an unset page size and an unset start read as 0.
     */
    private int pageSize;
    private int start;
    private String sortFieldName;
    /**
     * Defaults to false, so the sort is not descending unless this is set.
     */
    private boolean sortFieldDescending;
    private String searchFilter;
    /**
     * Nullable Long, unlike the int paging fields, so an absent domain stays null.
     */
    private Long managedDomainId;

    public UIRequestSettings()
      {
        super();
      }

    public void setPageSize(int pageSize)
      {
        this.pageSize = pageSize;
      }

    public int getPageSize()
      {
        return pageSize;
      }

    public void setStart(int start)
      {
        this.start = start;
      }

    public int getStart()
      {
        return start;
      }

    public void setSortFieldName(String sortFieldName)
      {
        this.sortFieldName = sortFieldName;
      }

    public String getSortFieldName()
      {
        return sortFieldName;
      }

    public void setSortFieldDescending(boolean sortFieldDescending)
      {
        this.sortFieldDescending = sortFieldDescending;
      }

    public boolean isSortFieldDescending()
      {
        return sortFieldDescending;
      }

    public void setSearchFilter(String searchFilter)
      {
        this.searchFilter = searchFilter;
      }

    public String getSearchFilter()
      {
        return searchFilter;
      }

    public void setManagedDomainId(Long managedDomainId)
      {
        this.managedDomainId = managedDomainId;
      }

    public Long getManagedDomainId()
      {
        return managedDomainId;
      }
  };
