/*
 * Gives categories a total order that is stable across runs: priority decides, then name, then id,
 * and the nullable-string helper keeps null keys from throwing. It is Serializable so a sorted
 * collection built with it can itself be serialized.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders categories by priority (lower first), then by name, then by id; null names and ids come
 * first.
 */
public class DeviceConfigurationCategoryComparator implements Comparator<DeviceConfigurationCategory>, Serializable {

    private static final long serialVersionUID = 6137454040787209374L;

    @Override
    public int compare(DeviceConfigurationCategory first, DeviceConfigurationCategory second) {
        // Integer.compare is used instead of subtraction, which overflows for far-apart values
        // such as Integer.MIN_VALUE and 1.
        int result = Integer.compare(first.getPriority(), second.getPriority());
        if (result == 0) {
            result = compareNullable(first.getName(), second.getName());
        }
        if (result == 0) {
            result = compareNullable(first.getId(), second.getId());
        }
        return result;
    }

    /**
     * Two nulls compare equal. Non-null values use String.compareTo, which is case-sensitive by
     * UTF-16 code unit, so "B" sorts before "a".
     */
    private static int compareNullable(String first, String second) {
        if (first == null) {
            return second == null ? 0 : -1;
        }
        return second == null ? 1 : first.compareTo(second);
    }
}
