/*
 * Carries one past state operation of a device to its detail view: the row id, the time, the
 * operation as an enum, its status text and the user identifier as text. Equality and hashing rest
 * only on id, so two rows with a null id are equal to each other, and rows with the same id count
 * as one even when their other fields differ.
 */
package com.samsung.solution.app.jacs.central.web.dto;

import java.util.Date;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * One past JAC state operation of a device as shown in its detail view: when, what, by whom, with which result.
 */
public class JACDeviceDetailDTO {

    private Long id;
    private Date date;
    private JacTaskTypeEnum operation;
    private String operationStatus;
    /**
     * The user is identified by a String here, not by a numeric id.
     */
    private String userID;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public JacTaskTypeEnum getOperation() {
        return operation;
    }

    public void setOperation(JacTaskTypeEnum operation) {
        this.operation = operation;
    }

    public String getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(String operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JACDeviceDetailDTO)) {
            return false;
        }
        JACDeviceDetailDTO other = (JACDeviceDetailDTO) obj;
        return (id == null ? other.id == null : id.equals(other.id));
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Id 10 gives 31 * 17 + 10 = 537; a null id gives 527, the same value for every null-id
        // row.
        result = 31 * result + (id == null ? 0 : id.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
