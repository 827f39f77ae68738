/*
 * Holds the parameters that initializeConfiguration takes to start a configuration task: a
 * schedule type, a start time, a name, a flag asking for a unique name, and a collection of pairs
 * that each tie a group of devices to the configuration items they should receive. It is a plain
 * bean with no checks of its own, so null fields are passed on as they are.
 */
package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;

import java.util.Calendar;
import java.util.Collection;

public class InitializeConfigurationUIParameters {

	/**
	 * Pairs one set of device ids with the configuration items to apply to them, so a single
	 * request can give different items to different devices.
	 */
	public static class DeviceConfigItemsPair {
		/**
		 * Typed as a collection of any Number subtype, so both Long and Integer collections are
		 * accepted and handed back unchanged.
		 */
		private Collection<? extends Number> deviceIds;
		private Collection<DeviceConfigurationItem> configurationParams;
		public Collection<? extends Number> getDeviceIds() {
			return deviceIds;
		}
		public void setDeviceIds(Collection<? extends Number> deviceIds) {
			this.deviceIds = deviceIds;
		}
		public Collection<DeviceConfigurationItem> getConfigurationParams() {
			return configurationParams;
		}
		public void setConfigurationParams(Collection<DeviceConfigurationItem> configurationParams) {
			this.configurationParams = configurationParams;
		}
	}
	private String scheduleType;
	
	private Calendar startTime;

	private String name;

	private Collection<DeviceConfigItemsPair> devicePropertiesPair;

	public Collection<DeviceConfigItemsPair> getDevicePropertiesPair() {
		return devicePropertiesPair;
	}
	public void setDevicePropertiesPair(Collection<DeviceConfigItemsPair> devicePropertiesPair) {
		this.devicePropertiesPair = devicePropertiesPair;
	}

	/**
	 * <b>UI Option:</b> Name uniqueness is ensured if true <br>
	 * <b>Default value:</b> false <br>
	 */
	private boolean makeUniqueName = false;

	public String getScheduleType() {
		return scheduleType;
	}
	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}
	public Calendar getStartTime() {
		return startTime;
	}
	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isMakeUniqueName() {
		return makeUniqueName;
	}
	public void setmakeUniqueName(boolean makeUniqueName) {
		this.makeUniqueName = makeUniqueName;
	}
}
