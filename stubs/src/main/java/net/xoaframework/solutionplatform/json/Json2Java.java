/* Stand-in for the platform API type net.xoaframework.solutionplatform.json.Json2Java (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.json;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONNull;
import net.sf.json.JSONObject;
import net.sf.json.JSONSerializer;

/** Turns JSON text into plain Java values: maps, lists, strings, numbers, booleans and null. */
public final class Json2Java {

    private Json2Java() {
    }

    /**
     * @return the elements of the JSON array, each converted to plain Java values
     * @throws IllegalArgumentException when the text is not a JSON array
     */
    public static List<Object> getList(String json) {
        Object parsed = JSONSerializer.toJSON(json);
        if (!(parsed instanceof JSONArray)) {
            throw new IllegalArgumentException("Not a JSON array: " + json);
        }
        return toList((JSONArray) parsed);
    }

    /** @return the JSON object as a map of plain Java values */
    public static Map<String, Object> getMap(String json) {
        Object parsed = JSONSerializer.toJSON(json);
        if (!(parsed instanceof JSONObject)) {
            throw new IllegalArgumentException("Not a JSON object: " + json);
        }
        return toMap((JSONObject) parsed);
    }

    private static List<Object> toList(JSONArray array) {
        List<Object> result = new ArrayList<Object>(array.size());
        for (int i = 0; i < array.size(); i++) {
            result.add(toJava(array.get(i)));
        }
        return result;
    }

    private static Map<String, Object> toMap(JSONObject object) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Iterator<?> keys = object.keys(); keys.hasNext();) {
            String key = String.valueOf(keys.next());
            result.put(key, toJava(object.get(key)));
        }
        return result;
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).isNullObject() ? null : toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        if (value instanceof JSONNull) {
            return null;
        }
        return value;
    }
}
