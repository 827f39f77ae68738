/*
 * Keeps the fixed list of searchable property names, including model name and error code, and
 * getNames hands out a fresh copy each call.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.common;

public class SearchProperties {

    private static final String[] NAMES = {
        "deviceName",
        "modelName",
        "deviceIpAddress",
        "info",
        "state",
        "applicationName",
        "applicationVersion",
        "appRegId",
        "vendorRegId",
        "errorCode"
    };

    public static String[] getNames() {
        return NAMES.clone();
    }

}
