/*
 * Serializable UI tree node that copies a file group's fields and adds display data: the file
 * count, two child flags and a list of child nodes of the same type, so a tree is built by nesting
 * nodes. Plain getters and setters hold all state, and no method checks or derives a value.
 */
package com.samsung.solution.app.clientswmgmt.central.web;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the file group tree in the UI: the group with the number of files in it and in all
 * its subgroups. Children are loaded on demand, so a branch node carries an empty children list.
 */
public class FileGroupDTO implements Serializable {

    private static final long serialVersionUID = 8512786092458103291L;

    /**
     * A primitive, so a node whose id is never set reports 0 rather than null.
     */
    private long id;

    private String name;

    private String description;

    private Long parentId;

    private Long managedDomainId;

    /** 0 driver, 1 application, 2 site manager groups. */
    private int groupType;

    private boolean systemGroup;

    /**
     * Set on its own, apart from children; nothing here keeps this flag in step with the list.
     */
    private boolean hasChildren;

    private boolean isBranch;

    private int totalCount;

    private List<FileGroupDTO> children;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isSystemGroup() {
        return systemGroup;
    }

    public void setSystemGroup(boolean systemGroup) {
        this.systemGroup = systemGroup;
    }

    public boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /**
     * Under JavaBeans naming, a boolean getter with the get prefix yields the property isBranch.
     * Renaming it to isBranch() would change the property name to branch.
     */
    public boolean getIsBranch() {
        return isBranch;
    }

    public void setIsBranch(boolean isBranch) {
        this.isBranch = isBranch;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<FileGroupDTO> getChildren() {
        return children;
    }

    public void setChildren(List<FileGroupDTO> children) {
        this.children = children;
    }

    /**
     * Leaves out description, managed domain, both flags and children, so printing a node never
     * walks its subtree.
     */
    @Override
    public String toString() {
        return "FileGroupDTO [id=" + id + ", name=" + name + ", groupType=" + groupType + ", parentId=" + parentId
                + ", totalCount=" + totalCount + "]";
    }
}
