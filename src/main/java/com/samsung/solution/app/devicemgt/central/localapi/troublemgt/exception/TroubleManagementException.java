/*
 * Exception for trouble management failures that carries an IMessageCode. Its three constructors
 * pass the code, optionally with a text and a cause, straight to AbstractBaseException.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.exception;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * A trouble management operation (e-mail templates, alerts, traps) failed.
 */
public class TroubleManagementException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    public TroubleManagementException(IMessageCode messageCode) {
        super(messageCode);
    }

    public TroubleManagementException(String message, IMessageCode messageCode) {
        super(message, messageCode);
    }

    /**
     * Use this constructor when wrapping a lower-level exception, so the cause is kept.
     */
    public TroubleManagementException(String message, Throwable cause, IMessageCode messageCode) {
        super(message, cause, messageCode);
    }
}
