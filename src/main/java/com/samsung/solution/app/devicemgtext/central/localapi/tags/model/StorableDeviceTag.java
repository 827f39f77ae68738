/*
 * Holds one tag's id, managed domain, owning user id and name. Generic readers reach these fields
 * through IResource's property lookup, which getPropertyValue serves by matching the property ids
 * in SUPPORTED_PROPERTIES to fields. The user id is not among those properties, so only
 * getUserResourceId returns it. JSONSerializer copies resourceId and name into a device's tag
 * JSON.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * A device tag: a name unique within its managed domain. Stored by the tag repository; devices
 * carry tags through {@link DeviceTagAssociation} rows.
 */
public class StorableDeviceTag implements IResource {

    private static final long serialVersionUID = 2284460351474871209L;

    /** Name of the resource the tag listings and tag columns are registered under. */
    public static final String RESOURCE_CLASS_NAME = "com.samsung.solution.app.devicemgtext.IDeviceTag";

    public static final IProperty<String> NAME_PROP = new PropertyImpl<String>("name");

    /**
     * The list is unmodifiable and shared by all instances. A property added here also needs a
     * branch in getPropertyValue, or lookups for it return null.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(
            Arrays.<IProperty<?>>asList(IResourcePropertyIds.ResourceId, IResourcePropertyIds.ManagedDomainResourceId,
                    NAME_PROP));

    /**
     * JSONSerializer leaves out any tag whose resourceId is null when it writes a device's tags.
     */
    private Long resourceId;

    private Long managedDomainResourceId;

    private Long userResourceId;

    private String name;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        // Each cast is sound only because the field's type matches the type the property declares.
        // Any other property, the user id included, falls through to null.
        if (IResourcePropertyIds.ResourceId.equals(propertyId)) {
            return (T) resourceId;
        } else if (IResourcePropertyIds.ManagedDomainResourceId.equals(propertyId)) {
            return (T) managedDomainResourceId;
        } else if (NAME_PROP.equals(propertyId)) {
            return (T) name;
        }
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public Long getUserResourceId() {
        return userResourceId;
    }

    public void setUserResourceId(Long userResourceId) {
        this.userResourceId = userResourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getResourceClassName() {
        return RESOURCE_CLASS_NAME;
    }

    @Override
    public String toString() {
        return "StorableDeviceTag [resourceId=" + resourceId + ", name=" + name + ", managedDomainResourceId="
                + managedDomainResourceId + "]";
    }
}
