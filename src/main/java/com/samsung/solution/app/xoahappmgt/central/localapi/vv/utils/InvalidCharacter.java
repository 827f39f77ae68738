/*
 * Checked exception the Base24 decoder throws when an input character is not in its 24-letter
 * alphabet; every constructor only forwards to Exception.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils;

public class InvalidCharacter extends Exception {

	private static final long serialVersionUID = -7694034179294224131L;

	public InvalidCharacter() {
	}

	public InvalidCharacter(String message) {
		super(message);
	}

	public InvalidCharacter(Throwable cause) {
		super(cause);
	}

	public InvalidCharacter(String message, Throwable cause) {
		super(message, cause);
	}
}
