package com.samsung.solution.app.jacs.central.web.userpermissionhistory;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

/**
 *
 * Container with settings of how to display the usrpermissionhistory task list.
 */
public class UserPermissionHistoryListSettings
{
    /**
     * The size of the page, is the amount of items one at a time that
     * should be displayed in the table.
     */
    private int pageSize;

    /**
     * Index of the first item to display.
     */
    private int start;

    /**
     * Id of the Device Group the task list is currently located under
     */
    private long deviceGroupId;

    /**
     * The filter on the currently displayed group of task.
     */
    private String statusFilter;

    /**
     * Filter string from searchbox.
     */
    private String searchFilter;

    /**
     * The id of the task to show task information for.
     */
    private Long taskTrackId;

    /**
     * The field name to sort the grid on.
     */
    private String sortFieldName;

    /**
     * Should the sorting be descending or ascending.
     */
    private boolean sortFieldDescending;

    /**
     * The filter on the currently displayed group of task.
     */
    private String deviceFilter;

    /**
     *  The device column names.
     */
    private List<String> columns;

    public List<String> getColumns()
    {
		return columns;
	}

	public void setColumns(List<String> columns)
	{
		this.columns = columns;
	}

    /**
     * @return the statusFilter
     */
    public String getStatusFilter()
    {
        return statusFilter;
    }

    /**
     * @param statusFilter the statusFilter to set
     */
    public void setStatusFilter(String statusFilter)
    {
        this.statusFilter = statusFilter;
    }

    public String getSearchFilter()
    {
        return searchFilter;
    }

    public void setSearchFilter(String searchFilter)
    {
        this.searchFilter = searchFilter;
    }
    /**
     * @return the taskTrackId
     */
    public Long getTaskTrackId()
    {
        return taskTrackId;
    }

    /**
     * @param taskTrackId the taskTrackId to set
     */
    public void setTaskTrackId(Long taskTrackId)
    {
        this.taskTrackId = taskTrackId;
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
     * @param pageNumber the start to set
     */
    public void setStart(int pageNumber)
    {
        this.start = pageNumber;
    }

    /**
     * @return the deviceGroupId
     */
    public long getDeviceGroupId()
    {
        return deviceGroupId;
    }

    /**
     * @param deviceGroupId the deviceGroupId to set
     */
    public void setDeviceGroupId(long deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * @return the sortFieldName
     */
    public String getSortFieldName()
    {
        return sortFieldName;
    }
    /**
     * @param sortFieldName the sortFieldName to set
     */
    public void setSortFieldName(String sortFieldName)
    {
        this.sortFieldName = sortFieldName;
    }

    /**
     * @return the sortFieldDescending
     */
    public boolean isSortFieldDescending()
    {
        return sortFieldDescending;
    }
    /**
     * @param sortFieldDescending the sortFieldDescending to set
     */
    public void setSortFieldDescending(boolean sortFieldDescending)
    {
        this.sortFieldDescending = sortFieldDescending;
    }
    /**
     * @return the deviceFilter
     */
    public String getDeviceFilter()
    {
        return deviceFilter;
    }
    /**
     * @param deviceFilter the deviceFilter to set
     */
    public void setDeviceFilter(String deviceFilter)
    {
        this.deviceFilter = deviceFilter;
    }
    /**
     * Empty constructor used by createFromMap so properties can be copied in afterwards.
     */
    public UserPermissionHistoryListSettings()
    {

    }

    /**
     * pageNumber is stored as start; filter is stored only as deviceFilter, and taskTrackId,
     * columns and the other filters stay null.
     */
    public UserPermissionHistoryListSettings(int pageSize, int pageNumber,
            long deviceGroupId, String filter,String sortFieldName, boolean sortFieldDescending)
    {
        this.pageSize = pageSize;
        setStart(pageNumber);
        this.deviceGroupId = deviceGroupId;
        this.deviceFilter = filter;
        setSortFieldName(sortFieldName);
        setSortFieldDescending(sortFieldDescending);
    }

    /**
     * Builds settings from a raw map, such as request parameters, by bean property name; map keys
     * must match the property names and value types.
     */
    public static UserPermissionHistoryListSettings createFromMap(
            Map<String, Object> rawSettings)
    {
        UserPermissionHistoryListSettings settings = new UserPermissionHistoryListSettings();
        try
		{
			// Checked reflection failures are rethrown unchecked so callers need not declare them.
			PropertyUtils.copyProperties(settings, rawSettings);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
		catch (InvocationTargetException e)
		{
			throw new RuntimeException(e);
		}
		catch (NoSuchMethodException e)
		{
			throw new RuntimeException(e);
		}
        return settings;
    }

}
