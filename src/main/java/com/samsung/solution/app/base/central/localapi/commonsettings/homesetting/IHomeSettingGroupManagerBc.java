/*
 * Operations over the stored home setting groups: list them all, remove them all, or add one with
 * a boolean result.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import java.util.List;

public interface IHomeSettingGroupManagerBc
{
    public List<IHomeSettingGroup> getAllHomeSettingGroups();
    
    public void removeAll();

    public boolean addHomeSettingGroup(IHomeSettingGroup homeSettingGroupInfo);
}
