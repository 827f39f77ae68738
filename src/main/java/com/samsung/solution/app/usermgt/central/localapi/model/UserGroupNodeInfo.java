/*
 * Serializable holder for one node of the group tree, with getters and setters only and no checks.
 * A node links to its parent only through parentId and holds no child objects, just a count of
 * them next to its user count.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.io.Serializable;

/** A node of the user group tree for the web UI: group id, parent id, title, type and counts. */
public class UserGroupNodeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * Boxed Long, so it stays null until set; each node names its parent by id only.
     */
    private Long parentId;
    private String title;
    private String description;
    /**
     * Long type code carried as given; this class does not interpret it.
     */
    private Long type;
    /**
     * Primitive counts default to 0 until set, so an unset count and an empty node look the same.
     */
    private long userCount;
    private long childrenCount;
    /**
     * Defaults to false, like the other primitive fields, when the setter is never called.
     */
    private boolean rolesInherited;
    private Long managedDomainResourceId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public long getUserCount() {
        return userCount;
    }

    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    public long getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(long childrenCount) {
        this.childrenCount = childrenCount;
    }

    public boolean isRolesInherited() {
        return rolesInherited;
    }

    public void setRolesInherited(boolean rolesInherited) {
        this.rolesInherited = rolesInherited;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
