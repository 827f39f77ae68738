/*
 * Holds one device's row in a user permission task history: device identity, the operation's
 * command and outcome, display-ready times and the users involved as typed entries. Each field is
 * set on its own, and no field is derived from another. Equality and hashing rest on id and
 * jacDeviceOperationId alone. Changing either of them while the object sits in a hash-based
 * collection breaks lookups.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.util.List;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacOperationParametersUserIds;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One device row of a user permission task history: the device, the operation, its result and the users it concerned.
 * Start and end time are already formatted for display.
 */
public class JACUsrPermissionHistoryDTO {

    private Long id;
    private Long taskId;
    private Long jacDeviceId;
    /**
     * Together with id, this forms the identity used by equals and hashCode.
     */
    private Long jacDeviceOperationId;
    private String commandType;
    private String ipAddress;
    private String macAddress;
    private String modelName;
    private String serialNumber;
    /**
     * Start and end are plain strings, so nothing here parses, compares or orders them as times.
     */
    private String startTime;
    private String endTime;
    private String operationStatus;
    /**
     * The status text and this boolean flag are independent fields. Setting one leaves the other
     * as it was, so callers must keep them in step.
     */
    private boolean operationStatusBoolean;
    private String errorCode;
    private String description;
    /**
     * Stored apart from users and not computed from users.size(), so the count and the list can
     * disagree.
     */
    private int totalPrmtdUsers;
    /**
     * A typed list of user-id entries. The setter keeps the list reference passed in, so later
     * changes made by the caller show up here.
     */
    private List<IJacOperationParametersUserIds> users;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public Long getJacDeviceId() {
        return jacDeviceId;
    }

    public void setJacDeviceId(Long jacDeviceId) {
        this.jacDeviceId = jacDeviceId;
    }

    public Long getJacDeviceOperationId() {
        return jacDeviceOperationId;
    }

    public void setJacDeviceOperationId(Long jacDeviceOperationId) {
        this.jacDeviceOperationId = jacDeviceOperationId;
    }

    public String getCommandType() {
        return commandType;
    }

    public void setCommandType(String commandType) {
        this.commandType = commandType;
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

    public int getTotalPrmtdUsers() {
        return totalPrmtdUsers;
    }

    public void setTotalPrmtdUsers(int totalPrmtdUsers) {
        this.totalPrmtdUsers = totalPrmtdUsers;
    }

    public List<IJacOperationParametersUserIds> getUsers() {
        return users;
    }

    public void setUsers(List<IJacOperationParametersUserIds> users) {
        this.users = users;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JACUsrPermissionHistoryDTO)) {
            return false;
        }
        JACUsrPermissionHistoryDTO other = (JACUsrPermissionHistoryDTO) obj;
        // Null-safe on both ids. Two rows with both ids null are equal, while rows with the same
        // id and different operation ids are not.
        return (id == null ? other.id == null : id.equals(other.id))
                && (jacDeviceOperationId == null ? other.jacDeviceOperationId == null : jacDeviceOperationId.equals(other.jacDeviceOperationId));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // With id 3 and operation id 4 this gives 31 * 17 + 3 = 530, then 31 * 530 + 4 = 16434. A
        // null id contributes 0.
        result = 31 * result + (id == null ? 0 : id.hashCode());
        result = 31 * result + (jacDeviceOperationId == null ? 0 : jacDeviceOperationId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by reflection, users list included.
        return ToStringBuilder.reflectionToString(this);
    }
}
