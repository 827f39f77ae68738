/*
 * Records one state-change operation that a task sent to one JAC device, with the command type and
 * the access code it used. Ids are primitive longs, so an unset id reads as 0, and equality treats
 * 0 as not saved.
 */
package com.samsung.solution.app.jacs.central.localapi.model.impl.jacstate;

import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJACDeviceOperation;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;

/**
 * One JAC state operation (enable, disable, ...) of a task on one JAC device, with the access code it used.
 */
public class JacDeviceOperation implements IJACDeviceOperation {

	/**
	 * Primary key; equals and hashCode depend on it, so changing it after the object is placed in
	 * a set or map makes the object unfindable there.
	 */
	private long jacDeviceOperationId;
	private long jacDeviceId;
	private long taskId;
	private JacTaskTypeEnum commandType;
	private String accessCode;

	@Override
	public long getJacDeviceOperationId() {
		return jacDeviceOperationId;
	}

	@Override
	public void setJacDeviceOperationId(long jacDeviceOperationId) {
		this.jacDeviceOperationId = jacDeviceOperationId;
	}

	@Override
	public long getJacDeviceId() {
		return jacDeviceId;
	}

	@Override
	public void setJacDeviceId(long jacDeviceId) {
		this.jacDeviceId = jacDeviceId;
	}

	@Override
	public long getTaskId() {
		return taskId;
	}

	@Override
	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	@Override
	public JacTaskTypeEnum getCommandType() {
		return commandType;
	}

	@Override
	public void setCommandType(JacTaskTypeEnum commandType) {
		this.commandType = commandType;
	}

	@Override
	public String getAccessCode() {
		return accessCode;
	}

	@Override
	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	/**
	 * Rows are identified by the operation id; 0 means not saved yet, and such rows compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacDeviceOperation)) {
			return false;
		}
		JacDeviceOperation other = (JacDeviceOperation) obj;
		return jacDeviceOperationId != 0 && jacDeviceOperationId == other.jacDeviceOperationId;
	}

	@Override
	public int hashCode() {
		// Saved rows hash the way Long.hashCode does, folding the high 32 bits into the low ones,
		// so id 42 hashes to 42; unsaved rows use the identity hash to agree with equals.
		return jacDeviceOperationId == 0 ? System.identityHashCode(this) : (int) (jacDeviceOperationId ^ (jacDeviceOperationId >>> 32));
	}

}
