/* Stand-in for the platform API type net.xoaframework.notification.NotificationException (the host platform is not available): members the project calls. */
package net.xoaframework.notification;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * A notification could not be sent.
 */
public class NotificationException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    public NotificationException(IMessageCode messageCode, String message) {
        super(message, messageCode);
    }

    public NotificationException(IMessageCode messageCode, String message, Throwable cause) {
        super(message, cause, messageCode);
    }
}
