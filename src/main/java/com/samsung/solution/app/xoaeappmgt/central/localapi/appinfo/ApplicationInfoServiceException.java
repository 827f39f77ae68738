package com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Carries a framework message code plus a finer ApplicationInfoServiceExceptionCode telling
 * callers which kind of failure happened.
 */
public class ApplicationInfoServiceException extends AbstractBaseException {

	public enum ApplicationInfoServiceExceptionCode {

		/**
		 * Each constant holds a fixed English description returned by getErrorCodeDescription.
		 */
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

	private ApplicationInfoServiceExceptionCode applicationInfoServiceExceptionCode;

	/**
	 * All constructors keep the given code unchanged, so getApplicationInfoServiceExceptionCode
	 * returns null if null was passed.
	 */
	public ApplicationInfoServiceException(IMessageCode messageCode,
			ApplicationInfoServiceExceptionCode applicationManagerCode) {

		super(messageCode);
		this.applicationInfoServiceExceptionCode = applicationManagerCode;
	}

	public ApplicationInfoServiceException(IMessageCode messageCode,
			ApplicationInfoServiceExceptionCode applicationManagerCode,
			String message) {

		super(message, messageCode);
		this.applicationInfoServiceExceptionCode = applicationManagerCode;
	}

	public ApplicationInfoServiceException(IMessageCode messageCode,
			ApplicationInfoServiceExceptionCode applicationManagerCode,
			String message, Throwable cause) {

		super(message, cause, messageCode);
		this.applicationInfoServiceExceptionCode = applicationManagerCode;
	}

	public ApplicationInfoServiceException(IMessageCode messageCode,
			ApplicationInfoServiceExceptionCode applicationManagerCode,
			Throwable cause) {

		super(cause, messageCode);
		this.applicationInfoServiceExceptionCode = applicationManagerCode;
	}

	public ApplicationInfoServiceExceptionCode getApplicationInfoServiceExceptionCode() {

		return this.applicationInfoServiceExceptionCode;
	}
}
