/*
 * Carries a supply-management failure. The base exception receives the message code, optional text
 * and optional cause, while this class adds one SupplyManagementExceptionCode that classifies the
 * failure. Each enum constant holds a fixed English description, read through
 * getErrorCodeDescription. Callers pick a constructor by which of message and cause they have, and
 * every constructor except the no-argument one stores the given code.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.exception;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class SupplyManagementException extends AbstractBaseException {
    private static final long serialVersionUID = 4880021542212693622L;

    /**
     * Four failure categories, each bound to a fixed description string that the private
     * constructor sets once.
     */
    public enum SupplyManagementExceptionCode {
        ListingServiceError("Invalid listing service invocation."), UnavailableInput(
                "Input is unavailable."), NullPointerException("Value is null"), HibernateError(
                "Invalid Hibernate service invocation.");
        private String errorCodeDescription;

        private SupplyManagementExceptionCode(String errorCodeDescription) {
            this.errorCodeDescription = errorCodeDescription;
        }

        public String getErrorCodeDescription() {
            return errorCodeDescription;
        }
    }

    private SupplyManagementExceptionCode supplyManagementExceptionCode;

    /**
     * Passes a null message code and leaves the classification null, so
     * getTroubleManagementExceptionCode returns null for instances built this way.
     */
    public SupplyManagementException() {
        super(null);
    }

    public SupplyManagementException(IMessageCode messageCode,
            SupplyManagementExceptionCode supplyManagementExceptionCode) {
        super(messageCode);
        this.supplyManagementExceptionCode = supplyManagementExceptionCode;
    }

    public SupplyManagementException(IMessageCode messageCode,
            SupplyManagementExceptionCode supplyManagementExceptionCode, String message) {
        super(message, messageCode);
        this.supplyManagementExceptionCode = supplyManagementExceptionCode;
    }

    public SupplyManagementException(IMessageCode messageCode,
            SupplyManagementExceptionCode supplyManagementExceptionCode, String message,
            Throwable cause) {
        super(message, cause, messageCode);
        this.supplyManagementExceptionCode = supplyManagementExceptionCode;
    }

    public SupplyManagementException(IMessageCode messageCode,
            SupplyManagementExceptionCode supplyManagementExceptionCode, Throwable cause) {
        super(cause, messageCode);
        this.supplyManagementExceptionCode = supplyManagementExceptionCode;
    }

    /**
     * Returns the stored SupplyManagementExceptionCode whatever the getter's name says; it is null
     * only when the no-argument constructor was used or a null code was passed.
     */
    public SupplyManagementExceptionCode getTroubleManagementExceptionCode() {
        return supplyManagementExceptionCode;
    }
}
