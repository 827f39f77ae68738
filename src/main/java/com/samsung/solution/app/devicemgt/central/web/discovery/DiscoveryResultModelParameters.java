package com.samsung.solution.app.devicemgt.central.web.discovery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * This is a class to have the properties of DiscoveryResult.
 */
public class DiscoveryResultModelParameters
{
	/**
	 * A page size of 0 tells DiscoveryLineList to export all matching rows without paging.
	 */
	private int pageSize;
	
	/**
	 * Zero-based offset of the first row; it is used only when pageSize is not 0.
	 */
	private int start;
	
	private Long discoveryTaskTrackId;
	
	private String sortFieldName;
	
	/**
	 * Only applies when sortFieldName is set; a false value means ascending order.
	 */
	private boolean sortFieldDescending;
	
	private String searchFilter;
	
	private String statusFilter;
	
	private Collection<String> includeResultIds;
	
	private Collection<String> excludeResultIds;
	
	/**
	 * Held as a List so the selected column order is kept for the export header. Null until
	 * setColumns is called, and DiscoveryLineList treats null as no columns.
	 */
	private List<String> columns;
	
	private Long managedDomainResourceId;
	
	private String siteManagerId;
	
	/**
	 * The no-argument constructor leaves pageSize and start at 0 and every reference field null.
	 */
	public DiscoveryResultModelParameters() {}
	
	/**
	 * The other filters stay null, and so do columns, so getIterator returns nothing until
	 * setColumns is called.
	 */
	public DiscoveryResultModelParameters(int pageSize, int start, Long discovertTaskTrackId)
	{
		this.pageSize = pageSize;
		this.start = start;
		this.discoveryTaskTrackId = discovertTaskTrackId;
	}
	
	/**
	 * @return the pageSize
	 */
	public int getPageSize()
	{
		return pageSize;
	}

	
	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize)
	{
		this.pageSize = pageSize;
	}

	
	/**
	 * @return the start
	 */
	public int getStart()
	{
		return start;
	}

	
	/**
	 * @param start the start to set
	 */
	public void setStart(int start)
	{
		this.start = start;
	}

	
	/**
	 * @return the discoveryTaskTrackId
	 */
	public Long getDiscoveryTaskTrackId()
	{
		return discoveryTaskTrackId;
	}

	
	/**
	 * @param discovertTaskTrackId the discoveryTaskTrackId to set
	 */
	public void setDiscoveryTaskTrackId(Long discovertTaskTrackId)
	{
		this.discoveryTaskTrackId = discovertTaskTrackId;
	}

	/**
	 * @param sortFieldName
	 *            the sortFieldName to set
	 */
	public void setSortFieldName(String sortFieldName)
	{
		this.sortFieldName = sortFieldName;
	}

	/**
	 * @return the sortFieldName
	 */
	public String getSortFieldName()
	{
		return sortFieldName;
	}

	/**
	 * @param sortFieldDescending
	 *            the sortFieldDescending to set
	 */
	public void setSortFieldDescending(boolean sortFieldDescending)
	{
		this.sortFieldDescending = sortFieldDescending;
	}

	/**
	 * @return the sortFieldDescending
	 */
	public boolean isSortFieldDescending()
	{
		return sortFieldDescending;
	}

	/**
	 * get method to extract search filter value from encapsulation.
	 * 
	 * @return The String value of the search filter attribute in the current object
	 */
	public String getSearchFilter()
	{
		return searchFilter;
	}

	/**
	 * This is a Setter method for search filter of the class
	 * 
	 * @param searchFilter
	 *            which has value for search filter to be set in the class
	 * 
	 */
	public void setSearchFilter(String searchFilter)
	{
		this.searchFilter = searchFilter;
	}
	
	/**
	 * get method to extract status filter value from encapsulation.
	 * 
	 * @return The String value of the status filter attribute in the current object
	 */
	public String getStatusFilter() {
	   return statusFilter;
	}
	
	/**
	 * This is set method for set status filter of the class.
	 * 
	 * @param statusFilter
	 *            which has value for status filter to be set in the class
	 */
	public void setStatusFilter(String statusFilter) {
	   this.statusFilter = statusFilter;
	}

	/**
	 * get method to extract include result Ids from the object.
	 * 
	 * @return The collection value of the include result Id attribute in the
	 *         current object
	 */
	public Collection<String> getIncludeResultIds()
	{
		return includeResultIds;
	}

	/**
	 * This is set method for set include result Id of the class.
	 * 
	 * @param includeResultIds
	 *            which has value for include result Id to be set in the class
	 */
	public void setIncludeResultIds(Collection<String> includeResultIds)
	{
		this.includeResultIds = includeResultIds;
	}
	
	/**
	 * get method to extract exclude result Ids from the object.
	 * 
	 * @return The collection value of the exclude result Id attribute in the
	 *         current object
	 */
	public Collection<String> getExcludeResultIds()
	{
		return excludeResultIds;
	}

	/**
	 * This is set method for set exclude result Id of the class.
	 * 
	 * @param excludeResultIds
	 *            which has value for excludeResultIds to be set in the class
	 */
	public void setExcludeResultIds(Collection<String> excludeResultIds)
	{
		this.excludeResultIds = excludeResultIds;
	}
	
	/**
	 * This is set method for set columns of the class.
	 * 
	 * @param columns
	 *            which has value for columns to be set in the class
	 */
	public void setColumns(Collection<String> columns)
	{
		// The list is copied, so later changes to the caller's collection do not affect it. A null
		// argument throws NullPointerException.
		this.columns = new ArrayList<String>(columns);
	}
	
	/**
	 * get method to extract columns(selected) from the object.
	 * 
	 * @return The collection object which contains value of all the selected columns attribute 
	 * in the current object
	 */
	public Collection<String> getColumns()
	{
		// Returns the internal list itself, so callers can change the stored columns through it.
		return columns;
	}
	
	/**
    * getter method to extract the managedDomainResourceId attribute Value.
    * 
    * @return The Long value of the managedDomainResourceId attribute Value in the current object
    */
	public Long getManagedDomainResourceId()
	{
	   return managedDomainResourceId;
	}
	
	/**
	 * Method sets the managedDomainResourceId attribute value.
	 * @param managedDomainResourceId the managedDomainResourceId to set
	 */
	public void setManagedDomainResourceId(Long managedDomainResourceId)
	{
	   this.managedDomainResourceId = managedDomainResourceId;
	}

	/**
	 * @return the siteManagerId
	 */
	public String getSiteManagerId()
	{
	   return siteManagerId;
	}

	/**
	 * @param siteManagerId the siteManagerId to set
	 */
	public void setSiteManagerId(String siteManagerId)
	{
	   this.siteManagerId = siteManagerId;
	}
}
