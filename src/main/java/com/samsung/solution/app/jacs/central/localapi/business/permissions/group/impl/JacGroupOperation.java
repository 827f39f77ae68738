package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperation;

/**
 * One group permission operation: a task run against one device with one parameter set.
 */
public class JacGroupOperation implements IJacGroupOperation {

	/**
	 * Null until saved; instances from create are equal only to themselves until then.
	 */
	private Long id;
	private Long taskId;
	private Long deviceId;
	private Long parametersId;

	/**
	 * The operation of the given task on one device, using the given parameter set.
	 */
	public static JacGroupOperation create(Long taskId, Long deviceId, Long parametersId) {
		// The id is left null, so two operations built with the same arguments are still not
		// equal.
		JacGroupOperation operation = new JacGroupOperation();
		operation.setTaskId(taskId);
		operation.setDeviceId(deviceId);
		operation.setParametersId(parametersId);
		return operation;
	}

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public Long getTaskId() {
		return taskId;
	}

	@Override
	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	@Override
	public Long getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public Long getParametersId() {
		return parametersId;
	}

	@Override
	public void setParametersId(Long parametersId) {
		this.parametersId = parametersId;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacGroupOperation)) {
			return false;
		}
		JacGroupOperation other = (JacGroupOperation) obj;
		// Without an id an instance equals only itself.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The id hash once set, the identity hash before, matching equals.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
