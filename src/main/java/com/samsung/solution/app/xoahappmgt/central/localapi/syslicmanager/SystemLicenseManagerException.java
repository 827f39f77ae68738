package com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * Default exception.
 *
 */
public class SystemLicenseManagerException extends AbstractBaseException {

    /**
     * Default serial version id.
     */
    private static final long serialVersionUID = 3396366184210038842L;

    /**
     * Default constructor with message and message code.
     *
     * @param message
     *            default message exception.
     * @param messageCode_p
     *            attached message code.
     */
    public SystemLicenseManagerException(final String message, final IMessageCode messageCode_p) {
        super(message, messageCode_p);
    }

    /**
     * Default constructor with message throwable and message code.
     *
     * @param message
     *            default message exception.
     * @param messageCode_p
     *            attached message code.
     * @param e
     *            throwable exception.
     */
    public SystemLicenseManagerException(final String message, final IMessageCode messageCode_p, final Throwable e) {
        // The cause goes second in the super call, although it is the last parameter here.
        super(message, e, messageCode_p);
    }

    /**
     * Default constructor with Abstract exceptions.
     *
     * @param e
     *            coming AbstractBaseException exception
     */
    public <E extends AbstractBaseException> SystemLicenseManagerException(final E e) {
        // Message and message code are taken from the wrapped exception, which is also kept as the
        // cause, so callers see the same code as the original failure.
        super(e.getMessage(), e, e.getMessageCode());
    }

}
