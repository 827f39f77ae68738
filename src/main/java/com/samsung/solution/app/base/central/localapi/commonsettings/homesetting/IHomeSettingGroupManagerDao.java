/*
 * Mirrors the three operations of IHomeSettingGroupManagerBc: list all groups, remove all, and add
 * one returning a boolean.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import java.util.List;

public interface IHomeSettingGroupManagerDao
{
    public List<IHomeSettingGroup> getAllHomeSettingGroups();
    public void removeAll();
    
    public boolean addHomeSettingGroup(IHomeSettingGroup homeSettingGroupInfo);
}
