/*
 * Validates method arguments by throwing instead of returning a failure. Each check raises
 * NullPointerException for null input and IllegalArgumentException for input out of range. Lengths
 * are counted in bytes of the platform default charset, not in characters, with a limit of 255.
 * The two id checks apply that null and length test first, then pass the string to a private
 * byte-by-byte character filter. The app id filter accepts one more byte value than the plain id
 * filter.
 */
package com.samsung.solution.xoah.spireq.central.business.configuration.helper;

import java.nio.charset.Charset;
import java.util.Map;

public class ParamChecker {

    /**
     * Checks the strings in order and stops at the first bad one. With a multi-byte default
     * charset such as UTF-8, 200 characters of two bytes each give 400 bytes, so they are rejected
     * although the string is shorter than 255 characters.
     */
    public static void checkStringParameter(String... param) {
        for (String item : param) {
            if (item == null) {
                throw new NullPointerException("Invalid parameter: String null value");
            }
            if (item.getBytes(Charset.defaultCharset()).length > 255) {
                throw new IllegalArgumentException("String exceeds the defined range of 255 characters");
            }
        }
    }

    public static void checkNullParameter(Object... param) {
        for (Object item : param) {
            if (item == null) {
                throw new NullPointerException("Invalid parameter: Object null value");
            }
        }
    }

    /**
     * A null map and an empty map fail before any entry is looked at. After that, each key and
     * each value must be non-null and at most 255 bytes in the default charset.
     */
    public static void checkStringMapParameter(Map<String, String> data) {
        if (data == null) {
            throw new NullPointerException("Invalid parameter: Map null value");
        }
        if (data.isEmpty()) {
            throw new IllegalArgumentException("Invalid parameter: Map is empty");
        }

        for (Map.Entry<String, String> item : data.entrySet()) {
            if (item.getKey() == null || item.getValue() == null) {
                throw new NullPointerException("Invalid parameter: Map entry (key or value) is null");
            }
            if ((item.getKey().getBytes(Charset.defaultCharset()).length > 255)
                            || (item.getValue().getBytes(Charset.defaultCharset()).length > 255)) {
                throw new IllegalArgumentException("Invalid parameter: Map entry (key or value) exceeds the defined"
                                + " range of 255 characters");
            }
        }
    }

    /**
     * Used for checking the ranges for [a-z], [A-Z], [0-9] , _ , .
     * @param str_p
     * @return true if valid,else throws an exception
     */
    private static boolean checkValidCharacter(String str_p) {
        byte bytes[] = str_p.getBytes(Charset.defaultCharset());
        for (byte hexVal : bytes) {
            // Negative bytes, which any non-ASCII character yields in a multi-byte charset, fail
            // at once. The rest are cast to char, where isLetterOrDigit accepts only ASCII letters
            // and digits. An empty string has no bytes and passes. The message reports the numeric
            // byte value, not the character.
            if (hexVal != 0x2e && hexVal != 0x5f && (hexVal < 0 || !Character.isLetterOrDigit((char) hexVal))) {
                throw new IllegalArgumentException("Invalid character: " + hexVal
                                + ". Only ., _ , [0-9], [A-Z], [a-z] are permitted");
            }
        }
        return true;
    }

    public static boolean checkIdFormat(String Id) {
        if (Id == null) {
            throw new NullPointerException("Invalid parameter: BundleId is null");
        }
        if (Id.getBytes(Charset.defaultCharset()).length > 255) {
            throw new IllegalArgumentException("Invalid Parameter: Bundle Id exceeds the defined range of 255"
                            + " characters");
        }
        // Returns true or throws, so a caller never sees false from either id check.
        return checkValidCharacter(Id);
    }

    public static boolean checkAppIdFormat(String appId_p) {
        if (appId_p == null) {
            throw new NullPointerException("Invalid parameter: AppId is null");
        }
        if (appId_p.getBytes(Charset.defaultCharset()).length > 255) {
            throw new IllegalArgumentException("Invalid Parameter: " + appId_p
                            + ". AppId exceeds the defined range of 255 characters");
        }

        return checkAppIdForValidCharacters(appId_p);
    }

    /**
     * Used for checking the ranges for [a-z], [A-Z], [0-9] , _ , . , -
     * @param str_p
     * @return true if valid,else throws an exception
     */
    private static boolean checkAppIdForValidCharacters(String str_p) {
        byte bytes[] = str_p.getBytes(Charset.defaultCharset());
        for (byte hexVal : bytes) {
            if (hexVal != 0x2e && hexVal != 0x5f && hexVal != 0x2d && (hexVal < 0 || !Character.isLetterOrDigit((char) hexVal))) {
                throw new IllegalArgumentException("Invalid character: " + hexVal
                                + ". Only ., _ , -, [0-9], [A-Z], [a-z] are permitted");
            }
        }
        return true;
    }
}
