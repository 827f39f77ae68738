package com.samsung.solutions.xoah.spireq.central.localapi.database.history;

/**
 * The interface provides methods to manage the device model group entity data from
 * SPIREQ database.
 */
public interface IDeviceModelGroupManager
{
	/**
	 * Deletes all device group records that don't contain any device model assignments.
	 */
	void deleteEmptyModelGroups();
}
