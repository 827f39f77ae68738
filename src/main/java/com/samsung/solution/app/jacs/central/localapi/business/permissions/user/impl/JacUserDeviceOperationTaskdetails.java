/*
 * Holds the outcome that one user permission operation reported for one user: status, error code,
 * description and command type, all as plain strings, and the object can be serialized. Equality
 * and hashing use the operation id and user id together, so instances can be keyed in sets and
 * maps by that pair.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl;

import java.io.Serializable;
import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserDeviceOperationTaskdetails;

/**
 * Result of one user permission operation for one user: status, error code and description.
 * Identified by the operation and the user together.
 */
public class JacUserDeviceOperationTaskdetails implements IJacUserDeviceOperationTaskdetails, Serializable {

	/**
	 * Fixed serialization version; deserializing a stream written with a different id fails with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private Long operationId;
	private String status;
	private String errorCode;
	private String description;
	private String commandType;
	private Long userId;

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
	public Long getUserId() {
		return userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * The operation id and the userId together identify a row.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacUserDeviceOperationTaskdetails)) {
			return false;
		}
		JacUserDeviceOperationTaskdetails other = (JacUserDeviceOperationTaskdetails) obj;
		// A null operation id makes the row equal only to itself, through the identity check
		// above; a null userId matches only another null userId.
		return operationId != null && operationId.equals(other.operationId)
				&& (userId == null ? other.userId == null : userId.equals(other.userId));
	}

	@Override
	public int hashCode() {
		// Combines both key parts and counts a null part as 0; operation 5 and user 7 give 5 * 31
		// + 7 = 162.
		return (operationId == null ? 0 : operationId.hashCode()) * 31 + (userId == null ? 0 : userId.hashCode());
	}

}
