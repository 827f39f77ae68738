/*
 * Exception for the plugin runtime manager that carries a framework message code along with its
 * text.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.apprtmanager;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class XoahAppRuntimeManagerException extends AbstractBaseException {

    private static final long serialVersionUID = -9094838962126460921L;

    public XoahAppRuntimeManagerException(String message, IMessageCode messageCode_p) {
        super(message, messageCode_p);
    }

    /**
     * Takes the cause last, but passes it to the superclass ahead of the code to match that
     * constructor's parameter order.
     */
    public XoahAppRuntimeManagerException(String message, IMessageCode messageCode_p, Throwable e) {
        super(message, e, messageCode_p);
    }

    /**
     * Wraps another framework exception, reusing its message and message code and keeping it as
     * the cause.
     */
    public <E extends AbstractBaseException> XoahAppRuntimeManagerException(E e) {
        super(e.getMessage(), e, e.getMessageCode());
    }

}
