package com.samsung.solution.app.devicemgt.central.localapi;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * A custom device list filter cannot be saved, changed or deleted.
 */
public class CustomFilterException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    public CustomFilterException(String message, Throwable cause, IMessageCode messageCode) {
        super(message, cause, messageCode);
    }

    /**
     * Only the message code is given. The message and cause are left to the base class.
     */
    public CustomFilterException(IMessageCode messageCode) {
        super(messageCode);
    }
}
