/*
 * Holds the options for one supply device listing request: paging by start and limit, sort field
 * and direction, group and subgroup scope, search and filter text, a managed domain, and supply
 * queries on type, remaining amount, replacement date range and status. Callers build it either
 * through the full constructor or through createFromMap, which fills a blank instance from a raw
 * key-value map. Every value is then read back through plain getters and setters. The instance has
 * no locking and no validation, so each field holds whatever was last set.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.hugeids.HugeDoubleIDsBeanUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

/**
 * Settings to generate Device list for Supply related settings
 */
public class SupplyListSettings {
    /**
     * Paging and sort values are stored as given; nothing here checks that start or limit is
     * non-negative or that dir names a valid direction.
     */
    private int limit;
    private int start;
    private boolean showDevicesFromSubgroups;
    private List<String> columns;
    private long deviceGroupId;
    private String search;
    private String filter;
    /**
     * Boxed, so it can be null, unlike deviceGroupId, whose primitive long falls back to 0 when
     * never set.
     */
    private Long managedDomainId;
    private String dir;
    private String sort;

    /**
     * Supply query values are kept as raw strings; parsing of the replacement date range and its
     * period type is left to whatever reads them.
     */
    private String qSupplyType;
    private String qRemaining;
    private String qReplaceDatePeriodType;
    private String qReplaceDateFrom;
    private String qReplaceDateTo;
    private String qSupplyStatus;

    private long remainingId;
    /**
     * Neither this flag nor sortMode is taken by the full constructor, so they stay false and null
     * unless their setters are called.
     */
    private boolean currentPageOnly;
    private String sortMode;

    public SupplyListSettings() {

    }

    /**
     * Copies each argument to its field with no checks; the columns list is kept by reference, so
     * later changes to the caller's list show through here.
     */
    public SupplyListSettings(int limit, int start, String dir, String sort,
                              boolean showDevicesFromSubgroups, long deviceGroupId, String filter, List<String> columns,
                              String search, Long managedDomainId, String qSupplyType, String qRemaining, String qReplaceDatePeriodType,
                              String qReplaceDateFrom,  String qReplaceDateTo, String qSupplyStatus,
                              long remainingId) {
        this.limit = limit;
        this.start = start;
        this.dir = dir;
        this.sort = sort;
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
        this.deviceGroupId = deviceGroupId;
        this.filter = filter;
        this.columns = columns;
        this.search = search;
        this.managedDomainId = managedDomainId;
        this.qSupplyType = qSupplyType;
        this.qRemaining = qRemaining;
        this.qReplaceDatePeriodType = qReplaceDatePeriodType;
        this.qReplaceDateFrom = qReplaceDateFrom;
        this.qReplaceDateTo = qReplaceDateTo;
        this.qSupplyStatus = qSupplyStatus;
        this.remainingId = remainingId;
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

    public boolean isShowDevicesFromSubgroups() {
        return showDevicesFromSubgroups;
    }

    public void setShowDevicesFromSubgroups(boolean showDevicesFromSubgroups) {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change these settings.
     */
    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public long getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(long deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Long getManagedDomainId() {
        return this.managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getqSupplyType() {
        return qSupplyType;
    }

    public void setqSupplyType(String qSupplyType) {
        this.qSupplyType = qSupplyType;
    }

    public String getqRemaining() {
        return qRemaining;
    }

    public void setqRemaining(String qRemaining) {
        this.qRemaining = qRemaining;
    }

    public String getqReplaceDatePeriodType() {
        return qReplaceDatePeriodType;
    }

    public void setqReplaceDatePeriodType(String qReplaceDatePeriodType) {
        this.qReplaceDatePeriodType = qReplaceDatePeriodType;
    }

    public String getqReplaceDateFrom() {
        return qReplaceDateFrom;
    }

    public void setqReplaceDateFrom(String qReplaceDateFrom) {
        this.qReplaceDateFrom = qReplaceDateFrom;
    }

    public String getqReplaceDateTo() {
        return qReplaceDateTo;
    }

    public void setqReplaceDateTo(String qReplaceDateTo) {
        this.qReplaceDateTo = qReplaceDateTo;
    }

    public String getqSupplyStatus() {
        return qSupplyStatus;
    }

    public void setqSupplyStatus(String qSupplyStatus) {
        this.qSupplyStatus = qSupplyStatus;
    }

    public long getRemainingId() {
        return remainingId;
    }

    public void setRemainingId(long remainingId) {
        this.remainingId = remainingId;
    }

    public boolean isCurrentPageOnly() {
        return currentPageOnly;
    }

    public void setCurrentPageOnly(boolean currentPageOnly) {
        this.currentPageOnly = currentPageOnly;
    }

    public String getSortMode() {
        return sortMode;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    /**
     * Starts from the no-argument constructor, so every field holds its Java default before the
     * map is passed to HugeDoubleIDsBeanUtils.copyProperties with the new bean as the target.
     */
    public static SupplyListSettings createFromMap(Map<String, Object> rawSettings) {
        SupplyListSettings settings = new SupplyListSettings();

        try {
            HugeDoubleIDsBeanUtils.copyProperties(settings, rawSettings);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }

        return settings;
    }

}
