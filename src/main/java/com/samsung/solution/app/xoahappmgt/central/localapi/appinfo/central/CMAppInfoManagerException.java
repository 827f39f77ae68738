/*
 * Exception for the central-manager app-info side, built like the generic one: a message plus
 * framework message code, optionally with a cause.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class CMAppInfoManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 7156000989067455869L;

	public CMAppInfoManagerException(String message, IMessageCode messageCode_p) {
		super(message, messageCode_p);
	}

	/**
	 * The parent takes the cause before the message code, the reverse of this constructor's
	 * parameter order.
	 */
	public CMAppInfoManagerException(String message, IMessageCode messageCode_p, Throwable e) {
		super(message, e, messageCode_p);
	}

	public <E extends AbstractBaseException> CMAppInfoManagerException(E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

}
