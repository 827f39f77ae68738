/*
 * Unchecked exception that carries a TaskRecordManagerExceptionCode. HistoricalTaskRecordManager
 * wraps Hibernate and reflection failures in NoncontinuableError with the cause attached, and
 * raises NoTaskRecord with a message when finishWritingHistory finds no row. Because it is a
 * RuntimeException, it also triggers Spring's default rollback of the surrounding transaction.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

public class TaskRecordManagerException extends RuntimeException {

    private static final long serialVersionUID = -4293518044606617450L;

    public enum TaskRecordManagerExceptionCode {
        NoTaskRecord("No task error"),
        NoncontinuableError("Noncontinuable error");

        private String errorCodeDescription;

        // Constructor
        TaskRecordManagerExceptionCode(final String errorCodeDescription_p) {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    }

    private TaskRecordManagerExceptionCode taskRecordManagerExceptionCode;


    /**
     * No message or cause is set, so getMessage returns null.
     */
    public TaskRecordManagerException(final TaskRecordManagerExceptionCode taskRecordManagerExceptionCode_p) {
        this.taskRecordManagerExceptionCode = taskRecordManagerExceptionCode_p;
    }

    public TaskRecordManagerException(final TaskRecordManagerExceptionCode taskRecordManagerExceptionCode_p,
            final String message) {
        super(message);

        this.taskRecordManagerExceptionCode = taskRecordManagerExceptionCode_p;
    }

    /**
     * When only a cause is given, Throwable sets the message to the cause's toString.
     */
    public TaskRecordManagerException(final TaskRecordManagerExceptionCode taskRecordManagerExceptionCode_p,
            final Throwable cause) {
        super(cause);

        this.taskRecordManagerExceptionCode = taskRecordManagerExceptionCode_p;
    }

    public TaskRecordManagerException(final TaskRecordManagerExceptionCode taskRecordManagerExceptionCode_p,
            final String message, final Throwable cause) {
        super(message, cause);

        this.taskRecordManagerExceptionCode = taskRecordManagerExceptionCode_p;
    }

    /**
     * Returns whatever code the constructor received, which may be null.
     */
    public TaskRecordManagerExceptionCode getTaskRecordManagerExceptionCode() {
        return taskRecordManagerExceptionCode;
    }

}
