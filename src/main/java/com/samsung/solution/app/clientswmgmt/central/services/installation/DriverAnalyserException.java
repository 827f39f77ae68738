/*
 * Checked exception for driver analysis failures; its three constructors pass a cause, a message,
 * or both straight to Exception.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

public class DriverAnalyserException extends Exception {

	private static final long serialVersionUID = 414970027977699502L;

	public DriverAnalyserException(Exception e) {
		super(e);
	}

	public DriverAnalyserException(String string) {
		super(string);
	}

	public DriverAnalyserException(String message, Throwable cause) {
		super(message, cause);
	}

}
