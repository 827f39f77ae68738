package com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserOperationParameters;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;

/**
 * Parameters of a user permission operation: the command type and the device it applies to.
 */
public class JacUserOperationParameters implements IJacUserOperationParameters {

	private Long id;
	private String commandType;
	private Long deviceId;

	/**
	 * Parameters of one operation of the given type on one device; the type is kept by its name.
	 */
	public static JacUserOperationParameters create(JacTaskTypeEnum commandType, Long deviceId) {
		JacUserOperationParameters parameters = new JacUserOperationParameters();
		// The enum constant name is stored, so renaming a constant stops stored values from
		// matching. A null type stays null instead of throwing.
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
		if (!(obj instanceof JacUserOperationParameters)) {
			return false;
		}
		JacUserOperationParameters other = (JacUserOperationParameters) obj;
		// Equality needs a non-null id on this side; an unsaved instance equals only itself.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Assigning an id changes the hash. Take an unsaved instance out of hashed collections
		// before setId and add it back afterwards.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

}
