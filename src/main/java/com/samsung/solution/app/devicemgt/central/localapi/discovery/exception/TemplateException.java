/*
 * Checked exception for discovery template operations, built on the framework's
 * AbstractBaseException; every constructor requires an IMessageCode and passes its arguments
 * straight to the superclass.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.exception;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * A discovery template cannot be saved, loaded, converted or deleted.
 */
public class TemplateException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /**
     * The message code is the one argument common to all three constructors; message text and
     * cause are optional additions.
     */
    public TemplateException(IMessageCode messageCode) {
        super(messageCode);
    }

    public TemplateException(String message, IMessageCode messageCode) {
        super(message, messageCode);
    }

    public TemplateException(String message, Throwable cause, IMessageCode messageCode) {
        super(message, cause, messageCode);
    }
}
