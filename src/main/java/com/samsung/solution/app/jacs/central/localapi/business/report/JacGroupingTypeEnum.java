/*
 * Lists the four groupings a report can use, and parses a name into one of them by exact,
 * case-sensitive constant match.
 */
package com.samsung.solution.app.jacs.central.localapi.business.report;

public enum JacGroupingTypeEnum {

    USER,
    DEVICE,
    USER_GROUP,
    DEVICE_GROUP;

    public static JacGroupingTypeEnum fromString(String value) {
        JacGroupingTypeEnum jobType = null;
        try {
            jobType = valueOf(value);
        }
        catch (Exception e) {
            // unknown or null value yields null
        }
        return jobType;
    }

}
