/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.IDeviceGroup (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

import net.xoaframework.ext.types.IResource;

/** A group of managed devices; a resource like the devices themselves. */
public interface IDeviceGroup extends IResource {

    /** @return the group's display name. */
    String getName();
}
