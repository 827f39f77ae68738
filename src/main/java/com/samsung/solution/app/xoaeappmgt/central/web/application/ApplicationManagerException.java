/*
 * Reports application management failures, carrying the framework message code and an
 * ApplicationManagerCode that classifies the failure. Each constructor hands the message code,
 * together with whichever of message and cause it receives, to the base class, then stores the
 * classification for getApplicationManagerCode to return.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.application;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class ApplicationManagerException extends AbstractBaseException {

	private static final long serialVersionUID = -4319747868362843470L;
	
	/**
	 * Each constant holds a fixed human-readable description, which getErrorCodeDescription
	 * returns; several constants are named after the exceptions that reflective instantiation and
	 * invocation can throw.
	 */
	public static enum ApplicationManagerCode {
		TaskScheduleError("Task cannot be scheduled"),
		TaskStartError("Task cannot be started"),
		InstantioationException("Specified class object cannot be instantiated"),
		InvocationTargetException("Invocation of target method throws exception"),
		IllegalAccess("Access to method is illegal"),
		IllegalArgument("Illegal argument is used"),
		SecurityException("Security exception"),
		Unknown("Unknown exception occured");
		
		private String errorCodeDescription;
		
		ApplicationManagerCode(String errorCodeDescription){
			this.errorCodeDescription = errorCodeDescription;
		}
		
		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}
	}
	
	/**
	 * Stored as given; no constructor checks it for null, so the getter can return null.
	 */
	private ApplicationManagerCode applicationManagerCode;
	
	public ApplicationManagerException(IMessageCode messageCode,
			ApplicationManagerCode applicationManagerCode) {
		super(messageCode);
		this.applicationManagerCode = applicationManagerCode;
	}
	
	public ApplicationManagerException(IMessageCode messageCode,
			ApplicationManagerCode applicationManagerCode, String message) {
		super(message, messageCode);
		this.applicationManagerCode = applicationManagerCode;
	}
	
	public ApplicationManagerException(IMessageCode messageCode, 
	            ApplicationManagerCode applicationManagerCode, String message, Throwable cause) {
		
		super(message, cause, messageCode);
		this.applicationManagerCode = applicationManagerCode;
	}
	
	public ApplicationManagerException(IMessageCode messageCode, 
			ApplicationManagerCode applicationManagerCode, Throwable cause) {
		
		super(cause, messageCode);
		this.applicationManagerCode = applicationManagerCode;
	}
	
	public ApplicationManagerCode getApplicationManagerCode() {
		
		return applicationManagerCode;
	}
}
