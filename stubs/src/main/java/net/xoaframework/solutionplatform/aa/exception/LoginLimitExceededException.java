/* Stand-in for the platform API type net.xoaframework.solutionplatform.aa.exception.LoginLimitExceededException (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.aa.exception;

import org.springframework.security.core.AuthenticationException;

/**
 * Authentication refused because the user failed to log in too often; the arguments hold the
 * number of minutes until the next attempt is allowed.
 */
public class LoginLimitExceededException extends AuthenticationException {

    private static final long serialVersionUID = 1L;

    private final Object[] args;

    @SuppressWarnings("deprecation")
    public LoginLimitExceededException(String message, Object[] args) {
        // the arguments are also the extra information, which the login reply formats its message with
        super(message, args == null ? null : args.clone());
        this.args = args == null ? new Object[0] : args.clone();
    }

    /** @return the message arguments (minutes until release). */
    public Object[] getArgs() {
        return args.clone();
    }
}
