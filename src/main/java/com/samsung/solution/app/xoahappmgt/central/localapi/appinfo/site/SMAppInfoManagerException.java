/*
 * Exception for the site-manager app-info operations: a message plus framework message code,
 * optionally with a cause.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.site;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class SMAppInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 4551902041083075522L;

	public SMAppInfoManagerException(String message, IMessageCode messageCode_p) {
		super(message, messageCode_p);
	}

	public SMAppInfoManagerException(String message, IMessageCode messageCode_p, Throwable e) {
		super(message, e, messageCode_p);
	}

	/**
	 * Wraps any framework exception and keeps its message code, so the code survives conversion
	 * into this type.
	 */
	public <E extends AbstractBaseException> SMAppInfoManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

}
