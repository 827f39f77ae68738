/*
 * Defines a family of checked exceptions for print transactions: the base class extends Exception
 * and nests one subclass per failure case, so callers can catch the base type or a specific case.
 * HttpException carries a status code, the two HTTP recoverable/unrecoverable variants can wrap a
 * cause, and most other subclasses carry no message or cause.
 */
package com.samsung.dpd.sopapi.http;

/**
 * Class describes an Print Transaction exception. Handles all types of exceptions related to
 * printing.
 */
public class TransactionException extends Exception {
	
	/**
	 * Holds only the status number; it calls the no-argument base constructor, so getMessage
	 * returns null.
	 */
	public static class HttpException extends TransactionException {
		private static final long serialVersionUID = -4341393181093550091L;
		final private int status;

		public HttpException(int status) {
			this.status = status;
		}
		
		public int getStatus() {
			return status;
		}
	}
	
	public static class NotSupportedException extends TransactionException {
		private static final long serialVersionUID = 664104834733718977L;
	}

	/**
	 * Passing the cause to Throwable makes the message default to the cause's toString, or null if
	 * the cause is null.
	 */
	public static class HttpExceptionRecoverable extends TransactionException {
		private static final long serialVersionUID = 3410109974303952033L;

		public HttpExceptionRecoverable(Throwable t) {
			super(t);
		}
	}
	
	public static class HttpExceptionUnrecoverable extends TransactionException {
		private static final long serialVersionUID = -7875172871969231861L;

		public HttpExceptionUnrecoverable(Throwable t) {
			super(t);
		}
		
		/**
		 * Variant used when no underlying throwable exists.
		 */
		public HttpExceptionUnrecoverable() {
		}
	}

	public static class DeviceNotFoundExceptopn extends TransactionException {
		private static final long serialVersionUID = 6943657262831006851L;
	}

	public static class CanceledException extends TransactionException {
		private static final long serialVersionUID = 5065689526335705700L;
	}
	
	public static class PrinterDoesntSwitchedOffException extends TransactionException {
		private static final long serialVersionUID = 4067305008706250646L;
	}
	
	public static class PrinterDoesntTurnedOnException extends TransactionException {
		private static final long serialVersionUID = -6652104269035498728L;
	}
	
	/**
	 * Unrelated to java.io.FileNotFoundException; inside this class the simple name resolves to
	 * this nested type.
	 */
	public static class FileNotFoundException extends TransactionException {
		private static final long serialVersionUID = -216285723866019480L;
	}

	public static class AuthorizationException extends TransactionException {
		private static final long serialVersionUID = -5656386952351754845L;
	}
	
	public static class TransactionInterruptedException extends TransactionException {
		private static final long serialVersionUID = 2011125175192050833L;
	}

	private static final long serialVersionUID = -454749300809434997L;

	/**
	 * The four constructors delegate directly to the matching Exception constructors.
	 */
	public TransactionException() {
		super();
	}

	public TransactionException(String message, Throwable cause) {
		super(message, cause);
	}

	public TransactionException(Throwable cause) {
		super(cause);
	}

	public TransactionException(String message) {
		super(message);
	}
	
}
