/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.IDevice (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

import java.util.Collection;

import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IResource;

/** A managed device: a resource with its device groups and the settings to reach it. */
public interface IDevice extends IResource {

    /** @return the groups the device is directly in. */
    Collection<IDeviceGroup> getGroups();

    /** @return the groups the device is in, directly or through a parent group. */
    Collection<IDeviceGroup> getAllGroups();

    /** @return every setting to reach the device (SNMP, HTTP, local). */
    Collection<IConnectionSetting> getAllConnectionSettings();
}
