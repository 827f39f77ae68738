/*
 * Checked exception for restore failures, such as an unknown SQL driver, created with a message
 * and optionally a cause.
 */
package com.samsung.solution.restoreinstance;

public class InstanceSettingsException extends Exception {

	private static final long serialVersionUID = -8217508090330748703L;

	public InstanceSettingsException(String exceptionMessage, Throwable throwable) {
		super(exceptionMessage, throwable);
	}

	public InstanceSettingsException(String internalError) {
		super(internalError);
	}

}
