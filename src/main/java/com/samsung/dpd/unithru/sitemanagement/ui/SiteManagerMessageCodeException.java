package com.samsung.dpd.unithru.sitemanagement.ui;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * This exception is a customised exception which is used to display the actual
 * reason of a user action.
 */
public class SiteManagerMessageCodeException extends AbstractBaseException {

    /**
     * Serialization version id; it must stay unchanged for serialized instances to remain
     * readable.
     */
    private static final long serialVersionUID = 601684324909080822L;

    /**
     * Every constructor requires a message code, which carries the user-facing reason for the
     * failure.
     */
    public SiteManagerMessageCodeException(final IMessageCode messageCode) {
        super(messageCode);
    }

    public SiteManagerMessageCodeException(final String message, final IMessageCode messageCode) {
        super(message, messageCode);
    }

    public SiteManagerMessageCodeException(final String message, final Throwable cause, final IMessageCode messageCode) {
        super(message, cause, messageCode);
    }

    public SiteManagerMessageCodeException(final Throwable cause, final IMessageCode messageCode) {
        super(cause, messageCode);
    }

}
