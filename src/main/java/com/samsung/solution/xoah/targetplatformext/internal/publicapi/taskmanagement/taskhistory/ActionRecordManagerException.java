/*
 * Checked exception thrown by action record managers, each instance carrying a code from the
 * nested enum. The four constructors mirror Exception's and store the code. Callers tell failure
 * kinds apart through getActionRecordManagerExceptionCode.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

public class ActionRecordManagerException extends Exception {
	
	private static final long serialVersionUID = 4543275109120857839L;


	public enum ActionRecordManagerExceptionCode {
		/**
		 * Each constant carries a readable description returned by getErrorCodeDescription; it is
		 * not used as the exception message.
		 */
		NoTaskRecord("No task error"), IncompatibleActionType("Incompatible action type"), NoncontinuableError("Noncontinuable error"), ReadonlyFieldChanged(
		        "Read-only field changed");
		
		private String errorCodeDescription;
		
		ActionRecordManagerExceptionCode(String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
	}
	
	/**
	 * Holds whatever the constructor received, null included.
	 */
	private ActionRecordManagerExceptionCode actionRecordManagerExceptionCode;
	
	public ActionRecordManagerException(ActionRecordManagerExceptionCode actionRecordManagerExceptionCode_p) {
		// Leaves the exception message null.
		super();
		actionRecordManagerExceptionCode = actionRecordManagerExceptionCode_p;
	}
	
	public ActionRecordManagerException(ActionRecordManagerExceptionCode actionRecordManagerExceptionCode_p,  String message) {
		super(message);
		actionRecordManagerExceptionCode = actionRecordManagerExceptionCode_p;
	}
	
	public ActionRecordManagerException(ActionRecordManagerExceptionCode actionRecordManagerExceptionCode_p,  Throwable cause) {
		// Exception sets the message to the cause's toString(), or to null when the cause is null.
		super(cause);
		actionRecordManagerExceptionCode = actionRecordManagerExceptionCode_p;
	}
	
	public ActionRecordManagerException(ActionRecordManagerExceptionCode actionRecordManagerExceptionCode_p, String message,  Throwable cause) {
		super(message, cause);
		actionRecordManagerExceptionCode = actionRecordManagerExceptionCode_p;
	}		
	
	public ActionRecordManagerExceptionCode getActionRecordManagerExceptionCode() {
	    return actionRecordManagerExceptionCode;
	}
}
