/*
 * Passes marker-supplies change threshold settings straight through to the injected manager: save
 * stores a settings object, and getSettings reads the settings for one managed domain.
 */
package com.samsung.solution.app.reports.central.web.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.IMarkerSuppliesChangeThresholdManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

public class MarkerSuppliesChangeThresholdMgtService {

	/**
	 * Set once in the constructor and used by both methods with no null check or conversion.
	 */
	private IMarkerSuppliesChangeThresholdManager	settingsManager;

	public MarkerSuppliesChangeThresholdMgtService(IMarkerSuppliesChangeThresholdManager markerSuppliesChgThresholdManager)
	{
		settingsManager = markerSuppliesChgThresholdManager;
	}

	public void save(MarkerSuppliesChangeThreshold settings) {
		settingsManager.saveSettings(settings);
	}
	
	public MarkerSuppliesChangeThreshold getSettings(Long managedDomainId) {
		return settingsManager.getSettings(managedDomainId);
	}

}
