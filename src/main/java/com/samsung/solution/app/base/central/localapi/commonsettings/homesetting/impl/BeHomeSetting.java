/*
 * Mutable bean implementing IHomeSetting with one private field per property; every getter returns
 * its field and every setter overwrites it with no check or conversion. A new instance starts with
 * id 0, both flags false, and a null user id and interval, so callers must set any field whose
 * default does not fit before passing the object on.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;

public class BeHomeSetting implements IHomeSetting
{
    private int homeSettingId;
    
    private String userId;
    
    private boolean openingPage;
    
    /**
     * Stored exactly as given; it stays null until set, and no format or range is enforced here.
     */
    private String refreshTimeInterval;
    
    private boolean groupSummary;
    
    @Override
    public int getHomeSettingId()
    {
        return homeSettingId;
    }

    @Override
    public void setHomeSettingId(int p_InHomeSettingId)
    {
        this.homeSettingId = p_InHomeSettingId;
    }

    @Override
    public String getUserId()
    {
        return userId;
    }

    @Override
    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    @Override
    public boolean isOpeningPage()
    {
        return openingPage;
    }

    @Override
    public void setOpeningPage(boolean p_Opage)
    {
        this.openingPage = p_Opage;
    }

    @Override
    public String getRefreshTimeInterval()
    {
        return refreshTimeInterval;
    }

    @Override
    public void setRefreshTimeInterval(String time)
    {
        this.refreshTimeInterval = time;
    }

    @Override
    public boolean isGroupSummary()
    {
        return groupSummary;
    }

    @Override
    public void setGroupSummary(boolean useSummary)
    {
        this.groupSummary = useSummary;
    }

}
