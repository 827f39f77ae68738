/*
 * Keeps a fixed list of searchable property names for repository applications; getNames returns a
 * copy, so callers cannot change the shared array.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

public class RepositoryApplicationsSearchProperties {

    private static final String[] NAMES = {
        "deviceName",
        "deviceIpAddress",
        "info",
        "state",
        "applicationName",
        "applicationVersion",
        "appRegId",
        "vendorRegId"
    };

    public static String[] getNames() {
        return NAMES.clone();
    }

}
