/*
 * Mutable bean for one file group, with no checks in its setters and a short text form for
 * logging.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * A file group as sent between central and site: id, name, description, type (0 driver,
 * 1 application, 2 site manager) and parent group id.
 */
public class FileGroupDTO {

    private long groupId;
    private String groupName;
    private String groupDescription;
    /**
     * An unset type stays 0, which by the class description reads as a driver group.
     */
    private int groupType;
    /**
     * Boxed, unlike the group id, so the parent can be null while the group id cannot.
     */
    private Long parentGroupId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public void setGroupDescription(String groupDescription) {
        this.groupDescription = groupDescription;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public Long getParentGroupId() {
        return parentGroupId;
    }

    public void setParentGroupId(Long parentGroupId) {
        this.parentGroupId = parentGroupId;
    }

    @Override
    public String toString() {
        // Leaves out description and parent group id.
        return "FileGroupDTO [groupId=" + groupId + ", groupName=" + groupName + ", groupType=" + groupType + "]";
    }
}
