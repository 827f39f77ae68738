/*
 * A plain serializable bean for one node of a group tree: an id, a title, a type, the child nodes
 * and a separate child count, all set and read through getters and setters with no checks.
 */
package com.samsung.solution.app.usermgt.central.web.ui;

import java.io.Serializable;
import java.util.List;

/** A node of a group tree found on an LDAP server, shown before the import. */
public class SimpleGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String title;
    private Long type;
    private List<SimpleGroup> children;
    /**
     * Kept apart from children and 0 until set; nothing here keeps it equal to the size of the
     * children list, so it can hold a count while children is still null.
     */
    private long childrenCount;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public List<SimpleGroup> getChildren() {
        return children;
    }

    public void setChildren(List<SimpleGroup> children) {
        this.children = children;
    }

    public long getChildrenCount() {
        return childrenCount;
    }

    public void setChildrenCount(long childrenCount) {
        this.childrenCount = childrenCount;
    }
}
