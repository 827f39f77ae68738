/*
 * Holds the group id and subgroup flag that Jackson reads from a group condition's JSON payload.
 */
package com.samsung.solution.app.usermgt.central.business.rbta;

public class UserGroupIsParams {

    private Long groupId;
    /**
     * Defaults to true, so a payload that omits this field also matches descendant groups.
     */
    private boolean groupWithSubgroups = true;

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public boolean isGroupWithSubgroups() {
        return groupWithSubgroups;
    }

    public void setGroupWithSubgroups(boolean groupWithSubgroups) {
        this.groupWithSubgroups = groupWithSubgroups;
    }

}
