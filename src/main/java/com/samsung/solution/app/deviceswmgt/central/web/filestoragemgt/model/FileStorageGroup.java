/*
 * A serializable node of the file type tree. Nodes nest through the children list, and parentId
 * gives the id of the parent node. hasChildren and isBranch are set by the caller on their own;
 * nothing here derives them from children.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the file type tree in the UI (a file type group) with the number of stored files of
 * its type.
 */
public class FileStorageGroup implements Serializable {

    private static final long serialVersionUID = 2290218411924931178L;

    /**
     * Primitive ids default to 0 when not set; the same holds for parentId below.
     */
    private long id;
    private String name;
    private String description;
    private long parentId;
    private boolean hasChildren;
    private boolean isBranch;
    private String type;
    private int totalCount;
    /**
     * Null until setChildren is called; getChildren returns the stored list itself, not a copy.
     */
    private List<FileStorageGroup> children;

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

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    /**
     * Named with get rather than is, so the bean property is exposed as "hasChildren"; renaming
     * the getter would change the property name seen by callers.
     */
    public boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /**
     * The same get naming keeps the property name "isBranch".
     */
    public boolean getIsBranch() {
        return isBranch;
    }

    public void setIsBranch(boolean isBranch) {
        this.isBranch = isBranch;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<FileStorageGroup> getChildren() {
        return children;
    }

    public void setChildren(List<FileStorageGroup> children) {
        this.children = children;
    }

    @Override
    public String toString() {
        // Leaves out children, so printing a node does not walk the whole subtree.
        return "FileStorageGroup [id=" + id + ", name=" + name + ", type=" + type + ", totalCount=" + totalCount + "]";
    }
}
