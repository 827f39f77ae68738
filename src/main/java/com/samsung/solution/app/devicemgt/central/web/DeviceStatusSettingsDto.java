/*
 * Settings object for the device status settings screen: it carries the stored status settings
 * fields plus an enableTroubleSettings flag, and converts to and from a plain
 * DeviceStatusSettings.
 */
package com.samsung.solution.app.devicemgt.central.web;

import com.samsung.solution.app.devicemgt.central.localapi.dao.model.DeviceStatusSettings;

public class DeviceStatusSettingsDto extends DeviceStatusSettings {
	/**
	 * Exists only on this object; neither conversion below copies it, so it starts false after
	 * copying and never reaches the plain settings object.
	 */
	private boolean enableTroubleSettings=false;

	/**
	 * @return the enableTroubleSettings
	 */
	public boolean isEnableTroubleSettings() {
		return enableTroubleSettings;
	}

	/**
	 * @param enableTroubleSettings the enableTroubleSettings to set
	 */
	public void setEnableTroubleSettings(boolean enableTroubleSettings) {
		this.enableTroubleSettings = enableTroubleSettings;
	}

	public DeviceStatusSettingsDto() {
	}

	/**
	 * Copies the five stored fields from the given settings; a null argument fails on the first
	 * getter call.
	 */
	public DeviceStatusSettingsDto(DeviceStatusSettings deviceStatusSettings) {
	    this.setManagedDomainResourceId(deviceStatusSettings.getManagedDomainResourceId());
		this.setNewStatusDays(deviceStatusSettings.getNewStatusDays());
		this.setNonsuspiciousCounterIncreaseByMinute(deviceStatusSettings.getNonsuspiciousCounterIncreaseByMinute());
		this.setNonsuspiciousDisconnectDays(deviceStatusSettings.getNonsuspiciousDisconnectDays());
		this.setIncludeTroubles(deviceStatusSettings.isIncludeTroubles());
	}
	
	/**
	 * Returns a new plain settings object with the same five fields, without the
	 * enableTroubleSettings flag.
	 */
	public DeviceStatusSettings getDeviceStatusSettings(){
		DeviceStatusSettings deviceStatusSettings = new DeviceStatusSettings();
		deviceStatusSettings.setIncludeTroubles(this.isIncludeTroubles());
		deviceStatusSettings.setNewStatusDays(this.getNewStatusDays());
		deviceStatusSettings.setManagedDomainResourceId(this.getManagedDomainResourceId());
		deviceStatusSettings.setNonsuspiciousCounterIncreaseByMinute(this.getNonsuspiciousCounterIncreaseByMinute());
		deviceStatusSettings.setNonsuspiciousDisconnectDays(this.getNonsuspiciousDisconnectDays());
		return deviceStatusSettings;
	}
}
