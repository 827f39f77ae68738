/*
 * Pairs a configuration item descriptor with the device configuration item it describes, so that a
 * category node can list both together. It is a plain holder that checks nothing.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.web;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationItemDescriptor;

public class DeviceConfigurationDescriptorDto {
    private IDeviceConfigurationItemDescriptor descriptor;
    private DeviceConfigurationItem deviceConfigurationItem;

    /**
     * Stores both references exactly as given. Either one may be null, because nothing here checks
     * them.
     */
    public DeviceConfigurationDescriptorDto(IDeviceConfigurationItemDescriptor descriptor, DeviceConfigurationItem deviceConfigurationItem) {
        this.descriptor = descriptor;
        this.deviceConfigurationItem = deviceConfigurationItem;
    }

    /**
     * The no-argument constructor leaves both fields null until the setters are called.
     */
    public DeviceConfigurationDescriptorDto() {
    }

    public IDeviceConfigurationItemDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(IDeviceConfigurationItemDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public DeviceConfigurationItem getDeviceConfigurationItem() {
        return deviceConfigurationItem;
    }

    public void setDeviceConfigurationItem(DeviceConfigurationItem deviceConfigurationItem) {
        this.deviceConfigurationItem = deviceConfigurationItem;
    }
}
