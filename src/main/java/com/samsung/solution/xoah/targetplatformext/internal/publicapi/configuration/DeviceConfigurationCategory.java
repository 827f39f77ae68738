/*
 * Node of a category tree with a name, id, priority, parent link, sorted child list and attached
 * item descriptors. addChild and setParent keep the parent link and the child lists in step,
 * moving a node out of its previous parent. Child lists are sorted by
 * DeviceConfigurationCategoryComparator only when children are added or set. Equality and hashing
 * use the id alone, so list membership checks treat same-id nodes as one.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceConfigurationCategory {

    private final String name;

    private final String id;

    private int priority;

    /**
     * Used as both name and id of the parent that cloneable descriptors are placed under.
     */
    public static final String HIDDEN = "hidden-internal";

    private List<DeviceConfigurationCategory> children;

    private DeviceConfigurationCategory parent;

    private List<IDeviceConfigurationItemDescriptor> configurationDescriptors;

    /**
     * Copies only name, priority and id. Parent, children and descriptors stay null, so the copy
     * is detached from the tree.
     */
    protected DeviceConfigurationCategory(DeviceConfigurationCategory configurationCategory) {
        this.name = configurationCategory.getName();
        this.priority = configurationCategory.getPriority();
        this.id = configurationCategory.getId();
    }

    public DeviceConfigurationCategory(String name, String id, int priority) {
        this.name = name;
        this.priority = priority;
        this.id = id;
    }

    /**
     * Priority defaults to 0.
     */
    public DeviceConfigurationCategory(String name, String id) {
        this(name, id, 0);
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public List<DeviceConfigurationCategory> getChildren() {
        return children;
    }

    /**
     * Each child is linked through setParent, which runs addChild. The given list is then kept by
     * reference and sorted in place, so it must allow that.
     */
    public void setChildren(List<DeviceConfigurationCategory> children) {
        if (children != null) {
            for (DeviceConfigurationCategory deviceConfigurationCategory : children) {
                deviceConfigurationCategory.setParent(this);
            }

            this.children = children;
            Collections.sort(this.children, new DeviceConfigurationCategoryComparator());
        } else {
            this.children = null;
        }

    }

    /**
     * A null child is ignored. A child owned by a different parent is first removed from that
     * parent's list.
     */
    public void addChild(DeviceConfigurationCategory child) {
        if (child != null) {
            if (child.parent != null && child.parent != this && child.parent.children != null) {
                // This removes the child from its old parent's list.
                child.parent.children.remove(child);
                if (children != null) {
                    Collections.sort(this.children, new DeviceConfigurationCategoryComparator());
                }
            }
            if (this.children != null) {
                // contains uses id equality, so a new object with an existing child's id is not
                // added. Its parent is still set to this node below.
                if (!this.children.contains(child)) {
                    this.children.add(child);
                    Collections.sort(this.children, new DeviceConfigurationCategoryComparator());
                }
            } else {
                this.children = new ArrayList<DeviceConfigurationCategory>();
                this.children.add(child);
                Collections.sort(this.children, new DeviceConfigurationCategoryComparator());
            }
            // Cuts cycles. If C already has P as a child and P.addChild(C) runs, P is removed from
            // C's subtree lists.
            checkChildren(child);
            // Assigned last, so the check at the start still sees the previous parent.
            child.parent = this;
        }
    }

    private void checkChildren(DeviceConfigurationCategory child) {
        if (child.children != null) {
            if (child.children.contains(this)) {
                child.children.remove(this);
            }
            for (DeviceConfigurationCategory dcc : child.children) {
                checkChildren(dcc);
            }
        }
    }

    /**
     * Creates the list on first use. Null is ignored, and duplicates are kept.
     */
    public void addDescriptor(IDeviceConfigurationItemDescriptor descriptor) {
        if (descriptor != null) {
            if (this.configurationDescriptors != null) {
                this.configurationDescriptors.add(descriptor);
            } else {
                this.configurationDescriptors = new ArrayList<IDeviceConfigurationItemDescriptor>();
                this.configurationDescriptors.add(descriptor);
            }
        }
    }

    public DeviceConfigurationCategory getParent() {
        return parent;
    }

    /**
     * A non-null parent delegates to its addChild, which sets the link. Null removes this node
     * from the current parent's list and clears the link.
     */
    public void setParent(DeviceConfigurationCategory parent) {
        if (parent != null) {
            parent.addChild(this);
        } else {
            if (this.parent != null) {
                if (this.parent.children != null) this.parent.children.remove(this);
            }
            this.parent = null;
        }
    }

    public List<IDeviceConfigurationItemDescriptor> getConfigurationDescriptors() {
        return configurationDescriptors;
    }

    public void setConfigurationDescriptors(
            List<IDeviceConfigurationItemDescriptor> configurationDescriptors) {
        this.configurationDescriptors = configurationDescriptors;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Only the id counts, matching equals, so name and priority never affect hashing or list
        // lookups.
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        DeviceConfigurationCategory other = (DeviceConfigurationCategory) obj;
        if (id == null) {
            if (other.id != null) return false;
        } else if (!id.equals(other.id)) return false;
        return true;
    }

    @Override
    public String toString() {
        String tmpChildren =
                children == null ? "children absent" : "have " + children.size() + " children";
        String tmpConfdesc =
                configurationDescriptors == null ? "descriptors absent" : "have "
                        + configurationDescriptors.size() + " descriptors";
        return "DeviceConfigurationCategory [id=" + id + ", priority=" + priority + ", "
                + tmpChildren + ", " + tmpConfdesc + "]";
    }

    public DeviceConfigurationCategory makeCopy() {
        return new DeviceConfigurationCategory(this);
    }

}
