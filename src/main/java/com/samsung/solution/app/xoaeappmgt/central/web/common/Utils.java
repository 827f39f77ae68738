/*
 * Static helpers for web requests: one maps a schedule type name to a RecurringIntervalEnum, and
 * the populateFilter overloads build a key-to-server-value filter map. The overloads all funnel
 * into the four-argument form, optionally translating the user's value through a mapping such as
 * the one from getActionStatusValuesMapping. Callers must keep the returned map, because a new one
 * is created when none is passed in.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import net.xoaframework.scheduler.RecurringIntervalEnum;

public class Utils {

    /**
     * Matching ignores case, so "daily" and "DAILY" both give Daily; any other text falls through
     * to OnceNotScheduled. strType must not be null, since equalsIgnoreCase is called on it.
     */
    public static RecurringIntervalEnum convertToRecurringType(String strType) {
        RecurringIntervalEnum result = null;
        if (strType.equalsIgnoreCase("OnceScheduled")) {
            result = RecurringIntervalEnum.OnceScheduled;
        } else if (strType.equalsIgnoreCase("Daily")) {
            result = RecurringIntervalEnum.Daily;
        } else if (strType.equalsIgnoreCase("Weekly")) {
            result = RecurringIntervalEnum.Weekly;
        } else if (strType.equalsIgnoreCase("Monthly")) {
            result = RecurringIntervalEnum.Monthly;
        } else {
            result = RecurringIntervalEnum.OnceNotScheduled;
        }

        return result;
    }

    /**
     * Puts the server-side value for the given key into the map; when a values map is given,
     * the value is looked up case-insensitively by its keys and nothing is added if it isn't found.
     */
    public static Map<String, String> populateFilter(Map<String, String> map, String key, String value, Map<String, String> valuesMap) {
        String serverValue = null;
        // Without a values map the raw value is used as is; with one, e.g. value "failed" matches
        // key "Failed" and yields ActionStateEnum.FAILED's text.
        if (null != valuesMap) {
            for (Entry<String, String> entry : valuesMap.entrySet()) {
                String keyStr = entry.getKey();
                String valueStr = entry.getValue();

                if (keyStr.equalsIgnoreCase(value)) {
                    serverValue = valueStr;
                    break;
                }
            }
        } else {
            serverValue = value;
        }

        // A null value, or one that matches no key, adds nothing, and the map may then stay null.
        if (null != serverValue) {
            // The map is created lazily, so a caller passing null gets a new HashMap back only
            // when there is something to put.
            if (null == map) {
                map = new HashMap<>();
            }

            map.put(key, serverValue);
        }

        return map;
    }

    public static Map<String, String> populateFilter(Map<String, String> map, String key, String value) {
        return populateFilter(map, key, value, null);
    }

    public static Map<String, String> populateFilter(String key, String value) {
        return populateFilter(null, key, value, null);
    }

    public static Map<String, String> populateFilter(String key, String value, Map<String, String> valuesMap) {
        return populateFilter(null, key, value, valuesMap);
    }

    /**
     * Builds a new map on each call, so callers may modify it; only the keys "Succeed" and
     * "Failed" are translated.
     */
    public static Map<String, String> getActionStatusValuesMapping() {
        final Map<String, String> statusEnumMapping = new HashMap<>();
        statusEnumMapping.put("Succeed", ActionStateEnum.SUCCEED.toString());
        statusEnumMapping.put("Failed", ActionStateEnum.FAILED.toString());
        return statusEnumMapping;
    }
}
