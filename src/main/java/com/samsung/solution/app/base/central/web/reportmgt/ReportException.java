package com.samsung.solution.app.base.central.web.reportmgt;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * This exception is to have separate exception type to notify web layer about
 * some errors during the generation data
 */
public class ReportException extends AbstractBaseException {

	private static final long serialVersionUID = -6301363700470397018L;

	/**
	 * Only Unknown carries a description; the other codes have an empty one.
	 */
	public static enum ExceptionCode {
		/**
		 * Given generator type is unknown
		 */
		InvalidGeneratorType(""),

		/**
		 * Report generation failed
		 */
		GenerateError(""),

		/**
		 * Report Generator parameters does not comply with some expectations
		 */
		InvalidParameters(""),

		/**
		 * Generator produces no result
		 */
		NoResult(""),

		/**
		 * This exception code could be thrown, if there is any unexpected error
		 * occurs
		 */
		Unknown("Unknown exception occured. Please check message for more details");

		private String errorCodeDescription;

		private ExceptionCode(String errorCodeDescription) {
			this.errorCodeDescription = errorCodeDescription;
		}

		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}
	}

	/**
	 * Null when built with the single-argument constructor, so callers must handle a missing code.
	 */
	private ExceptionCode exceptionCode;

	/**
	 * Leaves exceptionCode null; the interceptor always sets Unknown.
	 */
	public ReportException(IMessageCode messageCode) {
		super(messageCode);
	}

	public ReportException(IMessageCode messageCode,
			ExceptionCode exceptionCode) {
		super(messageCode);
		this.exceptionCode = exceptionCode;
	}

	public ReportException(IMessageCode messageCode,
			ExceptionCode exceptionCode, String message) {
		super(message, messageCode);
		this.exceptionCode = exceptionCode;
	}

	public ReportException(IMessageCode messageCode,
			ExceptionCode exceptionCode, Throwable cause) {
		super(cause, messageCode);
		this.exceptionCode = exceptionCode;
	}

	public ReportException(IMessageCode messageCode,
			ExceptionCode exceptionCode, String message, Throwable cause) {
		super(message, cause, messageCode);
		this.exceptionCode = exceptionCode;
	}

	public ExceptionCode getExceptionCode() {
		return exceptionCode;
	}

}
