/*
 * Getter and setter pairs for one device operation record, tying a JAC device id and a task id to
 * a command type and an access code.
 */
package com.samsung.solution.app.jacs.central.localapi.model.jacstate;

public interface IJACDeviceOperation {

    long getJacDeviceOperationId();

    void setJacDeviceOperationId(long value);

    long getJacDeviceId();

    void setJacDeviceId(long value);

    long getTaskId();

    void setTaskId(long value);

    JacTaskTypeEnum getCommandType();

    void setCommandType(JacTaskTypeEnum value);

    String getAccessCode();

    void setAccessCode(String value);

}
