package com.samsung.dpd.sopapi.device;

import net.xoaframework.devicemanagement.DeviceManagementException;

/**
 * The device attribute and its value
 *
 */
public interface Attribute {
	/**
	 * Get value of the device attribute
	 * @return the attribute value
	 * @throws DeviceManagementException if the lookup failed for some reason and the user must be notified
	 */
	public Object getValue() throws DeviceManagementException;

	/**
	 * Get the failure as DeviceManagementException when Attribute has no value.
	 * @return Attribute's failure. If Attribute has no failure, then return null
	 */
	public DeviceManagementException getFailure();
}
