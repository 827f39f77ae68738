/*
 * Groups one device operation, its task details and the JAC device it applies to into a single
 * record through paired accessors.
 */
package com.samsung.solution.app.jacs.central.localapi.model.jacstate;

public interface IJacStateDeviceHistory {

    IJACDeviceOperation getJacDeviceOperation();

    void setJacDeviceOperation(IJACDeviceOperation value);

    IJacDeviceOperationTaskDetails getJacDeviceOperationTaskDetails();

    void setJacDeviceOperationTaskDetails(IJacDeviceOperationTaskDetails value);

    IJacDevice getJacDevice();

    void setJacDevice(IJacDevice value);
}
