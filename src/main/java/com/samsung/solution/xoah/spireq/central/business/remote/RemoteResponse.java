package com.samsung.solution.xoah.spireq.central.business.remote;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

/**
 * Answer to a {@link RemoteRequest}: the value the called service method returned, or the
 * exception the call ended with (for a method that threw, the exception it threw).
 */
public class RemoteResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private Object result;
	private Throwable exception;

	/**
	 * Both fields stay null, which reads as a call that returned null.
	 */
	public RemoteResponse() {
	}

	/** A call that returned the given value. */
	public RemoteResponse(Object result) {
		this.result = result;
	}

	/** A call that failed with the given exception. */
	public RemoteResponse(Throwable exception) {
		// Reflective calls wrap the method's exception, so the wrapper is unwrapped here and the
		// caller sees the exception the service method threw. A wrapper without a target is kept
		// as it is.
		if (exception instanceof InvocationTargetException
				&& ((InvocationTargetException) exception).getTargetException() != null) {
			this.exception = ((InvocationTargetException) exception).getTargetException();
		} else {
			this.exception = exception;
		}
	}

	public Object getResult() {
		return result;
	}

	/** @return the exception of a failed call, or null when the call returned normally */
	public Throwable getException() {
		return exception;
	}
}
