/*
 * JPA mapped superclass describing one action run against one device within a named task. It holds
 * the generated id, free info text, task name, state, creation time in milliseconds, the device's
 * IP address, serial number and resource id, and an optional error code. Concrete entity
 * subclasses inherit these columns; the result and expiration handlers read the state and write it
 * to SUCCEED or FAILED.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * As a mapped superclass it has no table of its own; the columns appear in each subclass entity's
 * table.
 */
@MappedSuperclass
public class ActionRecord implements Serializable {
	
	private static final long serialVersionUID = 4268496275231483073L;
	/**
	 * Filled by the persistence provider on insert, so a new record reads 0 until it is persisted.
	 */
	@Id
    @GeneratedValue
    @Column(name = "id_pk")
	private long id; // Primary key

    @Column(name = "info", nullable = false)
	private String info;
	
    @Column(name = "task_name", nullable = false)
	private String taskName;
	
    /**
     * Stored as the constant's position in ActionStateEnum, so reordering or inserting constants
     * changes the meaning of rows already saved.
     */
    @Column(name = "state", nullable = false)
	@Enumerated(EnumType.ORDINAL)
	private ActionStateEnum state;
	
    /**
     * Boxed Long, so it may be null in memory, although the column rejects null.
     */
    @Column(name = "creation_date_millis", nullable = false)
	private Long creationDateMillis;
	
    @Column(name = "dev_ip_addr", nullable = false)
	private String deviceIpAddress;
	
    @Column(name = "dev_ser_num", nullable = false)
	private String deviceSerialNumber;

    /**
     * Primitive long, so it defaults to 0 when never set.
     */
    @Column(name = "dev_res_id", nullable = false)
    private long deviceResourceId;
    
    /**
     * The only nullable column; handlers set it when an action fails.
     */
    @Column(name = "error_code", nullable = true)
    private String errorCode;
    
	/**
	 * The info, task name and id accessors are final, so subclasses cannot override them, unlike
	 * the other accessors.
	 */
	public final void setInfo(String message) {
		info = message;
	}

	public final String getInfo() {
		return info;
	}

	public final void setTaskName(String tName) {
		taskName = tName;
	}

	public final String getTaskName() {
		return taskName;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final long getId() {
		return id;
	}
    
    public void setState(ActionStateEnum state) {
        this.state = state;
    }

    public ActionStateEnum getState() {
        return state;
    }

    public void setCreationDateMillis(Long millisElapsed) {
        this.creationDateMillis = millisElapsed;
    }

    public Long getCreationDateMillis() {
        return creationDateMillis;
    }

    public void setDeviceIpAddress(String deviceIpAddress) {
        this.deviceIpAddress = deviceIpAddress;
    }

    public String getDeviceIpAddress() {
        return deviceIpAddress;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceResourceId(long deviceResourceId) {
        this.deviceResourceId = deviceResourceId;
    }

    public long getDeviceResourceId() {
        return deviceResourceId;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
    
    /**
     * Labels every field in alphabetical order; unset object fields print as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("Creation Date Millis: ").append(getCreationDateMillis()).append(", ");
        sb.append("Device Ip Address: ").append(getDeviceIpAddress()).append(", ");
        sb.append("Device Resourse Id: ").append(getDeviceResourceId()).append(", ");
        sb.append("Device Serial Number: ").append(getDeviceSerialNumber()).append(", ");
        sb.append("Error Code: ").append(getErrorCode()).append(", ");
        sb.append("Id: ").append(getId()).append(", ");
        sb.append("Info: ").append(getInfo()).append(", ");
        sb.append("State: ").append(getState()).append(", ");
        sb.append("Task Name: ").append(getTaskName());
        return sb.toString();
    }
    
}
