package com.samsung.solution.app.core.common.sopapi.adapters;

import net.xoaframework.devicemanagement.DeviceManagementException;

/**
 * Exception indicating the adapter translate error must be fixed. <br>
 * The exceptions of this type should be handled properly.
 */
class IncorrectReturnedValueException extends DeviceManagementException {

    /**
     * Keep this value fixed unless the serialized form is meant to change.
     */
    private static final long serialVersionUID = 2362740701124143968L;

    /**
     * Creates instance of the class with unknown exception code and
     * cause.
     */
    public IncorrectReturnedValueException(Throwable throwable) {
        // The first argument to the super constructor is null in all three constructors, and the
        // code is always Unknown, so callers can't tell these apart by code and must use the
        // message or cause.
        super(null, DeviceManagementExceptionCode.Unknown, throwable);
    }

    /**
     * Creates instance of the class with unknown exception code, message and
     * cause
     */
    public IncorrectReturnedValueException(String message, Throwable throwable) {
        super(null, DeviceManagementExceptionCode.Unknown, message, throwable);
    }

    /**
     * Creates instance of the class with unknown exception code and no
     * cause.
     */
    public IncorrectReturnedValueException(final String message) {
        super(null, DeviceManagementExceptionCode.Unknown, message);
    }

}
