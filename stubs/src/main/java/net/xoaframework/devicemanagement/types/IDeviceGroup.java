/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.IDeviceGroup (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

import net.xoaframework.ext.types.IResource;

/** A group of managed devices; a resource like the devices themselves. */
public interface IDeviceGroup extends IResource {

    /** @return the group's display name. */
    String getName();

    /** @return the group this group is nested in, or null for a root group */
    IDeviceGroup getParent();

    /** @return the groups nested directly in this group */
    java.util.Collection<IDeviceGroup> getChildren();

    /** @return whether the devices of this group are assigned automatically (by a dynamic rule) */
    boolean isDynamicAutoGroup();

    /** @return whether this group was created by a user (as opposed to the groups the system keeps) */
    boolean isCustomGroup();

    /** @return the group's description, or null when it has none */
    String getDisplayDescription();
}
