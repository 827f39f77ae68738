/*
 * Mutable settings bean for one trouble-list query, holding paging (limit, start), sorting (dir,
 * sort, sortMode), a filter string, a search string, column names, scope ids (device group,
 * managed domain, device) and two email template strings. Values come either from the full
 * constructor or from the no-arg constructor plus setters, and no member checks, copies or
 * defaults any of them.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import java.util.List;

public class TroubleListSettings
{
    /**
     * Neither limit nor start is range-checked, so zero and negative values are stored as given,
     * and both stay 0 after the no-arg constructor.
     */
    private int limit;

    private int start;

    private String dir;

    private String sort;

    private String sortMode;

    private boolean showDevicesFromSubgroups;

    private String filter;

    private List<String> columns;

    /**
     * Boxed Long, so null is a possible value here and for deviceId, unlike deviceGroupId, which
     * is a primitive that reads 0 when never set.
     */
    private Long managedDomainId;

    private Long deviceId;

    private String search;

    /**
     * A primitive long cannot be null, so a group id of 0 set on purpose looks the same as one
     * that was never set.
     */
    private long deviceGroupId;

    public TroubleListSettings()
    {
    }

    /**
     * Parameter order differs from field declaration order: deviceGroupId comes seventh, right
     * after showDevicesFromSubgroups, and emailTemplate1 and emailTemplate2 are stored in
     * emailTemplateFlag1 and emailTemplateFlag2. Swapping two arguments of the same type still
     * compiles, so each call needs to follow this order.
     */
    public TroubleListSettings(final int limit, final int start, final String dir, final String sort, final String sortMode,
        final boolean showDevicesFromSubgroups, final long deviceGroupId, String filter, List<String> columns, final String search,
        Long managedDomainId, Long deviceId, String emailTemplate1, String emailTemplate2)
    {
        super();
        this.limit = limit;
        this.start = start;
        this.dir = dir;
        this.sort = sort;
        this.sortMode = sortMode;
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
        this.deviceGroupId = deviceGroupId;
        this.filter = filter;
        // The caller's list reference is stored as given, so any later change the caller makes to
        // that list shows through this object.
        this.columns = columns;
        this.search = search;
        this.managedDomainId = managedDomainId;
        this.deviceId = deviceId;
        this.emailTemplateFlag1 = emailTemplate1;
        this.emailTemplateFlag2 = emailTemplate2;
    }

    public int getLimit()
    {
        return limit;
    }

    public void setLimit(final int limit)
    {
        this.limit = limit;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(final int start)
    {
        this.start = start;
    }

    public String getDir()
    {
        return dir;
    }

    public void setDir(final String dir)
    {
        this.dir = dir;
    }

    public String getSort()
    {
        return sort;
    }

    public void setSort(final String sort)
    {
        this.sort = sort;
    }

    public boolean isShowDevicesFromSubgroups()
    {
        return showDevicesFromSubgroups;
    }

    public void setShowDevicesFromSubgroups(final boolean showDevicesFromSubgroups)
    {
        this.showDevicesFromSubgroups = showDevicesFromSubgroups;
    }

    public long getDeviceGroupId()
    {
        return deviceGroupId;
    }

    public void setDeviceGroupId(final long deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }

    public String getFilter()
    {
        return filter;
    }

    public void setFilter(String filter)
    {
        this.filter = filter;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies the result changes these
     * settings.
     */
    public List<String> getColumns()
    {
        return columns;
    }

    public void setColumns(List<String> columns)
    {
        this.columns = columns;
    }

    public String getSearch()
    {
        return search;
    }

    public void setSearch(String search)
    {
        this.search = search;
    }

    public Long getManagedDomainId()
    {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId)
    {
        this.managedDomainId = managedDomainId;
    }

    public Long getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(Long deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getSortMode()
    {
        return sortMode;
    }

    public void setSortMode(String sortMode)
    {
        this.sortMode = sortMode;
    }

    /**
     * Declared after the accessors but still assigned by the full constructor, and null after the
     * no-arg one.
     */
    private String emailTemplateFlag1;

    private String emailTemplateFlag2;

    public String getEmailTemplateFlag1()
    {
        return emailTemplateFlag1;
    }

    public void setEmailTemplateFlag1(String emailTemplateFlag1)
    {
        this.emailTemplateFlag1 = emailTemplateFlag1;
    }

    public String getEmailTemplateFlag2()
    {
        return emailTemplateFlag2;
    }

    public void setEmailTemplateFlag2(String emailTemplateFlag2)
    {
        this.emailTemplateFlag2 = emailTemplateFlag2;
    }
}
