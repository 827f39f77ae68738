/*
 * Carries one home page group entry: its own id, a position number, the id, type and name of the
 * group, and the user id it belongs to. Each getter and setter only reads or writes its field,
 * with no checks or defaults, and every one of them overrides IHomeSettingGroup. Numbers start at
 * 0 and strings at null until set.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup;

/**
 * A group shown on a user's home page: plain data holder, stored per user.
 */
public class BeHomeSettingGroup implements IHomeSettingGroup
{
    private int homeSettingGroupId;

    /**
     * No range or uniqueness check; any int is kept as given.
     */
    private int sequence;

    private int groupId;

    private String userId;

    private String groupType;

    private String groupName;

    @Override
    public int getHomeSettingGroupId()
    {
        return homeSettingGroupId;
    }

    @Override
    public void setHomeSettingGroupId(int p_InHomeSettingGroupId)
    {
        this.homeSettingGroupId = p_InHomeSettingGroupId;
    }

    @Override
    public int getSequence()
    {
        return sequence;
    }

    @Override
    public void setSequence(int sequence)
    {
        this.sequence = sequence;
    }

    @Override
    public int getGroupId()
    {
        return groupId;
    }

    @Override
    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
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
    public String getGroupType()
    {
        return groupType;
    }

    @Override
    public void setGroupType(String groupNameType)
    {
        this.groupType = groupNameType;
    }

    @Override
    public String getGroupName()
    {
        return groupName;
    }

    @Override
    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }
}
