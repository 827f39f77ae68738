package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Assignment of one tag to one device (table devpt_c_device_tag_assn). The pair (device id, tag
 * id) is the identity; the device id is also the foreign resource id and the tag id the resource
 * id, as the listings and queries name them. In tag listings one instance stands for a device and
 * carries all its tags ({@link #addTagDto(DeviceTagDto)}), read through {@link #TAG_NAME_PROP}.
 */
public class DeviceTagAssociation implements IForeignResource {

    /**
     * Changing this breaks reading instances serialized under the current value.
     */
    private static final long serialVersionUID = -6007409296218347215L;

    /** The tags of the device, as DeviceTagDto[]. */
    public static final IProperty<DeviceTagDto[]> TAG_NAME_PROP = new PropertyImpl<DeviceTagDto[]>("tagName");

    /**
     * Lists the foreign resource id and the tags. getPropertyValue also answers ResourceId and
     * ManagedDomainResourceId, which are not listed here.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(
            Arrays.<IProperty<?>>asList(IForeignResourcePropertyIds.ForeignResourceId, TAG_NAME_PROP));

    private Long deviceId;

    private Long tagId;

    private String tagName;

    private Long managedDomainResourceId;

    /**
     * Filled only in listings. Not part of equals or hashCode, so two rows for the same device and
     * tag are equal whatever tags they carry.
     */
    private final List<DeviceTagDto> tagDtos = new ArrayList<DeviceTagDto>();

    public DeviceTagAssociation() {
    }

    public DeviceTagAssociation(Long deviceId, Long tagId) {
        this.deviceId = deviceId;
        this.tagId = tagId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getTagId() {
        return tagId;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    /** Name of the tag, filled by listing queries (not stored in the association). */
    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /** Adds a tag to those this (device) row carries; a tag already there is not added twice. */
    public void addTagDto(DeviceTagDto tagDto) {
        // contains uses DeviceTagDto.equals, which compares the id only. A second tag with the
        // same id but another name or partial flag is dropped; null is ignored.
        if (tagDto != null && !tagDtos.contains(tagDto)) {
            tagDtos.add(tagDto);
        }
    }

    /** @return the tags this (device) row carries, in the order added. */
    public List<DeviceTagDto> getTagDtos() {
        // Read-only view; tags are added only through addTagDto.
        return Collections.unmodifiableList(tagDtos);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        if (TAG_NAME_PROP.equals(propertyId)) {
            // Builds a new array on each call, so a caller changing it does not change this row.
            return (T) tagDtos.toArray(new DeviceTagDto[tagDtos.size()]);
        } else if (IForeignResourcePropertyIds.ForeignResourceId.equals(propertyId)) {
            return (T) deviceId;
        } else if (IResourcePropertyIds.ResourceId.equals(propertyId)) {
            return (T) tagId;
        } else if (IResourcePropertyIds.ManagedDomainResourceId.equals(propertyId)) {
            return (T) managedDomainResourceId;
        }
        // Any other property, the user resource id included, gives null.
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    /** The tag id. */
    @Override
    public Long getResourceId() {
        return tagId;
    }

    @Override
    public void setResourceId(Long resourceId) {
        // Resource id and tag id are the same field, so setting either replaces the other.
        this.tagId = resourceId;
    }

    /** The device id. */
    @Override
    public Long getForeignResourceId() {
        return deviceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        // Foreign resource id and device id are the same field.
        this.deviceId = foreignResourceId;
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
        // Always null: an association belongs to no user.
        return null;
    }

    @Override
    public String getResourceClassName() {
        return StorableDeviceTag.RESOURCE_CLASS_NAME;
    }

    /** Same device and same tag. */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceTagAssociation)) {
            return false;
        }
        DeviceTagAssociation other = (DeviceTagAssociation) obj;
        // Identity is (device id, tag id); the tag name, managed domain and tag list are ignored.
        // Two rows with both ids null are equal.
        return (deviceId == null ? other.deviceId == null : deviceId.equals(other.deviceId))
                && (tagId == null ? other.tagId == null : tagId.equals(other.tagId));
    }

    @Override
    public int hashCode() {
        // Matches equals. For device 2 and tag 5: 31 * 2 + 5 = 67, since Long.hashCode of a small
        // non-negative value is the value itself.
        return 31 * (deviceId == null ? 0 : deviceId.hashCode()) + (tagId == null ? 0 : tagId.hashCode());
    }

    @Override
    public String toString() {
        return "DeviceTagAssociation [deviceId=" + deviceId + ", tagId=" + tagId + ", tagName=" + tagName
                + ", tags=" + tagDtos + "]";
    }
}
