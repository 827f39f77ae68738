/*
 * Checked exception for the web manager layer. It carries a message and an IMessageCode, and can
 * optionally take a cause or wrap another framework exception.
 */
package com.samsung.solution.app.xoahappmgt.central.web.manager;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class XoahAppWebManagerException extends AbstractBaseException{
    private static final long serialVersionUID = -5161165351797846989L;

    public XoahAppWebManagerException(final String message,
            final IMessageCode messageCode) {
        super(message, messageCode);
     
    }

    public XoahAppWebManagerException(final String message,
            final IMessageCode messageCode, final Throwable e) {
        super(message, e, messageCode);
    }

    /**
     * Copies the wrapped exception's message and message code and keeps the exception itself as
     * the cause, so rethrowing under this type does not lose the original code.
     */
    public <E extends AbstractBaseException> XoahAppWebManagerException(final E e) {
        super(e.getMessage(), e, e.getMessageCode());
     
    }

}
