/*
 * Exception that carries a framework message code plus an application-info reason code from the
 * nested enum, so callers can branch on the reason without parsing text. Each of the four
 * constructors passes the message code to the matching base constructor, with an optional message,
 * cause or both, and then stores the reason code.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class ApplicationInfoServiceException extends AbstractBaseException {

	/**
	 * Each reason constant holds a fixed English description, read through
	 * getErrorCodeDescription; nothing here copies it into the exception message.
	 */
	public enum ApplicationInfoServiceExceptionCode {

		EraClientError("EraClient error occured"), TimeoutException(
				"Communicaton operation has been timed out"), InterruptedException(
				"Communication has been interrupted"), CommunicationException(
				"Communication exception with site manager occured"), Unknown(
				"Unknown exception occured"), ConnectionSettingsUnspecifiedError(
				"HTTP Connection settings are not specified"), EraClientAuthenticationError(
				"EraClient authentication error occured");

		private String errorCodeDescription;

		private ApplicationInfoServiceExceptionCode(String errorCodeDescription) {

			this.errorCodeDescription = errorCodeDescription;
		}

		public String getErrorCodeDescription() {

			return errorCodeDescription;
		}
	}

	private static final long serialVersionUID = -1628352684132344339L;

	/**
	 * Stored as given, so it is null only when a constructor receives null; there is no setter.
	 */
	private ApplicationInfoServiceExceptionCode applicationInfoServiceExceptionCode;

	public ApplicationInfoServiceException(IMessageCode messageCode,
			ApplicationInfoServiceExceptionCode applicationInfoServiceExceptionCode) {

		super(messageCode);
		this.applicationInfoServiceExceptionCode = applicationInfoServiceExceptionCode;
	}

	/**
	 * The base class takes the text before the message code, the reverse of this constructor's
	 * parameter order.
	 */
	public ApplicationInfoServiceException(IMessageCode messageCode,
			ApplicationInfoServiceExceptionCode applicationInfoServiceExceptionCode,
			String message) {

		super(message, messageCode);
		this.applicationInfoServiceExceptionCode = applicationInfoServiceExceptionCode;
	}

	/**
	 * Base order here is text, cause, then message code.
	 */
	public ApplicationInfoServiceException(IMessageCode messageCode,
			ApplicationInfoServiceExceptionCode applicationInfoServiceExceptionCode,
			String message, Throwable cause) {

		super(message, cause, messageCode);
		this.applicationInfoServiceExceptionCode = applicationInfoServiceExceptionCode;
	}

	public ApplicationInfoServiceException(IMessageCode messageCode,
			ApplicationInfoServiceExceptionCode applicationInfoServiceExceptionCode,
			Throwable cause) {

		super(cause, messageCode);
		this.applicationInfoServiceExceptionCode = applicationInfoServiceExceptionCode;
	}

	public ApplicationInfoServiceExceptionCode getApplicationInfoServiceExceptionCode() {

		return this.applicationInfoServiceExceptionCode;
	}
}
