/*
 * Represents a node of the device group tree with its device counts, and reads a group from the
 * untyped map a UI sends. Nodes nest through the children list. parentId is kept separately, and
 * nothing here keeps it in step with that list, nor keeps hasChildren in step with whether
 * children is empty. fromDto fills only the identity and text fields, so counts, flags and
 * children keep their defaults.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A device group as the group tree of the UI shows it, with the device counts of the group.
 */
public class SimpleGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long parentId;
    private Long managedDomainId;
    private String title;
    private String description;
    private String type;
    private boolean hasChildren;
    private boolean isBranch;
    /**
     * All counts start at 0 and are never computed here; whoever builds the tree must set them.
     */
    private long totalCount;
    private long onCount;
    private long errorCount;
    private long warningCount;
    private long newCount;
    /**
     * Starts empty and modifiable. The getter returns this same list, so child nodes can be
     * appended in place.
     */
    private List<SimpleGroup> children = new ArrayList<SimpleGroup>();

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

    public Long getManagedDomainId() {
        return managedDomainId;
    }

    public void setManagedDomainId(Long managedDomainId) {
        this.managedDomainId = managedDomainId;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public boolean isIsBranch() {
        return isBranch;
    }

    public void setIsBranch(boolean isBranch) {
        this.isBranch = isBranch;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public long getOnCount() {
        return onCount;
    }

    public void setOnCount(long onCount) {
        this.onCount = onCount;
    }

    public long getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(long errorCount) {
        this.errorCount = errorCount;
    }

    public long getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(long warningCount) {
        this.warningCount = warningCount;
    }

    public long getNewCount() {
        return newCount;
    }

    public void setNewCount(long newCount) {
        this.newCount = newCount;
    }

    public List<SimpleGroup> getChildren() {
        return children;
    }

    public void setChildren(List<SimpleGroup> children) {
        this.children = children;
    }

    /**
     * Reads a group the UI sends: "id" (number or text), "title", "description", "parentId" and
     * "managedDomainId".
     */
    public static SimpleGroup fromDto(Map<String, Object> dto) {
        // The map must not be null. An absent key leaves its field null. Besides the keys listed
        // above, it also reads "type".
        SimpleGroup group = new SimpleGroup();
        group.setId(toLong(dto.get("id")));
        group.setParentId(toLong(dto.get("parentId")));
        group.setManagedDomainId(toLong(dto.get("managedDomainId")));
        Object title = dto.get("title");
        group.setTitle(title == null ? null : title.toString());
        Object description = dto.get("description");
        group.setDescription(description == null ? null : description.toString());
        Object type = dto.get("type");
        group.setType(type == null ? null : type.toString());
        return group;
    }

    /**
     * A Number is cut to a whole value, so 7.9 gives 7. Text is trimmed, so " 42 " gives 42, and
     * blank text gives null. Text with a fraction, such as "4.2", or any other non-integer text
     * throws NumberFormatException.
     */
    private static Long toLong(Object value) {
        if (value instanceof Number) {
            return Long.valueOf(((Number) value).longValue());
        }
        if (value != null && value.toString().trim().length() > 0) {
            return Long.valueOf(value.toString().trim());
        }
        return null;
    }
}
