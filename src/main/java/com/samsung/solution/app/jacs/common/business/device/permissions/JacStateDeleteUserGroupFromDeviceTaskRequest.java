/*
 * Bundles the inputs of a remove-user-groups task: the target devices, a task id, a site
 * connection setting and the group names. Each is stored by reference with no checks. No equals,
 * hashCode or toString is overridden, so instances compare by identity and print in Object's
 * default form.
 */
package com.samsung.solution.app.jacs.common.business.device.permissions;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

import java.util.List;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Carrier for removing user groups (by name) from devices.
 */
public class JacStateDeleteUserGroupFromDeviceTaskRequest {

	/**
	 * The setter keeps the caller's list itself, so later changes to that list show through
	 * getDevices.
	 */
	private List<DeviceDTO> devices;

	/**
	 * A boxed Long, so it stays null until set.
	 */
	private Long taskId;

	private IXoaSiteConnectionSetting remoteConnectionSetting;

	/**
	 * Names of the groups to remove; stored as passed.
	 */
	private List<String> groupNameList;

	public List<String> getGroupNameList() {
		return groupNameList;
	}

	public void setGroupNameList(List<String> groupNameList) {
		this.groupNameList = groupNameList;
	}

	public List<DeviceDTO> getDevices() {
		return devices;
	}

	public void setDevices(List<DeviceDTO> devices) {
		this.devices = devices;
	}

	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public IXoaSiteConnectionSetting getRemoteConnectionSetting() {
		return remoteConnectionSetting;
	}

	public void setRemoteConnectionSetting(IXoaSiteConnectionSetting remoteConnectionSetting) {
		this.remoteConnectionSetting = remoteConnectionSetting;
	}

}
