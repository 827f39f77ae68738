package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * A driver installation request; the operation name says what is asked for, and the answer comes
 * back in a {@link ReplyObject}.
 */
public class RequestObject {

    /**
     * The operations that can be requested.
     */
    public static enum OperationNameEnum {
        /** The driver files that fit a device and an operating system. */
        GetDriverFileList
    }

    /**
     * Null until set. With a single constant, any request with an operation asks for the driver
     * file list.
     */
    private OperationNameEnum operationName;

    public OperationNameEnum getOperationName() {
        return operationName;
    }

    public void setOperationName(OperationNameEnum operationName) {
        this.operationName = operationName;
    }
}
