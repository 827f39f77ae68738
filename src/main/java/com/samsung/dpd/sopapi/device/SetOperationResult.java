package com.samsung.dpd.sopapi.device;

/**
 * Outcome of one write: the attribute (or attribute field) name, whether it succeeded and the
 * SNMP error status (0 on success, -1 when the value could not be encoded).
 */
public class SetOperationResult {
    private final String name;
    private final boolean success;
    private final int errorCode;

    public SetOperationResult(String name, boolean success, int errorCode) {
        this.name = name;
        this.success = success;
        this.errorCode = errorCode;
    }

    public String getName() {
        return name;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        // A failed encode prints as "name: error -1"; success omits the code.
        return name + (success ? ": ok" : ": error " + errorCode);
    }
}
