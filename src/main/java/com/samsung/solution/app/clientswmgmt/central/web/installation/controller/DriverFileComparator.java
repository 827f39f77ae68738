package com.samsung.solution.app.clientswmgmt.central.web.installation.controller;

import com.samsung.solution.app.clientswmgmt.common.localapi.installation.DriverFileDetail;

import java.util.Comparator;

/**
 * Orders driver files by their version.
 */
class DriverFileComparator implements Comparator<DriverFileDetail> {
    
    /**
     * This is a regular expression for split, so the dot has to be escaped. An unescaped "." would
     * match every character and leave no parts.
     */
    private static final String SUBVERSION_SEPARATOR = "\\.";
    private static final int SUBVERSION_LENGTH = 4;
    /**
     * The pattern "%4s" right-aligns each part in four characters. Example: "1.10" becomes "   1
     * 10" and "1.9" becomes "   1   9", so plain string comparison puts 1.9 before 1.10.
     */
    private static final String FORMAT_PATTERN = "%" + SUBVERSION_LENGTH + "s";
    private static final Comparator<DriverFileDetail> COMPARATOR = new DriverFileComparator();

    /**
     * Default constructor.
     */
    private DriverFileComparator() {
    }

    /**
     * Returns the shared Comparator instance.
     * 
     * @return the shared Comparator instance.
     */
    public static Comparator<DriverFileDetail> getComparator() {
        return COMPARATOR;
    }

    /**
     * (non-Javadoc).
     * 
     * @see java.util.Comparator#compare(Object, Object)
     */
    @Override
    public int compare(final DriverFileDetail file1, final DriverFileDetail file2) {
        String version1 = normalisedVersion(file1.getVersion());
        String version2 = normalisedVersion(file2.getVersion());
        // Parts longer than four characters are not truncated, so they break the alignment.
        // Versions with a different number of parts compare by the shorter prefix first. A null
        // version throws NullPointerException.
        return version1.compareTo(version2);
    }

    /**
     * Returns a version as String for the provided String driver file version,
     * with each dot-separated part left-padded to a fixed width.
     * 
     * @param version
     *            String driver file version.
     * @return version as String.
     */
    public static String normalisedVersion(final String version) {
        StringBuilder result = new StringBuilder();
        String[] subversions = version.split(SUBVERSION_SEPARATOR);
        for (String subversion : subversions) {
            result.append(String.format(FORMAT_PATTERN, subversion));
        }
        return result.toString();
    }
}
