package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import atg.taglib.json.util.JSONException;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.log4j.Logger;

/**
 * The tags of one device in one row, joined one-to-one to the device listing: the device id and
 * the tags as JSON text ({@link JSONSerializer}). The device list shows the tag names from it and
 * filters by tag id on the JSON text. A device without tags has no row.
 */
public class TaggedDevice implements IForeignResource {

    private static final long serialVersionUID = 1909231590335811473L;

    private static final Logger logger = Logger.getLogger(TaggedDevice.class);

    /** The tags of the device, as DeviceTagDto[] (same id as the tag listing column). */
    public static final IProperty<DeviceTagDto[]> TAG_NAME_PROP = DeviceTagAssociation.TAG_NAME_PROP;

    /** The ids of the device's tags, comma separated; the device list filters on it. */
    public static final IProperty<String> TAG_ID_PROP = new PropertyImpl<String>("tagId");

    /** The stored JSON text. */
    public static final IProperty<String> TAGS_JSON_PROP = new PropertyImpl<String>("tagsJson");

    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(
            Arrays.<IProperty<?>>asList(TAG_NAME_PROP, TAG_ID_PROP, TAGS_JSON_PROP));

    private Long deviceId;

    private String tagsJson;

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getTagsJson() {
        return tagsJson;
    }

    public void setTagsJson(String tagsJson) {
        this.tagsJson = tagsJson;
    }

    /** @return the device's tags read from the JSON text; none when the text cannot be read. */
    public DeviceTagDto[] getTags() {
        try {
            // The JSON text is parsed again on every call, and nothing is cached. A failure is
            // logged and read as no tags, so the list and filter properties see an empty tag set,
            // not an exception.
            return JSONSerializer.jsonToDeviceTagDtos(tagsJson);
        } catch (JSONException e) {
            logger.error("Cannot read the tags of device " + deviceId + ": " + tagsJson, e);
            return new DeviceTagDto[0];
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        if (TAG_NAME_PROP.equals(propertyId)) {
            return (T) getTags();
        } else if (TAG_ID_PROP.equals(propertyId)) {
            // Joins the tag ids with commas and no spaces; e.g. tags 3 and 17 give "3,17". A
            // device whose JSON cannot be read gives an empty string.
            StringBuilder ids = new StringBuilder();
            for (DeviceTagDto tag : getTags()) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(tag.getId());
            }
            return (T) ids.toString();
        } else if (TAGS_JSON_PROP.equals(propertyId)) {
            return (T) tagsJson;
        } else if (IForeignResourcePropertyIds.ForeignResourceId.equals(propertyId)
                || IResourcePropertyIds.ResourceId.equals(propertyId)) {
            // Both id properties give the device id, the same value getResourceId and
            // getForeignResourceId return, so either id finds the same row.
            return (T) deviceId;
        }
        // Every other property, including ones outside SUPPORTED_PROPERTIES, gives null.
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    /** One row per device: the device id is the id. */
    @Override
    public Long getResourceId() {
        return deviceId;
    }

    @Override
    public Long getForeignResourceId() {
        return deviceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        // This also changes the resource id, since both read the same field.
        this.deviceId = foreignResourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        // No managed domain or user is recorded for a row.
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public String getResourceClassName() {
        // Rows are reported under the resource class of StorableDeviceTag, not under a class of
        // their own.
        return StorableDeviceTag.RESOURCE_CLASS_NAME;
    }

    @Override
    public String toString() {
        return "TaggedDevice [deviceId=" + deviceId + ", tagsJson=" + tagsJson + "]";
    }
}
