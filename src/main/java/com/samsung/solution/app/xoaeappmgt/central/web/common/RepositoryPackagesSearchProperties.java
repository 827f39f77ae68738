/*
 * Keeps the fixed searchable property names for repository packages, each prefixed with "info";
 * getNames returns a copy of the array.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

public class RepositoryPackagesSearchProperties {

    private static final String[] NAMES = {
            "infoName",
            "infoRelease",
            "infoProvider",
            "infoDescription"
    };

    public static String[] getNames() {
        return NAMES.clone();
    }
}
