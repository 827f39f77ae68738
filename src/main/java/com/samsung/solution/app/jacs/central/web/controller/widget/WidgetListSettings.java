/*
 * Carries the settings of a device list widget: paging, the device group and whether to include
 * its subgroups, sort field, mode and direction, a state filter, the requested columns and three
 * state flags. createFromMap fills a new instance from a raw map through HugeDoubleIDsBeanUtils,
 * and AccountingStatusWidgetService reads the result to build its queries. The class is a plain
 * mutable bean and stores whatever values it is given without checks.
 */
package com.samsung.solution.app.jacs.central.web.controller.widget;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids.HugeDoubleIDsBeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Encapsulate widget content settings
 */
public class WidgetListSettings {

    /**
     * Page size, 10 by default. The widget service treats zero or less as no page size and passes
     * -1 instead.
     */
    private int limit = 10;
    /**
     * Passed unchanged as the listing's start, so it is a row offset.
     */
    private int start;
    private long deviceGroupId;
    private String search;
    private boolean showDevicesFromSubgroups;
    private String sortFieldName;
    /**
     * Appended after a dot to the sort field name when the listing order is built.
     */
    private String sortMode;
    private boolean sortFieldDescending;
    /**
     * Name of a single JAC state; when set, it replaces the three status flags in the listing
     * query.
     */
    private String filter;
    /**
     * Null until a setter runs, and getListWithTotal returns null for a null or empty list.
     */
    private List<String> columns;
    private boolean enabledStatus;
    private boolean disabledStatus;
    private boolean occupiedStatus;
    
    /**
     * Default constructor.
     */
    public WidgetListSettings() {
    }
    
    /**
     * Stores pageSize as limit and pageNumber as start, and the listing then uses start directly
     * as the row offset.
     */
    public WidgetListSettings(int pageSize, int pageNumber, long deviceGroupId, String filter, String sortFieldName, boolean sortFieldDescending) {
	this.limit = pageSize;
	this.start = pageNumber;
	this.deviceGroupId = deviceGroupId;
	this.filter = filter;
	setSortFieldName(sortFieldName);
	setSortFieldDescending(sortFieldDescending);
    }
    
    public int getLimit()
    {
        return limit;
    }
    public void setLimit(int pageSize)
    {
        this.limit = pageSize;
    }
    public int getStart()
    {
        return start;
    }
    
    public void setStart(int pageNumber)
    {
        this.start = pageNumber;
    }
    
    public long getDeviceGroupId()
    {
        return deviceGroupId;
    }
    
    public void setDeviceGroupId(long deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }
    
    public void setSearch(String search) {
	this.search = search;
    }

    public String getSearch() {
	return search;
    }
    
    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups)
    {
	this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }

    public boolean isShowDevicesFromSubgroups()
    {
	return showDevicesFromSubgroups;
    }

    public void setSortFieldName(String sortFieldName) {
	this.sortFieldName = sortFieldName;
    }

    public String getSortFieldName() {
	return sortFieldName;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
	this.sortFieldDescending = sortFieldDescending;
    }

    public boolean isSortFieldDescending() {
	return sortFieldDescending;
    }
    
    public void setFilter(String filter) {
	this.filter = filter;
    }

    public String getFilter() {
	return filter;
    }
    
    /**
     * Keeps a copy of the given collection, so later changes to the caller's collection are not
     * seen; null becomes an empty list.
     */
    public void setColumns(Collection<String> columns)
    {
	if (columns == null) {
	    this.columns = Collections.emptyList();
	} else {
	    this.columns = new ArrayList<String>(columns);
	}
    }

    /**
     * Returns the stored list itself. It may be null if no setter ran, or the caller's own list if
     * it was set through the List overload.
     */
    public Collection<String> getColumns()
    {
	return columns;
    }
    
    /**
     * Prepare object from a raw settings map.
     * 
     * @param rawSettings the raw settings
     * @return the widget list settings
     */
    public static WidgetListSettings createFromMap(Map<String, Object> rawSettings) {
	WidgetListSettings settings = new WidgetListSettings();
        try {
    	HugeDoubleIDsBeanUtils.copyProperties(settings, rawSettings);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        return settings;
     }

    public String getSortMode() {
	return sortMode;
    }

    public void setSortMode(String sortMode) {
	this.sortMode = sortMode;
    }

    /**
     * @return the enabledStatus
     */
    public boolean isEnabledStatus()
    {
        return enabledStatus;
    }

    /**
     * @param enabledStatus the enabledStatus to set
     */
    public void setEnabledStatus(boolean enabledStatus)
    {
        this.enabledStatus = enabledStatus;
    }

    /**
     * @return the disabledStatus
     */
    public boolean isDisabledStatus()
    {
        return disabledStatus;
    }

    /**
     * @param disabledStatus the disabledStatus to set
     */
    public void setDisabledStatus(boolean disabledStatus)
    {
        this.disabledStatus = disabledStatus;
    }

    /**
     * @return the occupiedStatus
     */
    public boolean isOccupiedStatus()
    {
        return occupiedStatus;
    }

    /**
     * @param occupiedStatus the occupiedStatus to set
     */
    public void setOccupiedStatus(boolean occupiedStatus)
    {
        this.occupiedStatus = occupiedStatus;
    }

    /**
     * Unlike the Collection overload, this stores the given list as is, so it keeps null and
     * shares the caller's list. Java chooses this overload for any List argument and for a plain
     * null.
     */
    public void setColumns(List<String> columns)
    {
        this.columns = columns;
    }
}
