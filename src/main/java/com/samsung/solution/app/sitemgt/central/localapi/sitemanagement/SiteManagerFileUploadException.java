/*
 * Checked exception for failures while uploading a site manager file, carrying a Code that names
 * the kind of failure. Every constructor that takes no Code uses GeneralError, and the others pass
 * the message and cause to Exception as given.
 */
package com.samsung.solution.app.sitemgt.central.localapi.sitemanagement;

public class SiteManagerFileUploadException extends Exception {

    private static final long serialVersionUID = -8039490144066008346L;

    public enum Code {
        ValidationFailed,
        Duplicate,
        Unsigned,
        GeneralError
    }

    private final Code code;

    public SiteManagerFileUploadException() {
        this(Code.GeneralError);
    }

    public SiteManagerFileUploadException(final String message, final Throwable cause) {
        this(Code.GeneralError, message, cause);
    }

    public SiteManagerFileUploadException(final String message) {
        this(Code.GeneralError, message);
    }

    public SiteManagerFileUploadException(final Throwable cause) {
        this(Code.GeneralError, cause);
    }

    /**
     * Sets only the code, leaving message and cause null.
     */
    public SiteManagerFileUploadException(final Code code) {
        this.code = code;
    }

    public SiteManagerFileUploadException(final Code code, final String message, final Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public SiteManagerFileUploadException(final Code code, final String message) {
        super(message);
        this.code = code;
    }

    public SiteManagerFileUploadException(final Code code, final Throwable cause) {
        super(cause);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
