package com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover;

import net.xoaframework.configuration.Configuration;

/**
 * Interface of storage policy strategies. A storage policy defines what to do with completed task entries
 * when the storage gets full. The storage is split into rollover id's of a certain
 * amount of entries, which can be cleared on rollover or left for manual clearing
 *
 */
public interface StoragePolicyStrategy {
	// configuration keys of the rollover settings
	public static final String maxRolloverEntries = "maxRolloverEntries";
	/**
	 * All three values are stored as strings in the bundle configuration and must parse as ints
	 * wherever they are read.
	 */
	public static final String activeRolloverId = "activeRolloverId";
	public static final String entriesPerRolloverId = "entriesPerRolloverId";
	public static final String CompletedTask = "CompletedTask";

	/**
	 * Returns true only when a bundle configuration exists for the given id. It must be called
	 * before getActiveRolloverId.
	 */
	public boolean configureAppConfiguration(String bundleConfiguration_p, Configuration configuration_p);

	/**
	 * @return the rolloverId to insert entries
	 */
	public String getActiveRolloverId();
}
