package com.samsung.solution.app.devicemgtext.central.localapi.tags.model;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.util.List;

/**
 * Converts the tags of a device to and from the JSON text kept in {@link TaggedDevice#getTagsJson()}:
 * an array of objects {"id":&lt;tag id&gt;,"tagName":"&lt;name&gt;"}. The id is written as a bare
 * number, which the device list's tag filter relies on (it searches for "id":&lt;id&gt; followed by , or }).
 */
public final class JSONSerializer {

    static final String ID = "id";

    static final String TAG_NAME = "tagName";

    private JSONSerializer() {
    }

    /**
     * @param tags the tags of one device; null entries (tags deleted meanwhile) are skipped
     * @return the JSON array text
     */
    public static String storableDeviceTagsToJson(List<StorableDeviceTag> tags) throws JSONException {
        JSONArray array = new JSONArray();
        if (tags != null) {
            for (StorableDeviceTag tag : tags) {
                if (tag == null || tag.getResourceId() == null) {
                    continue;
                }
                JSONObject object = new JSONObject();
                object.put(ID, tag.getResourceId().longValue());
                object.put(TAG_NAME, tag.getName());
                array.put(object);
            }
        }
        return array.toString();
    }

    /**
     * @param json text written by {@link #storableDeviceTagsToJson(List)}; null or blank gives no tags
     * @return the tags in the order stored
     */
    public static DeviceTagDto[] jsonToDeviceTagDtos(String json) throws JSONException {
        if (json == null || json.trim().length() == 0) {
            return new DeviceTagDto[0];
        }
        JSONArray array = new JSONArray(json);
        DeviceTagDto[] result = new DeviceTagDto[array.length()];
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            result[i] = new DeviceTagDto(Long.valueOf(object.getLong(ID)), object.optString(TAG_NAME, null));
        }
        return result;
    }
}
