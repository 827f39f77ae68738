/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.IDevice (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/** A managed device: a resource with its device groups and the settings to reach it. */
public interface IDevice extends IResource {

    /** Ids of the device properties the host keeps itself (not read from the device). */
    interface IDeviceHostManagedPropertyIds {
        /** Network or local device. */
        IProperty<DeviceTypeEnum> DeviceType = new PropertyImpl<DeviceTypeEnum>("deviceType");
        /** Ids of the groups the device is directly in. */
        IProperty<List<Long>> GroupResourceIds = new PropertyImpl<List<Long>>("groupResourceIds");
        /** Ids of the groups the device is in, directly or through a parent group. */
        IProperty<List<Long>> AllGroupResourceIds = new PropertyImpl<List<Long>>("allGroupResourceIds");
    }


    /** @return the groups the device is directly in. */
    Collection<IDeviceGroup> getGroups();

    /** @return the groups the device is in, directly or through a parent group. */
    Collection<IDeviceGroup> getAllGroups();

    /** @return every setting to reach the device (SNMP, HTTP, local). */
    Collection<IConnectionSetting> getAllConnectionSettings();
}
