/*
 * Exception for repository operations on package files, pairing its message with a framework
 * message code.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.repomanager;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class RepositoryManagerException extends AbstractBaseException {

    private static final long serialVersionUID = 6115612455546457645L;

    public RepositoryManagerException(String message, IMessageCode messageCode_p) {
        super(message, messageCode_p);
    }

    /**
     * Takes the cause last, but forwards it ahead of the code to match the superclass
     * constructor's parameter order.
     */
    public RepositoryManagerException(String message, IMessageCode messageCode_p, Throwable e) {
        super(message, e, messageCode_p);
    }

    /**
     * Rewraps any framework exception under this type, reusing its message and code and keeping it
     * as the cause.
     */
    public <E extends AbstractBaseException> RepositoryManagerException(E e) {
        super(e.getMessage(), e, e.getMessageCode());
    }

}
