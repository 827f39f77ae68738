/*
 * Exception for the menu count code that carries a framework message code. The four constructors
 * take the code, with an optional message and cause, and pass them to the base class, which
 * expects the code as its last argument.
 */
package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui.menu;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class MenuCountException extends AbstractBaseException {

	private static final long serialVersionUID = -1601008172324218902L;
	
	public MenuCountException(final IMessageCode messageCode_p) {
		super(messageCode_p);
	}
	
	public MenuCountException(final IMessageCode messageCode_p, final String message_p) {
		super(message_p, messageCode_p);
	}
	
	public MenuCountException(final IMessageCode messageCode_p, final String message_p, final Throwable cause_p) {
		super(message_p, cause_p, messageCode_p);
	}
	
	public MenuCountException(final IMessageCode messageCode_p, final Throwable cause_p) {
		super(cause_p, messageCode_p);
	}

}
