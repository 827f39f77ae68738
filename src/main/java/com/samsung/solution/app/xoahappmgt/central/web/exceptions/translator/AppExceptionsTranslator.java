package com.samsung.solution.app.xoahappmgt.central.web.exceptions.translator;

import flex.messaging.MessageException;

import java.io.UnsupportedEncodingException;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

import org.springframework.flex.core.ExceptionTranslator;

/**
 * Class
 * AppExceptionsTranslator which translates exceptions from the XOA
 * framework to the format expected by the application
 */
public class AppExceptionsTranslator implements ExceptionTranslator {

	/* (non-Javadoc)
	 * @see org.springframework.flex.core.ExceptionTranslator#handles(java.lang.Class)
	 */
	@Override
	public boolean handles(Class<?> clazz) {
		// Returns true for every class, so this translator claims all exceptions, not only
		// framework ones.
		return Boolean.TRUE;
	}

	/* (non-Javadoc)
	 * @see org.springframework.flex.core.ExceptionTranslator#translate(java.lang.Throwable)
	 */
	@Override
	public MessageException translate(Throwable throwable) {

		// A null throwable still yields an empty MessageException, with no message, cause or code.
		MessageException exception = new MessageException();

		if (throwable != null) {
			exception.setRootCause(throwable);
			exception.setMessage(throwable.getMessage());

			// if it an exception extends the base exception we get the code
			if (throwable instanceof AbstractBaseException) {

				AbstractBaseException ex = (AbstractBaseException) throwable;

				try {
					IMessageCode messageCode = ex.getMessageCode();

					if (messageCode!=null) {
						// The code is the serialized message code decoded as UTF-8; "utf8" is an
						// accepted charset alias.
						exception.setCode(new String(ex.getMessageCode().serialize(), "utf8"));
					} else {
						// Base exceptions without a message code get the fixed code "ServerError".
						exception.setCode("ServerError");
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		return exception;
	}
}
