/*
 * Getter and setter pairs for the outcome of one device operation: its operation id and command
 * type, plus a status, an error code and a description, each held as a plain string.
 */
package com.samsung.solution.app.jacs.central.localapi.model.jacstate;

/**
 * Interface for JacDeviceOperationTaskdetails
 */
public interface IJacDeviceOperationTaskDetails {

    long getJacDeviceOperationId();

    void setJacDeviceOperationId(long value);

    String getOperationStatus();

    void setOperationStatus(String value);

    String getErrorCode() ;

    void setErrorCode(String value);

    String getDescription();

    void setDescription(String value);

    JacTaskTypeEnum getCommandType();

    void setCommandType(JacTaskTypeEnum value);
}
