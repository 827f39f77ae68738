/*
 * Carries a detailed internal error code alongside the superclass's own code, which the
 * constructor sets to the superclass OTHER_ERROR in every case; callers read the detailed reason
 * through getInteranlCode.
 */
package com.samsung.solution.xoah.platform.ipc;

import net.xoaframework.app.XOAAppException;

public class XOAAppInternalException extends XOAAppException {

	/**
	 * Each constant holds a readable text, and toString returns it, so printing or concatenating a
	 * code shows that text rather than the constant name.
	 */
	public enum EXOAAppInternalExceptionCode {
		TIME_INVALID_CERTIFICATE("System time and certificate valid period is conflicted"), 
		
		NO_ENOUGH_SPACE("There is no enough space"),
		
		UNCOMPLETED_JOB("There is uncompleted job"),
		
		XOACONTAINER_LOCK_ERROR("XoaContainer lock error."),
		
		SYSTEM_UNAVAILABLE("current F/W is not available in this device."),

		OTHER_ERROR("Uncategorized error");
		
		private final String keyName;
        private EXOAAppInternalExceptionCode(String text) {
            this.keyName = text;
        }
        
        @Override
        public String toString() {
            return keyName;
        }
	}

    private static final long serialVersionUID = -433401895217821839L;
    private final EXOAAppInternalExceptionCode code;

    public XOAAppInternalException(final String message,
            final EXOAAppInternalExceptionCode exceptionCode, final Throwable cause) {
        super(message, EXOAAppExceptionCode.OTHER_ERROR, cause);
        // A null code is replaced by OTHER_ERROR, so getInteranlCode never returns null.
        if (null == exceptionCode) {
            this.code = EXOAAppInternalExceptionCode.OTHER_ERROR;
        } else {
            this.code = exceptionCode;
        }
    }

    public EXOAAppInternalExceptionCode getInteranlCode() {
        return this.code;
    }
    
}
