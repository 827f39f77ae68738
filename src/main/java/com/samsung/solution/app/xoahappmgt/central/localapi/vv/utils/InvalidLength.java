/*
 * Checked exception the Base24 decoder throws when the input, after its dashes are removed, is not
 * a whole number of seven-character groups.
 */
package com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils;

public class InvalidLength extends Exception {

	private static final long serialVersionUID = -9198787386906888468L;

	public InvalidLength() {

	}

	public InvalidLength(String message) {
		super(message);
	}

	public InvalidLength(Throwable cause) {
		super(cause);
	}

	public InvalidLength(String message, Throwable cause) {
		super(message, cause);
	}
}
