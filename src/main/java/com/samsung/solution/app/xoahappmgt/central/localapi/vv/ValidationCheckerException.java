package com.samsung.solution.app.xoahappmgt.central.localapi.vv;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Default exception.
 *
 */
public class ValidationCheckerException extends AbstractBaseException {

	/**
	 * Default serial version id.
	 */
	private static final long serialVersionUID = -3224863635955455781L;

	/**
	 * Default constructor with message and message code.
	 *
	 * @param message
	 *            default message exception.
	 * @param messageCode_p
	 *            attached message code.
	 */
	public ValidationCheckerException(final String message, final IMessageCode messageCode_p) {
		super(message, messageCode_p);
	}

	/**
	 * Default constructor with message throwable and message code.
	 *
	 * @param message
	 *            default message exception.
	 * @param messageCode_p
	 *            attached message code.
	 * @param e
	 *            throwable exception.
	 */
	public ValidationCheckerException(final String message, final IMessageCode messageCode_p, final Throwable e) {
		super(message, e, messageCode_p);
	}

	/**
	 * Default constructor with Abstract exceptions.
	 *
	 * @param e
	 *            coming AbstractBaseException exception
	 */
	public <E extends AbstractBaseException> ValidationCheckerException(final E e) {
		super(e.getMessage(), e, e.getMessageCode());
	}

}
