package com.samsung.solution.app.xoahappmgt.central.localapi.rtinfo.site;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class SiteRuntimeInfoManagerException extends AbstractBaseException {

	/**
	 * Default serial version id.
	 */
	private static final long serialVersionUID = 4302028550780017978L;

	/**
	 * Default constructor with message and message code.
	 *
	 * @param message_p
	 *            default message exception.
	 * @param messageCode_p
	 *            attached message code.
	 */
	public SiteRuntimeInfoManagerException(final String message_p, final IMessageCode messageCode_p) {
		super(message_p, messageCode_p);
	}

	/**
	 * Default constructor with message throwable and message code.
	 *
	 * @param message_p
	 *            default message exception.
	 * @param messageCode_p
	 *            attached message code.
	 * @param e
	 *            throwable exception.
	 */
	public SiteRuntimeInfoManagerException(final String message_p, final IMessageCode messageCode_p, final Throwable e) {
		// The cause goes second in the super call, although it is the last parameter here.
		super(message_p, e, messageCode_p);
	}

	/**
	 * Default constructor with Abstract exceptions.
	 *
	 * @param e
	 *            coming AbstractBaseException exception
	 */
	public <E extends AbstractBaseException> SiteRuntimeInfoManagerException(final E e) {
		// Message and message code are taken from the wrapped exception, which is also kept as the
		// cause, so callers see the same code as the original failure.
		super(e.getMessage(), e, e.getMessageCode());
	}

}
