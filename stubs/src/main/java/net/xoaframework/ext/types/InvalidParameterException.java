/* Stand-in for the platform API type net.xoaframework.ext.types.InvalidParameterException (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

import net.xoaframework.messagecode.IMessageCode;

/**
 * A parameter is missing, not supported or has a value that cannot be used.
 */
public class InvalidParameterException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    public InvalidParameterException(IMessageCode messageCode, String message) {
        super(message, messageCode);
    }

    public InvalidParameterException(IMessageCode messageCode, String message, Throwable cause) {
        super(message, cause, messageCode);
    }
}
