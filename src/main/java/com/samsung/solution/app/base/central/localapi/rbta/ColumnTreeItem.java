package com.samsung.solution.app.base.central.localapi.rbta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Item of the column tree of the rule editor: a column (leaf) or a group of columns. Besides the
 * column id and header it tells the resource class the column belongs to and that resource's
 * display id.
 */
public class ColumnTreeItem {

    private String columnId;

    /**
     * Null for a leaf. addChildren with an empty list turns a leaf into a group with no children.
     */
    private List<ColumnTreeItem> children;

    private String header;

    private String type;

    private String resourceId;

    private String resourceDisplayName;

    /**
     * Items are sortable unless switched off.
     */
    private Boolean sortable = true;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /**
     * @return a read-only view of the children, or null for a leaf
     */
    public List<ColumnTreeItem> getChildren() {
        // The view is live, so children appended later through addChildren show in it.
        return children != null ? Collections.unmodifiableList(children) : null;
    }

    /**
     * Stores a copy of the given list; null marks a leaf.
     */
    public void setChildren(List<ColumnTreeItem> children) {
        this.children = children != null ? new ArrayList<ColumnTreeItem>(children) : null;
    }

    /**
     * Appends the given items to the children; a null list adds nothing.
     */
    public void addChildren(List<ColumnTreeItem> newChildren) {
        if (newChildren == null) {
            return;
        }
        // A leaf becomes a group here even when newChildren is empty.
        if (this.children == null) {
            this.children = new ArrayList<ColumnTreeItem>();
        }
        this.children.addAll(newChildren);
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the resource class name the column belongs to
     */
    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceDisplayName() {
        return resourceDisplayName;
    }

    public void setResourceDisplayName(String resourceDisplayName) {
        this.resourceDisplayName = resourceDisplayName;
    }

    public Boolean getSortable() {
        return sortable;
    }

    /**
     * Null is accepted, so readers cannot rely on the default of true alone.
     */
    public void setSortable(Boolean sortable) {
        this.sortable = sortable;
    }
}
