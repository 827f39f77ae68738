/*
 * Exception raised by the par metadata extractor. It carries a message code beside its text, and
 * each constructor forwards to AbstractBaseException.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.repomanager.apputils;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Exception : from AbstractBaseException
 */
public class AppMetaInfoExtractorException extends AbstractBaseException {
	// Constants //////////////////////////////////////////////////////////////////////////////////////////////////////
	private static final long serialVersionUID = 1060744519425573729L;

	// Construction ///////////////////////////////////////////////////////////////////////////////////////////////////
    public AppMetaInfoExtractorException(String message, IMessageCode messageCode) {
        super(message, messageCode);
    }

    public AppMetaInfoExtractorException(String message, IMessageCode messageCode, Throwable e) {
        // The superclass takes the cause before the message code, the reverse of this
        // constructor's parameter order.
        super(message, e, messageCode);
    }

    public <E extends AbstractBaseException> AppMetaInfoExtractorException(E e) {
        // Rewraps another base exception, keeping its message and message code and recording it as
        // the cause.
        super(e.getMessage(), e, e.getMessageCode());
    }
}
