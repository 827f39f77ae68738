package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Thrown when a report server cannot be added. The constants are message keys that name the cause
 * for the user.
 */
public class InvalidServerUrlException extends AbstractBaseException {

	private static final long serialVersionUID = -4831942238304856368L;

	public static final String MALFORMED_URL = "crossmd.error.malformed.url";

	public static final String REMOTE_SERVER_NOT_FOUND = "crossmd.error.no.remote.server";

	public static final String SERVER_ALREADY_ADDED = "crossmd.error.server.already.added";
	
	public static final String AUTHENTICATION_IS_FAILED = "crossmd.error.server.authentication.failed";

	/**
	 * Used when no reply came in time; a wrong address and a timeout can look the same from here.
	 */
	public static final String TIMEOUT_OR_WRONG_ADDRESS = "crossmd.error.timeout.or.wrong.address";

	public static final String UNKNOWN_ERROR = "crossmd.error.unknown";


	/**
	 * Constructs an instance of {@code InvalidServerUrlException} with
	 * specified message code.
	 * 
	 * @param code
	 *            Message code of Exception
	 */
	public InvalidServerUrlException(IMessageCode code) {
		super(code);
	}

	/**
	 * Constructs an instance of {@code InvalidServerUrlException} with
	 * specified detail message.
	 * 
	 * @param messageText
	 *            Detail message of exception
	 * @param code
	 *            Message code of Exception
	 */
	public InvalidServerUrlException(String messageText, IMessageCode code) {
		super(messageText, code);
	}

	/**
	 * Constructs an instance of {@code InvalidServerUrlException} with
	 * specified detail message and cause.
	 * 
	 * @param messageText
	 *            Detail message of exception
	 * @param cause
	 *            Cause of exception
	 * @param code
	 *            Message code of Exception
	 */
	public InvalidServerUrlException(String messageText, Throwable cause, IMessageCode code) {
		super(messageText, cause, code);
	}

	/**
	 * Constructs an instance of {@code InvalidServerUrlException} with
	 * specified cause.
	 * 
	 * @param cause
	 *            Cause of exception
	 * @param code
	 *            Message code of Exception
	 */
	public InvalidServerUrlException(Throwable cause, IMessageCode code) {
		super(cause, code);
	}
}
