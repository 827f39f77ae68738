package com.samsung.solution.app.jacs.common.business.device.jacstate;

import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;

import java.util.List;

import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Task request contains:
 * 		- {@link #taskId}
 * 		- {@link #devices} 
 * 
 * The taskId is a reference to the task in JAC Communication Task Tracker
 * 
 */
public class CommonJacStateTaskRequest {
	
	/**
	 * The list is stored as passed, with no copy, so later changes to the caller's list show
	 * through here.
	 */
	private List<DeviceDTO> devices;
	/**
	 * Optional; the two-argument constructor accepts null.
	 */
	private Long taskId;
	/**
	 * Null when not working on a site; only the setter assigns it, and neither constructor does.
	 */
	private IXoaSiteConnectionSetting remoteConnectionSetting;
	
	/**
	 * No-argument constructor; devices and taskId stay null until set.
	 */
	public CommonJacStateTaskRequest() {
		
	}

	/**
	 * 
	 * @param devices The devices to be processed
	 * @param taskId (OPTIONAL) A JAC Communication Task ID
	 */
	public CommonJacStateTaskRequest(List<DeviceDTO> devices, Long taskId) {
		// Keeps the caller's reference rather than a copy.
		this.devices = devices;
		this.taskId = taskId;
	}
	
	public Long getTaskId() {
		return taskId;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	/**
	 * @return the devices
	 */
	public List<DeviceDTO> getDevices() {
		return devices;
	}

	/**
	 * @param device the devices to set
	 */
	public void setDevice(List<DeviceDTO> device) {
		this.devices = device;
	}
	
	public void setRemoteConnectionSetting(
			IXoaSiteConnectionSetting remoteConnectionSetting) {
		this.remoteConnectionSetting = remoteConnectionSetting;
	}	

	/**
	 * @return holds site connection setup parameter when working on the site
	 *         (not cloud) if not site there will be null
	 */
	public IXoaSiteConnectionSetting getRemoteConnectionSetting() {
		return remoteConnectionSetting;
	}

}
