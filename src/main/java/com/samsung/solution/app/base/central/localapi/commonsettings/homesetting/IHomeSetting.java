/*
 * Describes one user's home page settings: a numeric id, the owning user id, an opening page flag,
 * a refresh interval kept as a string, and a group summary flag.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

public interface IHomeSetting
{
    public int getHomeSettingId();
    
    public void setHomeSettingId(int p_InHomeSettingId);
    
    public String getUserId();
    
    public void setUserId(String userId);
    
    public boolean isOpeningPage();
    
    public void setOpeningPage(boolean p_Opage);
    
    public String getRefreshTimeInterval();
    
    public void setRefreshTimeInterval(String time);

    public boolean isGroupSummary();

    public void setGroupSummary(boolean useSummary);
}
