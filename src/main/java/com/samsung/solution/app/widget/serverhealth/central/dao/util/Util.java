/*
 * Converts size strings such as "12.5 MB" into byte counts by splitting them into a number and an
 * optional unit, then scaling by a power of 1024.
 */
package com.samsung.solution.app.widget.serverhealth.central.dao.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class Util {

    private static final Pattern PATTERN = Pattern.compile("(\\d*\\.?\\d*)\\s?(\\p{Alpha}*)");
    private static final int STEP = 1024;
    private static final Map<String, Integer> MEASURING_UNITS = new HashMap<>();

    static {
        MEASURING_UNITS.put("B", 1);
        MEASURING_UNITS.put("KB", STEP);
        MEASURING_UNITS.put("MB", STEP * STEP);
        // 1024 cubed is 1073741824, which still fits in an int.
        MEASURING_UNITS.put("GB", STEP * STEP * STEP);
    }

    // parses values such as "12.5 MB" into a byte count; plain numbers are returned as they are
    public static Long parseToBytes(String input) {

        Matcher matcher = PATTERN.matcher(input);
        if (matcher.matches()) {
            Double  number = Double.valueOf(matcher.group(1));
            String bytes = matcher.group(2);
            if (StringUtils.isNotEmpty(bytes)) {
                Integer steps = MEASURING_UNITS.get(bytes.toUpperCase());
                // For "12.5 MB": 12.5 * 1048576 = 13107200.
                number = number * steps;
            }
            // longValue drops any fractional byte.
            return number.longValue();
        }
        // Strings the pattern rejects, such as "-5", are parsed here as plain longs.
        return Long.valueOf(input);
    }
}
