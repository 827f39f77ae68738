package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;

/**
 * Parameters of a group permission operation: the command type and the device it applies to.
 */
public class JacGroupOperationParameters implements IJacGroupOperationParameters {

	private Long id;
	/**
	 * Holds the enum constant's name. Renaming a constant of JacTaskTypeEnum leaves stored names
	 * that valueOf can no longer read.
	 */
	private String commandType;
	private Long deviceId;

	/**
	 * Parameters of one operation of the given type on one device; the type is kept by its name.
	 */
	public static JacGroupOperationParameters create(JacTaskTypeEnum commandType, Long deviceId) {
		JacGroupOperationParameters parameters = new JacGroupOperationParameters();
		// A null command type is stored as null rather than as text.
		parameters.setCommandType(commandType == null ? null : commandType.name());
		parameters.setDeviceId(deviceId);
		return parameters;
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
	public String getCommandType() {
		return commandType;
	}

	@Override
	public void setCommandType(String commandType) {
		this.commandType = commandType;
	}

	@Override
	public Long getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Two instances are equal when they carry the same non-null id; unsaved ones compare by identity.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JacGroupOperationParameters)) {
			return false;
		}
		JacGroupOperationParameters other = (JacGroupOperationParameters) obj;
		// Without an id an instance equals only itself.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// The id hash once set, the identity hash before, matching equals.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
