/*
 * Configures the repository-backed descriptor entirely through setters: its id, category and
 * byte-array property are stored fields, and the label is read from the category's name.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import net.xoaframework.ext.types.IProperty;

public class CommonCloningDescriptor extends AbstractRepositoryCloneablePropDescriptor {

    private IProperty<byte[]> byteArrayProperty;

    private DeviceConfigurationCategory deviceConfigurationCategory;

    private String id;

    /**
     * Needs the category to be set first, or the call fails on null.
     */
    public String getLabel() {
        return getDeviceConfigurationCategory().getName();
    }

    public void setLabel(String label) {
    }

    public DeviceConfigurationCategory getDeviceConfigurationCategory() {
        return deviceConfigurationCategory;
    }

    public void setDeviceConfigurationCategory(
            DeviceConfigurationCategory deviceConfigurationCategory) {
        this.deviceConfigurationCategory = deviceConfigurationCategory;
    }

    public void setByteArrayProperty(IProperty<byte[]> byteArrayProperty) {
        this.byteArrayProperty = byteArrayProperty;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the same stored instance every time, so each base-class category lookup moves this
     * one object under a new hidden parent.
     */
    @Override
    protected DeviceConfigurationCategory createConfigurationItemCategory() {
        return deviceConfigurationCategory;
    }

    /**
     * Property matching compares against this id, so it must equal the byte-array property's id.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    protected IProperty<byte[]> getByteArrayProperty() {
        return byteArrayProperty;
    }

}
