/*
 * Reports a device connection failure as a ConnectException that carries a
 * DeviceConnectionMessageCodes category, an optional numeric code and an underlying cause.
 */
package com.samsung.dpd.sopapi.failfast;

import java.net.ConnectException;

import org.jetbrains.annotations.NotNull;

public class DeviceConnectException extends ConnectException {

    private static final long serialVersionUID = 8384807527849862844L;

    /**
     * The cause is stored here rather than passed to the superclass, so getCause is overridden to
     * return it. It may be null.
     */
    private final Throwable cause;
    @NotNull
    private final DeviceConnectionMessageCodes error;
    private final Integer code;

    public DeviceConnectException(@NotNull DeviceConnectionMessageCodes error, Throwable cause, Integer code, String message) {
        super(message);
        this.cause = cause;
        this.error = error;
        this.code = code;
    }

    /**
     * Leaves the detail message null, because ConnectException's no-argument constructor is used
     * implicitly.
     */
    public DeviceConnectException(@NotNull DeviceConnectionMessageCodes error, Throwable cause, Integer code) {
        this.cause = cause;
        this.error = error;
        this.code = code;
    }

    @Override
    public Throwable getCause() {
        return this.cause;
    }

    @NotNull
    public DeviceConnectionMessageCodes getError() {
        return error;
    }

    public Integer getCode() {
        return code;
    }
}
