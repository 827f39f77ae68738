/*
 * Carries the paging, sort and narrowing choices for listing completed data-collection runs,
 * filled field by field through setters. Unset fields keep Java defaults: start and limit 0,
 * descending false, and null sort field, schedule id and domain, where null means the default
 * order or no restriction.
 */
package com.samsung.solution.app.devicemgt.central.web.datacollection;

public class DataCollectionResultFilter {

	private int limit;

	private int start;

	private String sortFieldName;
	/**
	 * Default false, which the service inverts to true when building its ListingOrder.
	 */
	private boolean sortFieldDescending;
	
	private Long scheduleId; 

	private Long managedDomainResourceId;
	
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public int getStart() {
		return start;
	}

	public void setStart(int start) {
		this.start = start;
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

	public Long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(Long scheduleId) {
		this.scheduleId = scheduleId;
	}
	
}
