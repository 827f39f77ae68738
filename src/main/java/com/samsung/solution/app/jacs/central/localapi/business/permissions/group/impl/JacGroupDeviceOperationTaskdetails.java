/*
 * Holds the outcome of one group permission operation for one user group as a serializable bean,
 * with status, error code, description and command type kept as free-form strings. Identity comes
 * from the pair of operation id and group id rather than a single generated key, and equals and
 * hashCode use only that pair.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import java.io.Serializable;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupDeviceOperationTaskdetails;

/**
 * Result of one group permission operation for one group: status, error code and description.
 * Identified by the operation and the group together.
 */
public class JacGroupDeviceOperationTaskdetails implements IJacGroupDeviceOperationTaskdetails, Serializable {

	private static final long serialVersionUID = 1L;

	private Long operationId;
	private String status;
	private String errorCode;
	private String description;
	private String commandType;
	private Long groupId;

	@Override
	public Long getOperationId() {
		return operationId;
	}

	@Override
	public void setOperationId(Long operationId) {
		this.operationId = operationId;
	}

	@Override
	public String getStatus() {
		return status;
	}

	@Override
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getCommandType() {
		return commandType;
	}

	@Override
	public void setCommandType(String commandType) {
		this.commandType = commandType;
	}

	@Override
	public Long getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	/**
	 * The operation id and the groupId together identify a row.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacGroupDeviceOperationTaskdetails)) {
			return false;
		}
		JacGroupDeviceOperationTaskdetails other = (JacGroupDeviceOperationTaskdetails) obj;
		// A null operationId makes the row equal only to itself, while a null groupId matches
		// another null groupId; status and the other text fields never affect equality.
		return operationId != null && operationId.equals(other.operationId)
				&& (groupId == null ? other.groupId == null : groupId.equals(other.groupId));
	}

	@Override
	public int hashCode() {
		// Example: operationId 7 and groupId 3 give 7 * 31 + 3 = 220; a null on either side counts
		// as 0.
		return (operationId == null ? 0 : operationId.hashCode()) * 31 + (groupId == null ? 0 : groupId.hashCode());
	}

}
