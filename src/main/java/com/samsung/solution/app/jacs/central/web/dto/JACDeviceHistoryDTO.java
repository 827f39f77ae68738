/*
 * Carries one device row of a state task history table: the task and operation it belongs to, the
 * JAC and core device ids, the address, model and serial details, the command and access code,
 * display-ready times and the result. The operation status is kept both as text and as a boolean,
 * each set separately by the caller, so nothing here keeps the two in step. Equality and hashing
 * use the row id together with the operation id and ignore every other field.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One device row of a JAC state task history: the device, the operation and its result.
 * Start and end time are already formatted for display.
 */
public class JACDeviceHistoryDTO {

    /**
     * Primitive long, so an unset row id is 0; two rows both left at 0 are equal whenever their
     * operation ids match.
     */
    private long id;
    /**
     * The only boxed id here, so a row that has no task can carry null.
     */
    private Long taskId;
    private long jacDeviceId;
    /**
     * Two device ids are kept side by side; neither takes part in equals or hashCode.
     */
    private long coreDeviceId;
    private long jacDeviceOperationId;
    private JacTaskTypeEnum commandType;
    private String accessCode;
    private String ipAddress;
    private String macAddress;
    private String modelName;
    private String serialNumber;
    /**
     * Already formatted strings, so any sort on these fields orders them by text, not by time.
     */
    private String startTime;
    private String endTime;
    private String operationStatus;
    private boolean operationStatusBoolean;
    private String errorCode;
    private String description;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public long getJacDeviceId() {
        return jacDeviceId;
    }

    public void setJacDeviceId(long jacDeviceId) {
        this.jacDeviceId = jacDeviceId;
    }

    public long getCoreDeviceId() {
        return coreDeviceId;
    }

    public void setCoreDeviceId(long coreDeviceId) {
        this.coreDeviceId = coreDeviceId;
    }

    public long getJacDeviceOperationId() {
        return jacDeviceOperationId;
    }

    public void setJacDeviceOperationId(long jacDeviceOperationId) {
        this.jacDeviceOperationId = jacDeviceOperationId;
    }

    public JacTaskTypeEnum getCommandType() {
        return commandType;
    }

    public void setCommandType(JacTaskTypeEnum commandType) {
        this.commandType = commandType;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public boolean isOperationStatusBoolean() {
        return operationStatusBoolean;
    }

    public void setOperationStatusBoolean(boolean operationStatusBoolean) {
        this.operationStatusBoolean = operationStatusBoolean;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JACDeviceHistoryDTO)) {
            return false;
        }
        JACDeviceHistoryDTO other = (JACDeviceHistoryDTO) obj;
        // Both keys must match: rows with id 1 and operation ids 8 and 9 are different rows.
        return id == other.id
                && jacDeviceOperationId == other.jacDeviceOperationId;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds each long into an int as Long.hashCode does, then combines them: id 1 and
        // operation 8 give (31 * 17 + 1) * 31 + 8 = 16376.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (jacDeviceOperationId ^ (jacDeviceOperationId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Reflective dump of every field, including the access code, addresses and serial number,
        // so logging it writes those values too.
        return ToStringBuilder.reflectionToString(this);
    }
}
