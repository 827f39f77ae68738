/*
 * Carries one configuration item as an id, an untyped data value, an action flag and a support
 * state. The state starts as Supported, and descriptors set NotSupported when no value is found.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

public class DeviceConfigurationItem {

    private String id;

    private Object data;

    private EnabledEnum supported = EnabledEnum.Supported;

    private boolean isAction = false;

    public boolean isAction() {
        return isAction;
    }

    public void setAction(boolean isAction) {
        this.isAction = isAction;
    }

    public DeviceConfigurationItem() {
    }

    public DeviceConfigurationItem(String id) {
        this.id = id;
    }

    public DeviceConfigurationItem(String id, Object value) {
        this.id = id;
        this.data = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public EnabledEnum getSupported() {
        return supported;
    }

    public void setSupported(EnabledEnum supported) {
        this.supported = supported;
    }

}
