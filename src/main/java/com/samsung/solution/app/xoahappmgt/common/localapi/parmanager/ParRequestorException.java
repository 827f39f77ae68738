/*
 * A package-request failure carrying a framework message code with its text and an optional cause.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.parmanager;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class ParRequestorException extends AbstractBaseException {
	private static final long serialVersionUID = -8148454742767718821L;

	public ParRequestorException(String message, IMessageCode messageCode) {
		super(message, messageCode);
	}

	public ParRequestorException(String message, IMessageCode messageCode, Throwable e) {
		super(message, e, messageCode);
	}

	/**
	 * Wraps another framework exception, copying its message and message code and keeping it as
	 * the cause.
	 */
	public <E extends AbstractBaseException> ParRequestorException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
