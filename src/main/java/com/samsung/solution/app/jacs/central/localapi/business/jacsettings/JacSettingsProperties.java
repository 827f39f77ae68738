package com.samsung.solution.app.jacs.central.localapi.business.jacsettings;

/**
 * Enum that stores the names of JAC Settings Properties
 */
public enum JacSettingsProperties {

    /**
     * Constant names may be stored as setting names, so renaming one would orphan the existing
     * values.
     */
    DEFAULT_ACCESS_CODE,
    RESET_JAC_USAGE_INTERVAL,
    JOB_RECORDS_COLLECTION_INTERVAL,
    IS_SEND_EMAIL_REMAINING_USAGE,
    REMAINING_USAGE_IN_PERCENT,
    EMAIL_NOTIFICATION_INTERVAL,
    IS_SEND_EMAIL_DEFAULT_LIST,
    EMAIL_DEFAULT_LIST,
    NOTIFICATION_LOCALE;

}
