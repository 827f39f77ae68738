/*
 * Carries two error codes: a framework message code, which is passed up to AbstractBaseException,
 * and a package-info category from the nested enum. The four constructors differ only in whether a
 * message, a cause or both go to the base class, and each one stores the category unchanged. No
 * constructor checks the category for null, so getPackageInfoManagerExceptionCode can return null.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.packageinfomanager.exceptions;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class PackageInfoManagerException extends AbstractBaseException {

    /**
     * Categories of package-info failure. Each constant carries a description string, and for
     * every constant except Unknown that string spells the constant's own name.
     */
    public static enum PackageInfoManagerExceptionCode {

        XOAAppContainerException("XOAAppContainerException"),
        RepositoryFileNotFound("RepositoryFileNotFound"),
        NonSupportedMultipleAppParFile("NonSupportedMultipleAppParFile"),
        NonValidatedParFile("NonValidatedParFile"),
        Unknown("");

        /**
         * Set only by the enum constructor and never reassigned, so each constant's description is
         * fixed once the enum is loaded.
         */
        private String errorCodeDescription;

        PackageInfoManagerExceptionCode(String errorCodeDescription) {
            this.errorCodeDescription = errorCodeDescription;
        }

        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    }

    /**
     * Fixed serialization version; if fields change while this value stays the same, instances
     * serialized under the old layout may not deserialize correctly.
     */
    private static final long serialVersionUID = 1L;

    /** exceptionCode */
    private PackageInfoManagerExceptionCode packageInfoManagerExceptionCode;

    /**
     * Constructor.
     * 
     * @param messageCode
     *            - IMessageCode
     * @param packageInfoManagerExceptionCode
     *            - PackageInfoManagerExceptionCode
     */
    public PackageInfoManagerException(IMessageCode messageCode,
            PackageInfoManagerExceptionCode packageInfoManagerExceptionCode) {
        // No message text or cause is given to the base class; only the message code identifies
        // the error.
        super(messageCode);
        this.packageInfoManagerExceptionCode = packageInfoManagerExceptionCode;
    }

    /**
     * Constructor.
     * 
     * @param messageCode
     *            - IMessageCode
     * @param packageInfoManagerExceptionCode
     *            - PackageInfoManagerExceptionCode
     * @param message
     *            - message
     */
    public PackageInfoManagerException(IMessageCode messageCode,
            PackageInfoManagerExceptionCode packageInfoManagerExceptionCode,
            String message) {
        super(message, messageCode);
        this.packageInfoManagerExceptionCode = packageInfoManagerExceptionCode;
    }

    public PackageInfoManagerException(IMessageCode messageCode,
            PackageInfoManagerExceptionCode packageInfoManagerExceptionCode,
            Throwable cause) {
        // The base class takes the cause before the message code, which is the reverse of this
        // constructor's parameter order.
        super(cause, messageCode);
        this.packageInfoManagerExceptionCode = packageInfoManagerExceptionCode;
    }

    public PackageInfoManagerException(IMessageCode messageCode,
            PackageInfoManagerExceptionCode packageInfoManagerExceptionCode,
            String message, Throwable cause) {
        super(message, cause, messageCode);
        this.packageInfoManagerExceptionCode = packageInfoManagerExceptionCode;
    }

    /**
     * Return exception code
     * 
     * @return PackageInfoManagerExceptionCode
     */
    public PackageInfoManagerExceptionCode getPackageInfoManagerExceptionCode() {
        // Returns whatever the constructor stored, which may be null because no constructor checks
        // it.
        return this.packageInfoManagerExceptionCode;
    }
}
