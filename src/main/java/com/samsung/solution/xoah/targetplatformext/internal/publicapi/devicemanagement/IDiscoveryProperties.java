package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import java.util.Date;

import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Property keys attached to discovery tasks; the key strings must match what is stored.
 */
public interface IDiscoveryProperties {

    static final IProperty<String> discoveryTaskUserId = new PropertyImpl<String>(
            "discoveryTaskUserId");
    
    static final IProperty<Long> discoveryTaskResourceId = new PropertyImpl<Long>(
            "discoveryTaskResourceId");
    
    
    /**
     * The start time of the discovery task.
     * 
     */
    static final IProperty<Date> discoveryTaskStartTime = new PropertyImpl<Date>(
            "discoveryTaskStartTime");
    
    /**
     * The (error) cause of the discovery task error.
     * 
     */
    static final IProperty<Date> discoveryErrorCause = new PropertyImpl<Date>(
            "discoveryErrorCause");
    
    
    static final IProperty<String> discoveryTaskName = new PropertyImpl<String>(
            "discoveryTaskName");
    
    /**
     * The application id of the discovery task
     * 
     */
        
    static final IProperty<String> discoveryTaskApplicationId = new PropertyImpl<String>(
            "discoveryTaskApplicationId");
    
    /**
     * Property containing target device group (parent group) of the discovery,
     * the discovered devices will be assigned to this group.
     * 
     * IProperty<IDeviceGroup>
     */

    
    static final IProperty<IDeviceGroup> targetDeviceGroup = new PropertyImpl<>(
            "deviceManagementTargetDeviceGroup");
    
    
    /**
     * The SPI service id of the discovery task
     * 
     */
    static final IProperty<String> discoverySpiServiceId = new PropertyImpl<String>(
            "discoverySpiServiceId");
    
    /**
     * The discovery managed domain id
     * 
     */
    static final IProperty<Long> discoveryManagedDomainResourceId = new PropertyImpl<Long>(
            "discoveryManagedDomainResourceId");

}
