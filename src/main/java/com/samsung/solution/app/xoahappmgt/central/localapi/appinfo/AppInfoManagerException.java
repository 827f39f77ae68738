/*
 * Exception that carries a framework message code with its text; every method of the generic
 * app-info manager interface declares it.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class AppInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 6670735589497544584L;

	public AppInfoManagerException(String message, IMessageCode messageCode_p) {
		super(message, messageCode_p);
	}

	public AppInfoManagerException(String message, IMessageCode messageCode_p, Throwable e) {
		super(message, e, messageCode_p);
	}

	/**
	 * Rewraps another framework exception, copying its message and message code and keeping it as
	 * the cause.
	 */
	public <E extends AbstractBaseException> AppInfoManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

}
