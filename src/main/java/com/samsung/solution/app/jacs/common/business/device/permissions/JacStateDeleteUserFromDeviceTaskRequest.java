/*
 * Plain holder for a task request that removes users from devices. It carries target devices, a
 * task id, a remote connection setting and the user list. Unlike the two add requests, it has no
 * permission parameters map. Setters store the references they are given unchanged, and each field
 * stays null until set.
 */
package com.samsung.solution.app.jacs.common.business.device.permissions;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.user.jms.communicationdto.UserDTO;

import java.util.List;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class JacStateDeleteUserFromDeviceTaskRequest {

	private List<DeviceDTO> devices;

	private Long taskId;

	private IXoaSiteConnectionSetting remoteConnectionSetting;

	/**
	 * Stored as the list given, so later changes the caller makes to it show through here.
	 */
	private List<UserDTO> deviceUserList;

	public List<UserDTO> getDeviceUserList() {
		return deviceUserList;
	}

	public void setDeviceUserList(List<UserDTO> deviceUserList) {
		this.deviceUserList = deviceUserList;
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
