/* Stand-in for the platform API type net.xoaframework.scheduler.TaskManagerException (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a TaskManagerExceptionCode that tells the kind of failure.
 */
public class TaskManagerException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum TaskManagerExceptionCode {
        DuplicateEntry, InvalidParameter, InvalidState, ScheduleTaskUncompletedWarning, TaskNotFound, TaskUncompletedWarning, UnexpectedError, Unknown
    }

    private final TaskManagerExceptionCode taskManagerExceptionCode;

    public TaskManagerException(IMessageCode messageCode, TaskManagerExceptionCode code) {
        super(messageCode);
        this.taskManagerExceptionCode = code;
    }

    public TaskManagerException(IMessageCode messageCode, TaskManagerExceptionCode code, String message) {
        super(message, messageCode);
        this.taskManagerExceptionCode = code;
    }

    public TaskManagerException(IMessageCode messageCode, TaskManagerExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.taskManagerExceptionCode = code;
    }

    public TaskManagerException(IMessageCode messageCode, TaskManagerExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.taskManagerExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public TaskManagerExceptionCode getTaskManagerExceptionCode() {
        return taskManagerExceptionCode == null ? TaskManagerExceptionCode.Unknown : taskManagerExceptionCode;
    }
}
