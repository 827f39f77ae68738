package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

/**
 * Constant names are lower case, so name() and valueOf() work with lower-case strings.
 */
public enum SupplyColorEnum {
    //cyan, magenta, yellow, black[BK]
    cyan,
    magenta,
    yellow,
    black
}
