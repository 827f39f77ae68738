/* Stand-in for the platform API type net.xoaframework.webserver.WebServerException (the host platform is not available): members the project calls. */
package net.xoaframework.webserver;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Checked exception carrying a message code and a WebServerExceptionCode that tells the kind of failure.
 */
public class WebServerException extends AbstractBaseException {

    private static final long serialVersionUID = 1L;

    /** Kind of failure. */
    public enum WebServerExceptionCode {
        InvalidParameter, Unknown
    }

    private final WebServerExceptionCode webServerExceptionCode;

    public WebServerException(IMessageCode messageCode, WebServerExceptionCode code) {
        super(messageCode);
        this.webServerExceptionCode = code;
    }

    public WebServerException(IMessageCode messageCode, WebServerExceptionCode code, String message) {
        super(message, messageCode);
        this.webServerExceptionCode = code;
    }

    public WebServerException(IMessageCode messageCode, WebServerExceptionCode code, String message, Throwable cause) {
        super(message, cause, messageCode);
        this.webServerExceptionCode = code;
    }

    public WebServerException(IMessageCode messageCode, WebServerExceptionCode code, Throwable cause) {
        super(cause, messageCode);
        this.webServerExceptionCode = code;
    }

    /** @return the kind of failure; Unknown when none was given. */
    public WebServerExceptionCode getWebServerExceptionCode() {
        return webServerExceptionCode == null ? WebServerExceptionCode.Unknown : webServerExceptionCode;
    }
}
