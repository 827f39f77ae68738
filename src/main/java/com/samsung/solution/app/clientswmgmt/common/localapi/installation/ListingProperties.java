package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * Paging, sorting and search settings for a listing of driver or application files of one group.
 * The fields are passed on as they are; how the page number is read (offset or page) is up to the
 * consumer.
 */
public class ListingProperties {

    /**
     * Boxed, so a listing can be sent without a managed domain id (null).
     */
    private Long managedDomainId;
    /**
     * Both paging values default to 0 when not set, and nothing here checks their range.
     */
    private int pageNumber;
    private int pageSize;
    /** Group whose files are listed; 0 stands for the root group of the file type. */
    private long selectedGroupId;
    /** File property to order by, or null for the listing's default order. */
    private String orderColumn;
    /**
     * Defaults to false, so an unset order is descending.
     */
    private boolean ascending;
    /** Text searched in the file columns; null or empty searches nothing. */
    private String search;

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getSelectedGroupId() {
        return selectedGroupId;
    }

    public void setSelectedGroupId(long selectedGroupId) {
        this.selectedGroupId = selectedGroupId;
    }

    public String getOrderColumn() {
        return orderColumn;
    }

    public void setOrderColumn(String orderColumn) {
        this.orderColumn = orderColumn;
    }

    public boolean getAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
