/*
 * Mutable holder of paging, search, filter and sort options passed to the task-management list and
 * id-loading methods. It applies no validation or defaults of its own. Unset strings and both Long
 * ids are null, ascending is a null Boolean, and page size and page number are 0 unless set.
 */
package com.samsung.solution.app.base.central.localapi.taskmgt;

public class TaskListSettings {

    private int pageSize;
    private int pageNumber;
    private String search;
    private String applicationIdFilter;
    private String taskNameFilter;
    private String taskStateFilter;
    private String taskTypeFilter;
    /**
     * Column to sort by, given as text; nothing here checks it against real columns.
     */
    private String orderColumn;
    /**
     * A Boolean rather than a boolean, so it can stay null when no sort direction is set.
     */
    private Boolean ascending;
	private Long scheduledTaskResourceId;
	private Long managedDomainResourceId;
	
    public Long getScheduledTaskResourceId() {
		return scheduledTaskResourceId;
	}

	public void setScheduledTaskResourceId(Long scheduledTaskResourceId) {
		this.scheduledTaskResourceId = scheduledTaskResourceId;
	}

	/**
	 * Leaves every field at its default, including a page size of 0.
	 */
	public TaskListSettings()
    {
        //Do nothing
    }
    
    /**
     * Sets only paging; search, filters, order column, sort direction and both resource ids stay
     * null.
     */
    public TaskListSettings(int pageSize, int pageNumber)
    {
        super();
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearch()
    {
        return search;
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

    public void setAscending(Boolean ascending_p) {
        this.ascending = ascending_p;
    }

	public void setApplicationIdFilter(String applicationIdFilter_p) {
		this.applicationIdFilter = applicationIdFilter_p;
		
	}

	public String getApplicationIdFilter() {
		return applicationIdFilter;
	}

	public void setTaskNameFilter(String taskNameFilter_p) {
		this.taskNameFilter = taskNameFilter_p;
	}

	public String getTaskNameFilter() {
		return taskNameFilter;
	}

	public void setTaskStateFilter(String taskStateFilter_p) {
		this.taskStateFilter = taskStateFilter_p;
	}

	public String getTaskStateFilter() {
		return taskStateFilter;
	}

	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId_p) {
		this.managedDomainResourceId = managedDomainResourceId_p;
	}

	public String getTaskTypeFilter() {
		return taskTypeFilter;
	}

	public void setTaskTypeFilter(String taskTypeFilter_p) {
		this.taskTypeFilter = taskTypeFilter_p;
	}

}
