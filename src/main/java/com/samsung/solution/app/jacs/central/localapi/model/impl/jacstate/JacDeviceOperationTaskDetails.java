/*
 * Holds the result that a JAC state operation reported, keyed by that operation's id, with status,
 * error code, description and the command type as an enum. Equality and hashing use only the
 * operation id, so two results for the same saved operation count as one entry in a set even if
 * their status differs.
 */
package com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDeviceOperationTaskDetails;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;

/**
 * Result of one JAC state operation: status, error code and description.
 */
public class JacDeviceOperationTaskDetails implements IJacDeviceOperationTaskDetails {

	/**
	 * The only key: changing the status or error fields never changes equality or the hash.
	 */
	private long jacDeviceOperationId;
	private String operationStatus;
	private String errorCode;
	private String description;
	private JacTaskTypeEnum commandType;

	@Override
	public long getJacDeviceOperationId() {
		return jacDeviceOperationId;
	}

	@Override
	public void setJacDeviceOperationId(long jacDeviceOperationId) {
		this.jacDeviceOperationId = jacDeviceOperationId;
	}

	@Override
	public String getOperationStatus() {
		return operationStatus;
	}

	@Override
	public void setOperationStatus(String operationStatus) {
		this.operationStatus = operationStatus;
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
	public JacTaskTypeEnum getCommandType() {
		return commandType;
	}

	@Override
	public void setCommandType(JacTaskTypeEnum commandType) {
		this.commandType = commandType;
	}

	/**
	 * Rows are identified by the operation id; 0 means not saved yet, and such rows compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacDeviceOperationTaskDetails)) {
			return false;
		}
		JacDeviceOperationTaskDetails other = (JacDeviceOperationTaskDetails) obj;
		return jacDeviceOperationId != 0 && jacDeviceOperationId == other.jacDeviceOperationId;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int as Long.hashCode does; id 4294967297 (2^32 + 1) hashes
		// to 0, because the high word 1 cancels the low word 1.
		return jacDeviceOperationId == 0 ? System.identityHashCode(this) : (int) (jacDeviceOperationId ^ (jacDeviceOperationId >>> 32));
	}

}
