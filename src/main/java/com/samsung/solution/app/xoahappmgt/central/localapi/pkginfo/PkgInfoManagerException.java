/*
 * Exception for installation package info operations that carries a framework message code with
 * its message.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class PkgInfoManagerException extends AbstractBaseException {

    private static final long serialVersionUID = -8409883535577660934L;

    public PkgInfoManagerException(String message, IMessageCode messageCode_p) {
        super(message, messageCode_p);
    }

    /**
     * Takes the cause last, but passes it to the superclass before the code, since that
     * constructor expects that order.
     */
    public PkgInfoManagerException(String message, IMessageCode messageCode_p, Throwable e) {
        super(message, e, messageCode_p);
    }

    /**
     * Wraps another framework exception, copying its message and message code and keeping it as
     * the cause.
     */
    public <E extends AbstractBaseException> PkgInfoManagerException(E e) {
        super(e.getMessage(), e, e.getMessageCode());
    }

}
