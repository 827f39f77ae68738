package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;

/**
 * Receives the results of a {@link Discovery}. Calls may come from several threads at once.
 */
public interface DiscoveryListener {

	/**
	 * A device answered; the locator holds the settings it answered to.
	 */
	void newDeviceFound(DeviceLocator deviceLocator);

	/**
	 * A host was checked and failed.
	 *
	 * @param host      host name or address
	 * @param exception why it failed
	 */
	void newDeviceFoundException(String host, Throwable exception);
}
