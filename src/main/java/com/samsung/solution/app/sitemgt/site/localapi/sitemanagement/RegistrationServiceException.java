package com.samsung.solution.app.sitemgt.site.localapi.sitemanagement;

/**
 * Exception handling for Site Registration.
 * 
 * 
 */
public class RegistrationServiceException extends Exception {

	/**
	 * Keep this value unchanged so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 3554577358036328500L;

	/**
	 * Final and set by every constructor, but may be null if a caller passes null.
	 */
	private final String messageCode;

	/**
	 * RegistrationServiceException with the message
	 * 
	 * @param message
	 *            that describes the cause of the exception
	 * @param messageCode
	 */
	public RegistrationServiceException(final String message, String messageCode) {
		super(message);
		this.messageCode = messageCode;
	}

	/**
	 * RegistrationServiceException with the cause
	 * 
	 * @param cause
	 *            that causes the exception
	 */
	public RegistrationServiceException(final Throwable cause, String messageCode) {
		super(cause);
		this.messageCode = messageCode;
	}
	
	/**
	 * No message and no cause are set, so getMessage returns null and only the code identifies the
	 * failure.
	 */
	public RegistrationServiceException(String messageCode) {
		super();
		this.messageCode = messageCode;
	}

	/**
	 * @return the messageCode
	 */
	public String getMessageCode() {
		return messageCode;
	}

}
