package com.samsung.solution.xoah.targetplatformext.security;

/**
 * Thrown when data cannot be encrypted or decrypted: no secret key, an improper algorithm, a
 * broken stream or key file.
 */
public class EncryptionException extends Exception {

	/**
	 * Checked, unlike DatabaseException, so every caller must handle it.
	 */
	private static final long serialVersionUID = 4511372690857432361L;

	/**
	 * @param message description of the failure
	 */
	public EncryptionException(final String message) {
		super(message);
	}

	/**
	 * @param cause the failure of the underlying cipher, key or stream operation
	 */
	public EncryptionException(final Throwable cause) {
		// The message becomes the cause's toString.
		super(cause);
	}

	/**
	 * @param message description of the failure
	 * @param cause the underlying failure
	 */
	public EncryptionException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
