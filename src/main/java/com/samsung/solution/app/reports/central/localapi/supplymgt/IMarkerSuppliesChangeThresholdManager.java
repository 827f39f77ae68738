package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

/**
 * This interface is used for operations on settings of supplies change threshold.
 */
public interface IMarkerSuppliesChangeThresholdManager {

	/**
	 * Loads settings for device with given id
	 */
	public MarkerSuppliesChangeThreshold getSettings(Long deviceId);

	/**
	 * Saves new settings to database.
	 * 
	 * @param settings - settings to save
	 */
	public void saveSettings(MarkerSuppliesChangeThreshold settings);

	/**
	 * Creates default settings for device.
	 * 
	 * @param deviceId - deviceId for which settings should be created
	 */
	public void createDefaultSettings(Long deviceId);
}
