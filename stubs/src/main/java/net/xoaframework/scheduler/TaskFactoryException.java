/* Stand-in for the platform API type net.xoaframework.scheduler.TaskFactoryException (the host platform is not available): members the project calls. */
package net.xoaframework.scheduler;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a TaskFactoryExceptionCode that tells the kind of failure.
 */
public class TaskFactoryException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum TaskFactoryExceptionCode {
        InvalidTaskProperties, Unknown
    }

    private final TaskFactoryExceptionCode taskFactoryExceptionCode;

    public TaskFactoryException(IMessageCode messageCode, TaskFactoryExceptionCode code) {
        super(messageCode);
        this.taskFactoryExceptionCode = code;
    }

    public TaskFactoryException(IMessageCode messageCode, TaskFactoryExceptionCode code, String message) {
        super(message, messageCode);
        this.taskFactoryExceptionCode = code;
    }

    public TaskFactoryException(IMessageCode messageCode, TaskFactoryExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.taskFactoryExceptionCode = code;
    }

    public TaskFactoryException(IMessageCode messageCode, TaskFactoryExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.taskFactoryExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public TaskFactoryExceptionCode getTaskFactoryExceptionCode() {
        return taskFactoryExceptionCode == null ? TaskFactoryExceptionCode.Unknown : taskFactoryExceptionCode;
    }
}
