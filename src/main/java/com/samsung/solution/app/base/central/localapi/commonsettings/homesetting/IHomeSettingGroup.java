/*
 * Describes one group entry on a user's home page: its own id, the referenced group's id, type and
 * name, the owning user id and a sequence number.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

public interface IHomeSettingGroup
{
    public int getHomeSettingGroupId();

    public void setHomeSettingGroupId(int p_InHomeSettingGroupId);

    public int getSequence();
    
    public void setSequence(int sequence);

    public int getGroupId();

    public void setGroupId(int groupId);

    public String getUserId();

    public void setUserId(String userId);

    public String getGroupType();

    public void setGroupType(String groupNameType);

    public String getGroupName();

    public void setGroupName(String groupName);
}
