/*
 * Exception for solution package file handling that carries a framework message code alongside its
 * message.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class SolutionPkgParManagerException extends AbstractBaseException {

    private static final long serialVersionUID = -6322412273283151544L;

    public SolutionPkgParManagerException(String message, IMessageCode messageCode_p) {
        super(message, messageCode_p);
    }

    /**
     * Takes the cause last, but hands it to the superclass before the code to follow that
     * constructor's parameter order.
     */
    public SolutionPkgParManagerException(String message, IMessageCode messageCode_p, Throwable e) {
        super(message, e, messageCode_p);
    }

    /**
     * Rewraps any framework exception under this type, reusing its message and code and keeping it
     * as the cause.
     */
    public <E extends AbstractBaseException> SolutionPkgParManagerException(E e) {
        super(e.getMessage(), e, e.getMessageCode());
    }

}
