/* Stand-in for the platform API type net.xoaframework.rbta.RbtaException (the host platform is not available): members the project calls. */
package net.xoaframework.rbta;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Failure of the rule engine (rules, events, conditions, actions): a message code and an
 * RbtaExceptionCode telling the kind of failure.
 */
public class RbtaException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum RbtaExceptionCode {
        InvalidParameterValue, RuleNotFound, OperationNotPermitted, Unknown
    }

    private final RbtaExceptionCode rbtaExceptionCode;

    public RbtaException(IMessageCode messageCode, RbtaExceptionCode code) {
        super(messageCode);
        this.rbtaExceptionCode = code;
    }

    public RbtaException(IMessageCode messageCode, RbtaExceptionCode code, String message) {
        super(message, messageCode);
        this.rbtaExceptionCode = code;
    }

    public RbtaException(IMessageCode messageCode, RbtaExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.rbtaExceptionCode = code;
    }

    public RbtaException(IMessageCode messageCode, RbtaExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.rbtaExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public RbtaExceptionCode getRbtaExceptionCode() {
        return rbtaExceptionCode == null ? RbtaExceptionCode.Unknown : rbtaExceptionCode;
    }
}
