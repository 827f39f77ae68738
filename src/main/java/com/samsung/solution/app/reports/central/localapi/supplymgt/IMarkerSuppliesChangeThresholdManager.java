package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

/**
 * This interface is used for operations on settings of supplies change threshold.
 */
public interface IMarkerSuppliesChangeThresholdManager {

	/**
	 * Loads settings for the managed domain with given id
	 */
	public MarkerSuppliesChangeThreshold getSettings(Long managedDomainId);

	/**
	 * Saves new settings to database.
	 * 
	 * @param settings - settings to save
	 */
	public void saveSettings(MarkerSuppliesChangeThreshold settings);

	/**
	 * Creates default settings for a managed domain.
	 * 
	 * @param managedDomainId - managed domain for which settings should be created
	 */
	public void createDefaultSettings(Long managedDomainId);
}
