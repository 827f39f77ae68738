package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.db;

/**
 * Thrown when the database cannot be reached or is not in the state the platform needs.
 * Unchecked: IDatabaseCheckingService.validate() declares no exception while its implementation
 * passes this one on.
 */
public class DatabaseException extends RuntimeException {

	private static final long serialVersionUID = -1979475125373180472L;

	/**
	 * Unchecked, so it passes through interfaces that declare no exception.
	 */
	public DatabaseException(String message) {
		super(message);
	}

	/**
	 * The cause keeps the JDBC or class-loading failure behind the message.
	 */
	public DatabaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
