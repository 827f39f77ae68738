/*
 * Base for the manual-clear storage policy. configureAppConfiguration looks up the bundle
 * configuration by id and keeps it in bc for subclasses to read. The three value fields start out
 * holding the key names themselves, and the subclass's getActiveRolloverId replaces them with
 * values read from bc.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;

/**
 * Manages the ManualClear storage policy strategy. Sets and retrieves configuration properties from
 * the bundle configuration
 *
 */
public class ManualClearStoragePolicyStrategy implements StoragePolicyStrategy {

	protected Configuration configuration;

	protected String CONFIGURATION_BUNDLE_ID = "";

	protected BundleConfiguration bc;

	/**
	 * These fields are shared, unsynchronized state that the subclass overwrites on every
	 * getActiveRolloverId call.
	 */
	protected String maxRolloverEntriesValue = maxRolloverEntries;
	protected String activeRolloverIdValue = activeRolloverId;
	protected String entriesPerRolloverIdValue = entriesPerRolloverId;

	public boolean configureAppConfiguration(String bundleConfiguration_p, Configuration configuration_p) {
		boolean result = false;
		this.configuration = configuration_p;
		this.CONFIGURATION_BUNDLE_ID = bundleConfiguration_p;

		// configuration_p must not be null. A missing bundle configuration makes this return false
		// and leaves bc null.
		this.bc = configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
		if (this.bc != null) {
			result = true;
		}

		return result;
	}

	public String getActiveRolloverId() {
		// This base returns null, and the completed-task subclass supplies the real lookup.
		return null;
	}
}
