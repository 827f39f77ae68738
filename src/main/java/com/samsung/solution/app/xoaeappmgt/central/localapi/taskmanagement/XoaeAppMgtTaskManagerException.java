/*
 * Reports task manager failures with two codes: a framework message code handed to the base
 * exception, and this class's own enum value with a fixed English description. The four
 * constructors differ only in whether a message text, a cause or both are forwarded to the base
 * class; each then stores the enum value unchecked, so it may be null.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class XoaeAppMgtTaskManagerException extends AbstractBaseException {

    private static final long serialVersionUID = -9179877070468241523L;

    /**
     * Assigned only in the constructors and never changed afterwards, since no setter exists.
     */
    private XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode;

    /**
     * Two warnings, for incomplete tasks of a schedule and for a single incomplete task, plus a
     * catch-all for unexpected failures.
     */
    public enum XoaeAppMgtTaskManagerExceptionCode {
        ScheduleTaskUncompletedWarning("There are incomplete tasks created by this schedule."),
        TaskUncompletedWarning("Task is not completed"),
        UnexpectedError("Unexpected error occured");

        private String errorCodeDescription;

        private XoaeAppMgtTaskManagerExceptionCode(String errorCodeDescription) {
            this.errorCodeDescription = errorCodeDescription;
        }

        /**
         * Returns the fixed text given at the constant's declaration, not the exception's message.
         */
        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }

    }

    public XoaeAppMgtTaskManagerException(IMessageCode messageCode, XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode) {
        super(messageCode);
        this.xoaeAppMgtTaskManagerExceptionCode = xoaeAppMgtTaskManagerExceptionCode;
    }

    public XoaeAppMgtTaskManagerException(IMessageCode messageCode, XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode, String message) {
        super(message, messageCode);
        this.xoaeAppMgtTaskManagerExceptionCode = xoaeAppMgtTaskManagerExceptionCode;
    }

    public XoaeAppMgtTaskManagerException(IMessageCode messageCode, XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode, String message,
                                          Throwable cause) {
        super(message, cause, messageCode);
        this.xoaeAppMgtTaskManagerExceptionCode = xoaeAppMgtTaskManagerExceptionCode;
    }

    public XoaeAppMgtTaskManagerException(IMessageCode messageCode, XoaeAppMgtTaskManagerExceptionCode xoaeAppMgtTaskManagerExceptionCode, Throwable cause) {
        super(cause, messageCode);
        this.xoaeAppMgtTaskManagerExceptionCode = xoaeAppMgtTaskManagerExceptionCode;
    }

    public XoaeAppMgtTaskManagerExceptionCode getXoaeAppMgtTaskManagerExceptionCode() {
        return xoaeAppMgtTaskManagerExceptionCode;
    }

}
