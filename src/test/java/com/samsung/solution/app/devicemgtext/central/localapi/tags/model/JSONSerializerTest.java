/*
 * Round-trips device tags through JSONSerializer and reads them back through TaggedDevice and
 * DeviceTagAssociation. Ids stay bare numbers so the filter pattern matches, null list entries are
 * skipped and quotes in names survive. Unreadable JSON yields no tags, and an association drops
 * repeated tags while its equality ignores the tags added.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/**
 * The tags of a device are kept as JSON text: written when tags change, read for the tag column,
 * and searched by the device list's tag filter with the pattern "id":&lt;tag id&gt; followed by , or }.
 */
public class JSONSerializerTest {

    /**
     * Builds a tag with only its resource id and name set.
     */
    private static StorableDeviceTag tag(long id, String name) {
        StorableDeviceTag tag = new StorableDeviceTag();
        tag.setResourceId(id);
        tag.setName(name);
        return tag;
    }

    @Test
    public void writesBareNumericIdsThatTheTagFilterFinds() throws Exception {
        // The null entry in the middle is left out, so reading back gives 2 tags with the id-12
        // tag at index 1; the quoted name checks escaping.
        String json = JSONSerializer.storableDeviceTagsToJson(Arrays.asList(tag(7, "lobby"), null, tag(12, "floor \"2\"")));

        // The id must appear unquoted ("id":7, not "id":"7"), or the filter's pattern would not
        // find it.
        assertTrue(json, json.contains("\"id\":7"));
        assertTrue(json, json.contains("\"id\":12"));
        DeviceTagDto[] tags = JSONSerializer.jsonToDeviceTagDtos(json);
        assertEquals(2, tags.length);
        assertEquals(Long.valueOf(12L), tags[1].getId());
        assertEquals("floor \"2\"", tags[1].getTagName());
    }

    @Test
    public void taggedDeviceShowsTagNamesAndIds() throws Exception {
        TaggedDevice device = new TaggedDevice();
        device.setDeviceId(40L);
        device.setTagsJson(JSONSerializer.storableDeviceTagsToJson(Arrays.asList(tag(7, "lobby"), tag(9, "color"))));

        // TAG_NAME_PROP gives the tag objects in stored order, and TAG_ID_PROP joins the ids with
        // commas and no spaces, so ids 7 and 9 give "7,9".
        DeviceTagDto[] tags = device.getPropertyValue(TaggedDevice.TAG_NAME_PROP);
        assertEquals("lobby", tags[0].getTagName());
        assertEquals("7,9", device.getPropertyValue(TaggedDevice.TAG_ID_PROP));
        assertEquals(Long.valueOf(40L), device.getForeignResourceId());
    }

    @Test
    public void unreadableJsonGivesNoTags() {
        TaggedDevice device = new TaggedDevice();
        // Text that is not JSON yields an empty array, not an exception or null.
        device.setTagsJson("not json");

        assertEquals(0, device.getTags().length);
    }

    @Test
    public void associationsOfOneDeviceCollectTheirTagsOnce() {
        DeviceTagAssociation association = new DeviceTagAssociation(40L, 7L);
        // Tag 7 added twice, then tag 9, leaves two tags.
        association.addTagDto(new DeviceTagDto(7L, "lobby"));
        association.addTagDto(new DeviceTagDto(7L, "lobby"));
        association.addTagDto(new DeviceTagDto(9L, "color"));

        assertEquals(2, association.getPropertyValue(DeviceTagAssociation.TAG_NAME_PROP).length);
        // Equality and hash use only device 40 and tag 7 given to the constructor; the tags added
        // afterwards play no part.
        assertEquals(new DeviceTagAssociation(40L, 7L), association);
        assertEquals(new DeviceTagAssociation(40L, 7L).hashCode(), association.hashCode());
    }
}
