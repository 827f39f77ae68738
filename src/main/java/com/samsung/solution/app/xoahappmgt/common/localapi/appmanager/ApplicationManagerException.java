/*
 * An application-manager failure that carries a framework message code alongside its text and,
 * optionally, a cause.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.appmanager;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class ApplicationManagerException extends AbstractBaseException {
	private static final long serialVersionUID = -3452939913317258073L;

	public ApplicationManagerException(String message, IMessageCode messageCode) {
		super(message, messageCode);
	}

	public ApplicationManagerException(String message, IMessageCode messageCode, Throwable e) {
		super(message, e, messageCode);
	}

	/**
	 * Wraps another framework exception, taking over its message and message code and keeping it
	 * as the cause.
	 */
	public <E extends AbstractBaseException> ApplicationManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
