/*
 * Exception pairing a message code with a FileStorageCode that tells which file storage failure
 * occurred. Each constructor passes its message, cause and message code to the base class and
 * keeps the code for getFileStorageCode.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class FileStorageMessageException extends AbstractBaseException{

	private static final long serialVersionUID = 1L;

	/**
	 * Failure kinds, each carrying a fixed human-readable description that is read through
	 * getErrorCodeDescription.
	 */
	public enum FileStorageCode {
		
		TaskScheduleError("Task cannot be scheduled"),
		TaskStartError("Task cannot be started"),
		InstantioationException("Specified class object cannot be instantiated"),
		InvocationTargetException("Invocation of target method throws exception"),
		IllegalAccess("Access to method is illegal"),
		IllegalArgument("Illegal argument is used"),
		SecurityException("Security exception"),
		Unknown("Unknown exception occured");
		
		// Constructor
		FileStorageCode(String errorCodeDescription) {
			this.errorCodeDescription = errorCodeDescription;
		}

		
		// Instance variables
		private String errorCodeDescription;

		/**
		 * @return the errorCodeDescription
		 */
		public String getErrorCodeDescription() {
			return errorCodeDescription;
		}	
    }
	
	/**
	 * Set only by the constructors, and null if the caller passes null.
	 */
	private FileStorageCode fileStorageCode;
	
	public FileStorageMessageException(IMessageCode messageCode, FileStorageCode fileStorageCode){
		super(messageCode);
		this.fileStorageCode = fileStorageCode;
	}
	
	public FileStorageMessageException(IMessageCode messageCode, FileStorageCode fileStorageCode, String message){
		super(message, messageCode);
		this.fileStorageCode = fileStorageCode;
	}
	
	public FileStorageMessageException(IMessageCode messageCode, FileStorageCode fileStorageCode, String message, Throwable cause) {		
		// The base class receives message, cause and code in that order, which differs from this
		// constructor's own parameter order.
		super(message, cause, messageCode);
		this.fileStorageCode = fileStorageCode;
	}

    public FileStorageMessageException(IMessageCode messageCode, FileStorageCode fileStorageCode, Throwable cause){
    	super(cause, messageCode);
    	this.fileStorageCode = fileStorageCode; 
    }
    
	public FileStorageCode getFileStorageCode() {
		return this.fileStorageCode;
	}
}
