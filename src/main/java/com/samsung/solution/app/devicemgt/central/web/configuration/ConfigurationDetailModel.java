package com.samsung.solution.app.devicemgt.central.web.configuration;

import java.util.Collection;

/**
 * Holds the device details and its task entries for one configuration detail view; both fields
 * stay null until set.
 */
public class ConfigurationDetailModel {
	
	private DeviceInformation deviceInformation;
	/**
	 * Stored as given, so the caller's collection is shared and may be null.
	 */
	private Collection<TaskInformation> taskInformation;
	
	/**
	 * getter of deviceInformation
	 * @return
	 */
	public DeviceInformation getDeviceInformation() {
		return deviceInformation;
	}
	
	/**
	 * setter of deviceInformation
	 * @param deviceInformation
	 */
	public void setDeviceInformation(DeviceInformation deviceInformation) {
		this.deviceInformation = deviceInformation;
	}
	
	/**
	 * getter of taskInformation
	 * @return
	 */
	public Collection<TaskInformation> getTaskInformation() {
		return taskInformation;
	}
	
	/**
	 * setter of taskInformation
	 * @param taskInformation
	 */
	public void setTaskInformation(Collection<TaskInformation> taskInformation) {
		this.taskInformation = taskInformation;
	}
	
	
}
