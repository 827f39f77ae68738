/*
 * Serializable holder for one group's create or update request, with plain getters and setters and
 * no checks of its own.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import java.io.Serializable;
import java.util.List;

/** Data of a user group to create or update, as the web UI sends it. Without inheritRoles the group gets the roles of roleIds. */
public class UserGroupData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so an unset id reads as 0, unlike the boxed parentId which stays null.
     */
    private long groupId;
    private String name;
    private String description;
    private Long parentId;
    /**
     * Defaults to false, so unless it is set the group takes its roles from roleIds.
     */
    private boolean inheritRoles;
    /**
     * Elements are typed Number so Integer and Long values both fit; readers convert them, for
     * example with longValue, and the list itself may be null.
     */
    private List<Number> roleIds;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public boolean isInheritRoles() {
        return inheritRoles;
    }

    public void setInheritRoles(boolean inheritRoles) {
        this.inheritRoles = inheritRoles;
    }

    public List<Number> getRoleIds() {
        return roleIds;
    }

    public void setRoleIds(List<Number> roleIds) {
        this.roleIds = roleIds;
    }
}
