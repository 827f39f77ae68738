/*
 * Turns the loosely typed map a UI sends into typed device list settings: page, sorting, search
 * text, group, filters, managed domains, device selection and columns. createFromMap reads each
 * key once and passes the value through small converters. These accept a Number or its text, a
 * Boolean or its text, and an array, a collection or a single value for lists. Absent keys leave
 * primitive fields at 0 or false and object fields at null.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What device list a view asks for: page, sort order, search text, group, quick filter, custom or
 * tag filter, managed domains, columns, and selected devices (refreshed from the devices first when
 * updateSelection is set).
 */
public class DeviceListSettings implements Serializable {

    private static final long serialVersionUID = 1L;

    private int pageSize;
    private int pageNumber;
    private long deviceGroupId;
    private boolean showDevicesFromSubgroups;
    private String search;
    private String sortFieldName;
    private String sortMode;
    private boolean sortFieldDescending;
    private String deviceFilter;
    private Long deviceTagFilterId;
    private Boolean updateSelection;
    private List<Number> managedDomainResourceIds;
    private List<Number> deviceIds;
    private Collection<String> columns;

    /**
     * Builds the settings from the map the UI sends; the keys are the property names. Numbers may
     * arrive as any Number or as text, lists as arrays or collections.
     */
    public static DeviceListSettings createFromMap(Map<String, Object> map) {
        // A null map yields settings with every field at its default.
        DeviceListSettings settings = new DeviceListSettings();
        if (map == null) {
            return settings;
        }
        // Missing or blank values give 0, and a fraction is cut, so "2.9" gives 2. A value beyond
        // the int range wraps, so 3000000000 gives -1294967296.
        settings.pageSize = toInt(map.get("pageSize"));
        settings.pageNumber = toInt(map.get("pageNumber"));
        Number groupId = toNumber(map.get("deviceGroupId"));
        // A missing group id becomes 0, since the field is primitive.
        settings.deviceGroupId = groupId == null ? 0L : groupId.longValue();
        settings.showDevicesFromSubgroups = toBoolean(map.get("showDevicesFromSubgroups"));
        settings.search = toText(map.get("search"));
        settings.sortFieldName = toText(map.get("sortFieldName"));
        settings.sortMode = toText(map.get("sortMode"));
        settings.sortFieldDescending = toBoolean(map.get("sortFieldDescending"));
        settings.deviceFilter = toText(map.get("deviceFilter"));
        Number tagId = toNumber(map.get("deviceTagFilterId"));
        // Unlike the group id, a missing tag id stays null.
        settings.deviceTagFilterId = tagId == null ? null : Long.valueOf(tagId.longValue());
        // Three states are kept: an absent value gives null, "true" in any case gives TRUE, and
        // any other value, such as "yes", gives FALSE.
        Object update = map.get("updateSelection");
        settings.updateSelection = update == null ? null : Boolean.valueOf(toBoolean(update));
        settings.managedDomainResourceIds = toNumbers(map.get("managedDomainResourceIds"));
        settings.deviceIds = toNumbers(map.get("deviceIds"));
        // Null entries are skipped and the rest are turned to text, so ["name", null, 3] gives
        // ["name", "3"].
        List<Object> columnValues = toList(map.get("columns"));
        if (columnValues != null) {
            List<String> names = new ArrayList<String>(columnValues.size());
            for (Object column : columnValues) {
                if (column != null) {
                    names.add(column.toString());
                }
            }
            settings.columns = names;
        }
        return settings;
    }

    private static String toText(Object value) {
        return value == null ? null : value.toString();
    }

    /**
     * Text counts as true only when it equals "true" ignoring case; null and everything else count
     * as false.
     */
    private static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * Tries a long first and falls back to a double. So "42" gives 42L, "9999999999999999999"
     * overflows the long and gives a double, and "4.5" gives 4.5. Text that is neither throws
     * NumberFormatException out of createFromMap. Null or blank input gives null.
     */
    private static Number toNumber(Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value != null && value.toString().trim().length() > 0) {
            try {
                return Long.valueOf(value.toString().trim());
            } catch (NumberFormatException e) {
                return Double.valueOf(value.toString().trim());
            }
        }
        return null;
    }

    private static int toInt(Object value) {
        Number number = toNumber(value);
        return number == null ? 0 : number.intValue();
    }

    /**
     * Arrays and collections are copied into a new list. Any other value is wrapped as a
     * one-element list, including a primitive array, because it is not an Object[].
     */
    private static List<Object> toList(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Object[]) {
            return new ArrayList<Object>(Arrays.asList((Object[]) value));
        }
        if (value instanceof Collection) {
            return new ArrayList<Object>((Collection<?>) value);
        }
        List<Object> single = new ArrayList<Object>();
        single.add(value);
        return single;
    }

    /**
     * Null or blank elements are dropped, so ["1", "", null, 2] gives [1, 2], and a single number
     * 7 gives [7].
     */
    private static List<Number> toNumbers(Object value) {
        List<Object> values = toList(value);
        if (values == null) {
            return null;
        }
        List<Number> numbers = new ArrayList<Number>(values.size());
        for (Object element : values) {
            Number number = toNumber(element);
            if (number != null) {
                numbers.add(number);
            }
        }
        return numbers;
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

    public long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public boolean isShowDevicesFromSubgroups() {
        return showDevicesFromSubgroups;
    }

    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups) {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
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

    public String getSortMode() {
        return sortMode;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    public boolean isSortFieldDescending() {
        return sortFieldDescending;
    }

    public void setSortFieldDescending(boolean sortFieldDescending) {
        this.sortFieldDescending = sortFieldDescending;
    }

    public String getDeviceFilter() {
        return deviceFilter;
    }

    public void setDeviceFilter(String deviceFilter) {
        this.deviceFilter = deviceFilter;
    }

    public Long getDeviceTagFilterId() {
        return deviceTagFilterId;
    }

    public void setDeviceTagFilterId(Long deviceTagFilterId) {
        this.deviceTagFilterId = deviceTagFilterId;
    }

    public Boolean getUpdateSelection() {
        return updateSelection;
    }

    public void setUpdateSelection(Boolean updateSelection) {
        this.updateSelection = updateSelection;
    }

    public List<Number> getManagedDomainResourceIds() {
        return managedDomainResourceIds;
    }

    public void setManagedDomainResourceIds(List<Number> managedDomainResourceIds) {
        this.managedDomainResourceIds = managedDomainResourceIds;
    }

    public List<Number> getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(List<Number> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public Collection<String> getColumns() {
        return columns;
    }

    public void setColumns(Collection<String> columns) {
        this.columns = columns;
    }
}
