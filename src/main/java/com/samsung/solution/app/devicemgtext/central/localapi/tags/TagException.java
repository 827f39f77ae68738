package com.samsung.solution.app.devicemgtext.central.localapi.tags;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked error of the tag management, e.g. a tag name that already exists in the managed domain.
 * The message code carries the localized text for the UI.
 */
public class TagException extends AbstractBaseException {

    /**
     * Changing this breaks reading instances serialized under the current value.
     */
    private static final long serialVersionUID = 4632216513412508021L;

    public TagException(String message, IMessageCode messageCode) {
        super(message, messageCode);
    }

    /**
     * Keeps the underlying error as the cause, so its stack trace is kept with the tag error.
     */
    public TagException(String message, Throwable cause, IMessageCode messageCode) {
        super(message, cause, messageCode);
    }
}
