/* Stand-in for the platform API type net.xoaframework.solutionplatform.widget.WidgetListSettings (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.widget;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

/**
 * The query settings of a dashboard widget: device group (with or without its subgroups), filter,
 * paging, sorting and the columns to return. Read from the raw settings map the client sends.
 */
public class WidgetListSettings {

    private int limit = 10;
    private int start;
    private long deviceGroupId;
    private boolean showDevicesFromSubgroups;
    private String filter;
    private String sortFieldName;
    private String sortMode;
    private boolean sortFieldDescending;
    private Collection<String> columns;

    /**
     * Copies the entries of the map onto the matching settings (numbers are converted, unknown
     * keys are ignored); settings missing from the map keep their defaults (limit 10).
     */
    public static WidgetListSettings createFromMap(Map<String, Object> rawSettings) {
        WidgetListSettings settings = new WidgetListSettings();
        if (rawSettings == null) {
            return settings;
        }
        try {
            BeanUtils.populate(settings, rawSettings);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Invalid widget settings: " + rawSettings, e);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Invalid widget settings: " + rawSettings, e.getTargetException());
        }
        return settings;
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

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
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

    /** @return the ids of the columns to return, or null when none were given */
    public Collection<String> getColumns() {
        return columns;
    }

    /** Keeps a copy of the ids; null gives an empty list. */
    public void setColumns(Collection<String> columns) {
        this.columns = columns == null ? Collections.<String>emptyList() : new ArrayList<String>(columns);
    }
}
