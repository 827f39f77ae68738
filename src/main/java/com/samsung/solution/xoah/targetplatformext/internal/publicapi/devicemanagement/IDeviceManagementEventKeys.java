/*
 * Shared string constants for device-management events. They cover topic names for group
 * membership changes, initial data collection, multi-property updates and connection settings
 * changes, along with keys for entries carried in those events and one property key.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface IDeviceManagementEventKeys {
    
    static final String AddedToGroupTopic = "samsung/unithru/devicemanagement/device/DEVICE_ADDED_TO_GROUP";
    static final String RemovedFromGroupTopic = "samsung/unithru/devicemanagement/device/DEVICE_REMOVED_FROM_GROUP";
    static final String InitialDataCollectionPerformedTopic = "samsung/unithru/devicemanagement/device/INITIAL_DEVICE_DATA_COLLECTION_PERFORMED";
    /**
     * Unlike the other topics, this one uses the net/xoaframework prefix, so a listener subscribed
     * to the other topics' prefix does not receive it.
     */
    static final String DeviceUpdatedMultiplePropertiesTopic = "net/xoaframework/devicemanagement/device/properties/UPDATED_MULTIPLE";
    static final String ConnectionSettingsUpdatedTopic = "samsung/unithru/devicemanagement/device/CONNECTION_SETTINGS_UPDATED";
    static final String DefaultConnectionSettingsUpdatedTopic = "samsung/unithru/devicemanagement/connectionsettings/DEFAULT_CONNECTION_SETTINGS_UPDATED";
    
    /**
     * Keys for entries inside events. Publishers and subscribers must match these exact strings,
     * so refer to the constants instead of retyping the literals.
     */
    static final String DeviceUpdatedMultiplePropertiesKey = "DeviceUpdatedMultiplePropertiesKey";
    static final String InitalDataCollectionDeviceIds = "InitalDataCollectionDeviceIds";
    
    //property keys
    static final IProperty<String> siteManagerHostName = new PropertyImpl<>("siteManagerHostName");
}
