/*
 * Carries a RepositoryManagerExceptionCode alongside the framework message code, so callers can
 * tell which repository operation failed. Each of the four constructors hands the message, cause
 * and message code to AbstractBaseException in a different combination and stores the code.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.repository;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class RepositoryManagerException extends AbstractBaseException {

	private static final long serialVersionUID = 4697867926950563381L;

	/**
	 * Each code holds a fixed English description returned by getErrorCodeDescription.
	 * RepositoryManager raises RemoveRepositoryApplicationsError, ApplicationIdNumberFormatError
	 * and GetRepositoryApplicationsError.
	 */
	public enum RepositoryManagerExceptionCode {
		RemoveRepositoryApplicationsError("Cannot remove selected application installation packages from repository."),
		ApplicationIdNumberFormatError("Aplication id number format error"),
		GetRepositoryApplicationsError("Cannot get the list of application installation packages stored in the repository."),
		Unknown("Unknown exception occured. Please check message for more details");

		private String errorCodeDescription;

		private RepositoryManagerExceptionCode(String errorCodeDescription) {
			this.errorCodeDescription = errorCodeDescription;
		}

		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}

	}

	private RepositoryManagerExceptionCode repositoryManagerExceptionCode;

	public RepositoryManagerException(IMessageCode messageCode, RepositoryManagerExceptionCode exceptionCode) {
		super(messageCode);
		repositoryManagerExceptionCode = exceptionCode;
	}

	/**
	 * This is the form RepositoryManager uses, with the message text formatted from the message
	 * code.
	 */
	public RepositoryManagerException(IMessageCode messageCode, RepositoryManagerExceptionCode exceptionCode, String message) {
		super(message, messageCode);
		repositoryManagerExceptionCode = exceptionCode;
	}

	public RepositoryManagerException(IMessageCode messageCode, RepositoryManagerExceptionCode exceptionCode, String message, Throwable cause) {
		super(message, cause, messageCode);
		repositoryManagerExceptionCode = exceptionCode;
	}

	public RepositoryManagerException(IMessageCode messageCode, RepositoryManagerExceptionCode exceptionCode, Throwable cause) {
		super(cause, messageCode);
		repositoryManagerExceptionCode = exceptionCode;
	}

	/**
	 * Returns the code given at construction; the constructors do not check it, so it is null if a
	 * caller passed null.
	 */
	public RepositoryManagerExceptionCode getEamServiceExceptionCode() {
		return repositoryManagerExceptionCode;
	}

}
