/*
 * Defines the exception type for application-manager failures. It pairs the framework message
 * code, handled by the AbstractBaseException superclass, with a local ApplicationManagerCode that
 * classifies the failure. The four constructors differ only in whether a detail message and a
 * cause are passed on. Each constructor forwards the message code to the superclass and stores the
 * classification, which getApplicationManagerCode later returns.
 */
package com.samsung.solution.app.xoahappmgt.central.web.impl;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

/**
 * ApplicationManagerException specific implementation.<br>
 */
public class ApplicationManagerException extends AbstractBaseException {

    /**
     * A fixed serial version keeps serialized instances readable after recompiling the class.
     */
    private static final long serialVersionUID = -4319747868362843470L;

    /**
     * Classifies the failure; each constant keeps a readable description that is separate from the
     * framework message code.
     */
    public enum ApplicationManagerCode {
        TaskScheduleError("Task cannot be scheduled"), //
        TaskStartError("Task cannot be started"), //
        InstantioationException("Specified class object cannot be instantiated"), //
        InvocationTargetException("Invocation of target method throws exception"), //
        IllegalAccess("Access to method is illegal"), //
        IllegalArgument("Illegal argument is used"), //
        SecurityException("Security exception"), //
        /**
         * Catch-all for failures that match no other constant.
         */
        Unknown("Unknown exception occured");

        private String errorCodeDescription;

        private ApplicationManagerCode(String errorCodeDescription) {
            this.errorCodeDescription = errorCodeDescription;
        }

        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    }

    /**
     * Set once by each constructor and never changed; nothing here checks it for null.
     */
    private ApplicationManagerCode applicationManagerCode;

    /**
     * Creates {@link ApplicationManagerException} instance
     * 
     * @param applicationManagerCode
     *            {@link ApplicationManagerCode}
     */
    public ApplicationManagerException(IMessageCode messageCode,
            ApplicationManagerCode applicationManagerCode) {
        super(messageCode);
        this.applicationManagerCode = applicationManagerCode;
    }

    /**
     * Creates {@link ApplicationManagerException} instance
     * 
     * @param applicationManagerCode
     *            {@link ApplicationManagerCode}
     * @param message
     *            the detailed message
     */
    public ApplicationManagerException(IMessageCode messageCode,
            ApplicationManagerCode applicationManagerCode, String message) {
        // The detail message comes first here, while the message code is the first argument of
        // this class's constructors.
        super(message, messageCode);
        this.applicationManagerCode = applicationManagerCode;
    }

    /**
     * Creates {@link ApplicationManagerException} instance
     * 
     * @param applicationManagerCode
     *            {@link ApplicationManagerCode}
     * @param message
     *            the detailed message
     * @param cause
     *            cause
     */
    public ApplicationManagerException(IMessageCode messageCode,
            ApplicationManagerCode applicationManagerCode, String message, Throwable cause) {
        // The cause is kept in the exception chain through the superclass.
        super(message, cause, messageCode);
        this.applicationManagerCode = applicationManagerCode;
    }

    /**
     * Creates {@link ApplicationManagerException} instance
     * 
     * @param applicationManagerCode
     *            {@link ApplicationManagerCode}
     * @param cause
     *            cause
     */
    public ApplicationManagerException(IMessageCode messageCode,
            ApplicationManagerCode applicationManagerCode, Throwable cause) {
        // Without a detail message, the message text depends on how the superclass handles the
        // cause.
        super(cause, messageCode);
        this.applicationManagerCode = applicationManagerCode;
    }

    /**
     * @return {@link ApplicationManagerCode}
     */
    public ApplicationManagerCode getApplicationManagerCode() {
        return this.applicationManagerCode;
    }
}
