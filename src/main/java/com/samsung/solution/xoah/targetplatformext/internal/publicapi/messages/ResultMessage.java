package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * Result of a command, sent back by the site. The id is the id of the command; a failure carries
 * the serialized message code of the error.
 */
public class ResultMessage extends AbstractMessage {

	private static final long serialVersionUID = 6409402585806337373L;

	private StatusCodes code;

	private String errorCode;

	/**
	 * Null until set; there is no default status.
	 */
	public StatusCodes getCode() {
		return code;
	}

	public void setCode(StatusCodes code) {
		this.code = code;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		// Prints the error code as well, which is "null" when none was set.
		return getClass().getSimpleName() + " [id=" + getId() + ", code=" + code + ", errorCode=" + errorCode + "]";
	}
}
