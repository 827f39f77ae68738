package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Compares firmware versions of the download center with each other and with the version a device
 * reports. A version is a dotted list of numbers, optionally led by "V" and followed by other text
 * (devices report e.g. "V4.00.01.12 JUL-17-2012"); the numbers are compared one by one, a missing
 * trailing number counting as 0.
 */
public final class FirmwareVersionComparator {

    /** Outcome of a comparison, seen from the first (candidate) version. */
    public enum Result {
        /** The candidate is newer. */
        NEWER,
        /** Both versions are the same. */
        SAME,
        /** The candidate is older. */
        OLDER,
        /** The versions cannot be compared (one of them is missing or has no number). */
        NOT_COMPARABLE;

        /**
         * NOT_COMPARABLE, OLDER and SAME all count as not newer.
         */
        public boolean isNewer() {
            return this == NEWER;
        }
    }

    private static final Pattern VERSION_PATTERN = Pattern.compile("^[vV]?\\s*(\\d+(?:\\.\\d+)*)");

    private FirmwareVersionComparator() {
    }

    /**
     * @return true when the version starts (after an optional "V") with a dotted list of numbers
     */
    public static boolean isVersionValid(String version) {
        return parse(version) != null;
    }

    /**
     * Compares a download center version with the currently known download center version. When
     * the current version is missing or invalid, any valid candidate is newer.
     */
    public static Result compareDownloadCenterFirmware(String candidateVersion, String currentVersion) {
        List<Long> candidate = parse(candidateVersion);
        if (candidate == null) {
            return Result.NOT_COMPARABLE;
        }
        List<Long> current = parse(currentVersion);
        if (current == null) {
            // A candidate such as "1.0" is newer than a current value of null or "abc".
            return Result.NEWER;
        }
        return compare(candidate, current);
    }

    /**
     * Compares a download center version with the version installed on a device. Nothing is
     * reported newer when either version is missing or invalid.
     */
    public static Result compareDownloadCenterFirmwareWithDeviceFirmware(String downloadCenterVersion,
            String deviceVersion) {
        List<Long> downloadCenter = parse(downloadCenterVersion);
        List<Long> device = parse(deviceVersion);
        if (downloadCenter == null || device == null) {
            return Result.NOT_COMPARABLE;
        }
        return compare(downloadCenter, device);
    }

    private static Result compare(List<Long> first, List<Long> second) {
        // The shorter list is padded with 0, so "4.1" equals "4.1.0". Parts compare as numbers, so
        // "4.10" is newer than "4.9".
        int length = Math.max(first.size(), second.size());
        for (int i = 0; i < length; i++) {
            long a = i < first.size() ? first.get(i) : 0L;
            long b = i < second.size() ? second.get(i) : 0L;
            if (a > b) {
                return Result.NEWER;
            }
            if (a < b) {
                return Result.OLDER;
            }
        }
        return Result.SAME;
    }

    /**
     * @return the numbers of the version, or null when the text holds no version
     */
    private static List<Long> parse(String version) {
        if (version == null) {
            return null;
        }
        // Trimmed first, so leading spaces are allowed; an empty or blank string gives null.
        Matcher matcher = VERSION_PATTERN.matcher(version.trim());
        if (!matcher.find()) {
            return null;
        }
        List<Long> parts = new ArrayList<Long>();
        for (String part : matcher.group(1).split("\\.")) {
            try {
                // Leading zeros are dropped: "4.00" reads as 4, 0, the same as "4.0".
                parts.add(Long.valueOf(part));
            } catch (NumberFormatException e) {
                // more digits than a long holds
                return null;
            }
        }
        return parts;
    }
}
