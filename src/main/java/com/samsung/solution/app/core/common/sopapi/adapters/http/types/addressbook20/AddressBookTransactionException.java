package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import com.samsung.dpd.sopapi.http.TransactionException;

/**
 * Failure of an address book transaction (a kind of {@link TransactionException}) with a device, carrying the numeric error code the device
 * web server or this client assigned to it.
 */
public class AddressBookTransactionException extends TransactionException {

    private static final long serialVersionUID = 1L;

    /**
     * Fixed at construction; there is no setter.
     */
    private final int code;

    public AddressBookTransactionException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AddressBookTransactionException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Appends the code to the usual class name and message, e.g. "... (code 5)".
        return super.toString() + " (code " + code + ")";
    }
}
