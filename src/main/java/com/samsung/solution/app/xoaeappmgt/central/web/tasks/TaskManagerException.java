package com.samsung.solution.app.xoaeappmgt.central.web.tasks;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Exceptions for task manager service.
 *
 */
public class TaskManagerException extends AbstractBaseException {

    /**
     * Generated serial version id.
     */
    private static final long serialVersionUID = -4319747868362843470L;

    /**
     * Task manager exception code enum type that provides exception code description.
     *
     */
    public enum TaskManagerExceptionCode {
        /**
         * There are incomplete tasks created by this schedule.
         */
        ScheduleTaskUncompletedWarning("There are incomplete tasks created by this schedule."),

        /**
         * Task is not completed.
         */
        TaskUncompletedWarning("Task is not completed"),
        
        /**
         * Unexpected error occurred.
         */
        UnexpectedError("Unexpected error occured");

        /**
         * Each constant stores a fixed description that is set once and never changed.
         */
        private String errorCodeDescription;

        /**
         * Constructor for creating instance with error code description.
         * @param errorCodeDescription error code description
         */
        TaskManagerExceptionCode(String errorCodeDescription) {
            // The description is stored as given, with no validation.
            this.errorCodeDescription = errorCodeDescription;
        }

        /**
         * Gets error code description.
         * @return error code description
         */
        public String getErrorCodeDescription() {
            // Nothing in this class adds this text to the exception message. Callers have to read
            // it through the code.
            return errorCodeDescription;
        }
    }

    /**
     * The code lets callers tell the two warning cases apart from UnexpectedError without parsing
     * the localized message. It can be null because no constructor checks it.
     */
    private TaskManagerExceptionCode taskManagerExceptionCode;
    
    /**
     * Creates new instance of TaskManagerException.
     * <p>
     * The exceptionCodeMessage is set like described an the MessageCode MessageFormat. 
     * {@link IMessageCode#getMessageFormat()}
     * In order to use exception code description, formatted message is build from {@link MessageFormat2#format}
     * with no arguments.</p>
     * @param messageCode the message code. Must not be {@code null}. {@link IMessageCode}
     * @param taskManagerExceptionCode the exception code providing additional exception description 
     */
    public TaskManagerException(IMessageCode messageCode, TaskManagerExceptionCode taskManagerExceptionCode) {
        // With no detail message or cause given, the superclass relies on the message code alone.
        super(messageCode);
        this.taskManagerExceptionCode = taskManagerExceptionCode;
    }
    
    /**
     * Creates new instance of TaskManagerException.
     * <p>
     * The exceptionCodeMessage is set like described an the MessageCode MessageFormat. 
     * {@link IMessageCode#getMessageFormat()}
     * In order to use exception code description, formatted message is build from {@link MessageFormat2#format}
     * with no arguments.</p>
     * @param messageCode the message code. Must not be {@code null}. {@link IMessageCode}
     * @param taskManagerExceptionCode the exception code providing additional exception description 
     * @param message the detail message including all the underlying message details.
     */
    public TaskManagerException(IMessageCode messageCode, TaskManagerExceptionCode taskManagerExceptionCode, String message) {
        // The superclass takes the message before the message code, which is the reverse of this
        // constructor's parameter order.
        super(message, messageCode);
        this.taskManagerExceptionCode = taskManagerExceptionCode;
    }
    
    /**
     * Creates new instance of TaskManagerException.
     * <p>
     * The exceptionCodeMessage is set like described an the MessageCode MessageFormat. 
     * {@link IMessageCode#getMessageFormat()}
     * In order to use exception code description, formatted message is build from {@link MessageFormat2#format}
     * with no arguments.</p>
     * @param messageCode the message code. Must not be {@code null}. {@link IMessageCode}
     * @param taskManagerExceptionCode the exception code providing additional exception description 
     * @param message the detail message including all the underlying message details.
     * @param cause the exception cause.
     */
    public TaskManagerException(
        IMessageCode messageCode, 
        TaskManagerExceptionCode taskManagerExceptionCode, String message, Throwable cause) {
        // This form is used when wrapping listing or record manager failures, so the original
        // exception is kept as the cause.
        super(message, cause, messageCode);
        this.taskManagerExceptionCode = taskManagerExceptionCode;
    }
    
    /**
     * Creates new instance of TaskManagerException.
     * <p>
     * The exceptionCodeMessage is set like described an the MessageCode MessageFormat. 
     * {@link IMessageCode#getMessageFormat()}
     * In order to use exception code description, formatted message is build from {@link MessageFormat2#format}
     * with no arguments.</p>
     * @param messageCode the message code. Must not be {@code null}. {@link IMessageCode}
     * @param taskManagerExceptionCode the exception code providing additional exception description 
     * @param cause the exception cause.
     */
    public TaskManagerException(IMessageCode messageCode, TaskManagerExceptionCode taskManagerExceptionCode, Throwable cause) {
        // The superclass takes the cause before the message code. This form does not pass a
        // separate detail message.
        super(cause, messageCode);
        this.taskManagerExceptionCode = taskManagerExceptionCode;
    }

    /**
     * Gets task manager exception code.
     * @return task manager exception code
     */
    public TaskManagerExceptionCode getTaskManagerExceptionCode() {
        // Returns the code exactly as passed to the constructor, which includes null.
        return taskManagerExceptionCode;
    }
    
}
