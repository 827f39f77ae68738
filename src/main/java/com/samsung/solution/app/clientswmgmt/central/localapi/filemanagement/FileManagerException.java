/*
 * Carries two codes with each file-management failure: the framework message code handed up to
 * AbstractBaseException, and a FileManagerExceptionCode kept here and read back through
 * getFileManagerExceptionCode. The four constructors differ only in whether a message text, a
 * cause, or both are passed to the superclass. Each constructor stores the file-manager code the
 * same way.
 */
package com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class FileManagerException extends AbstractBaseException{

	private static final long serialVersionUID = 1L;
		/**
		 * Set once by whichever constructor runs and never reassigned. No constructor checks it,
		 * so it is null if a caller passes null.
		 */
		private FileManagerExceptionCode fileManagerExceptionCode;
		public FileManagerException(IMessageCode messageCode, FileManagerExceptionCode fileManagerExceptionCode) {
		super(messageCode);
		this.fileManagerExceptionCode = fileManagerExceptionCode;
	}

	public FileManagerException(IMessageCode messageCode, FileManagerExceptionCode fileManagerExceptionCode, String message) {
		super(message, messageCode);
		this.fileManagerExceptionCode = fileManagerExceptionCode;
	}

	public FileManagerException(IMessageCode messageCode, FileManagerExceptionCode fileManagerExceptionCode, String message,
			Throwable cause) {
		super(message, cause, messageCode);
		this.fileManagerExceptionCode = fileManagerExceptionCode;
	}

	public FileManagerException(IMessageCode messageCode, FileManagerExceptionCode fileManagerExceptionCode, Throwable cause) {
		super(cause, messageCode);
		this.fileManagerExceptionCode = fileManagerExceptionCode;
	}

	/**
	 * Coarse category of a failure. Each constant fixes its description string when the enum is
	 * built, and getErrorCodeDescription returns it.
	 */
	public enum FileManagerExceptionCode {        
        RepositoryException("Exception occured in the Repository. Please check message for more details"),
        Unknown("");

        private String errorCodeDescription;

        private FileManagerExceptionCode(String errorCodeDescription) {
            this.errorCodeDescription = errorCodeDescription;
        }
     
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

	public FileManagerExceptionCode getFileManagerExceptionCode() {
		return fileManagerExceptionCode;
	}

}
