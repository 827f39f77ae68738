/*
 * Checked exception for management task failures, built on the framework base exception so it
 * carries an IMessageCode alongside its text.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.tasks;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class AppRuntimeManagerException extends AbstractBaseException {

	/** Serial UID */
	private static final long serialVersionUID = 5205118614523642327L;

	public AppRuntimeManagerException(String message, IMessageCode messageCode) {
		super(message, messageCode);
	}

	public AppRuntimeManagerException(String message, IMessageCode messageCode, Throwable e) {
		// The base constructor takes the cause before the message code, unlike this constructor's
		// order.
		super(message, e, messageCode);
	}

	/**
	 * Copies the message and message code from any AbstractBaseException and keeps it as the
	 * cause, relabelling a lower layer's failure without losing its code.
	 */
	public <E extends AbstractBaseException> AppRuntimeManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}
}
