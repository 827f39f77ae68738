/*
 * Declares message key strings for site management outcomes: three errors (incorrect file,
 * unsigned file, failed upload) and one warning, each a dotted lowercase key.
 */
package com.samsung.solution.app.sitemgt.central.localapi;

public interface ISiteManagementExceptionCodes {

    // ----------------------site-management module-------------------------//
    static final String SITE_MANAGEMENT_ERROR_INCORRECT_FILE = "site.management.error.incorrect.file";

    static final String SITE_MANAGEMENT_ERROR_UNSIGNED_FILE = "site.management.error.unsigned.file";

    /**
     * The only warning-level key; the other three are errors.
     */
    static final String SITE_MANAGEMENT_WARNING_ALREADY_REGISTERED = "site.management.warning.already.registered";

    static final String SITE_MANAGEMENT_ERROR_UPLOAD_FAILED = "site.management.error.upload.failed";

}
