package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import java.util.Collection;

import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Device group that carries its type; its property keys identify group attributes by string name.
 */
public interface ICommonDeviceGroup extends IDeviceGroup {
    
    //type
    public static enum DeviceGroupType {
        /** devices part of all groups */
        ALL,
        /**
         * Together with ALL and GROUPED, these are the system groups that the group repository
         * leaves out when listing grouped devices.
         */
        UNGROUPED,
        GROUPED,
        CUSTOM,
        VIRTUAL_MODEL,
        VIRTUAL_CONSUMABLE,
        VIRTUAL_ON_OFF,
        VIRTUAL_COLOR,
        VIRTUAL_MONO,
        VIRTUAL_ON,
        VIRTUAL_OFF,
        VIRTUAL_SUSPICIOUS,
        VIRTUAL_CUSTOM_GROUP,
        VIRTUAL_CUSTOM,
        VIRTUAL_MODEL_GROUP,
        VIRTUAL_SUSPICIOUS_IP,
        VIRTUAL_SUSPICIOUS_SERIAL_NUMBER,
        VIRTUAL_SUSPICIOUS_COUNTERS,
        VIRTUAL_MISSING_DATA,
        VIRTUAL_SUSPICIOUS_NO_CONNECTION,
        VIRTUAL_SITE_MANAGER,
        VIRTUAL_SITE_MANAGER_GROUP,
        ALL_CROSS_MD,
        ALL_MD,
        VIRTUAL_CUSTOM_GROUP_MD,
        VIRTUAL_CUSTOM_GROUP_CROSS_MD, 
        ;
    }
    
    /**
     * Mandatory property holding name of the group.
     */
    static final IProperty<String> nameProperty = new PropertyImpl<String>(
            "name");
    
    /**
     * Mandatory property holding the group type identifier.
     */
    static final IProperty<DeviceGroupType> groupTypeIdProperty = new PropertyImpl<>(
            "type");

    
    /**
     * Group flag stored under the "dynamicAutoGroup" key.
     */
    static final IProperty<Boolean> dynamicAutoGroupProperty = new PropertyImpl<Boolean>(
            "dynamicAutoGroup");
    
    /**
     * Optional property holding description of the group.
     */
    static final IProperty<String> displayDescriptionProperty = new PropertyImpl<>(
            "displayDescription");
    
    /**
     * Instance of the parent or null if this is a top-most group.
     */
    static final IProperty<IDeviceGroup> parentProperty = new PropertyImpl<>(
            "parent");
    

    /**
     * Collection of instances of all child groups or null if current group has
     * no children.
     */
    static final IProperty<Collection<IDeviceGroup>> childrenProperty = new PropertyImpl<Collection<IDeviceGroup>>(
            "children");
    
    /**
     * Uses a dotted key that points to the resource id of the stored parent, rather than to the
     * parent instance itself.
     */
    static final IProperty<Long> parentResourceIdProperty = new PropertyImpl<>(
            "storableParent.resourceId");
    
    DeviceGroupType getType();
   
}
