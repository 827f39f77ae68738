package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;

/**
 * One queued discovery result: either a found device's locator or a host with its failure.
 */
final class DiscoveryResult {

	/**
	 * Either the locator is set, or host and exception are. A null getDeviceLocator() is what
	 * marks a failed host.
	 */
	private final DeviceLocator deviceLocator;
	private final String host;
	private final Throwable exception;

	DiscoveryResult(final DeviceLocator deviceLocator) {
		this.deviceLocator = deviceLocator;
		this.host = null;
		this.exception = null;
	}

	DiscoveryResult(final String host, final Throwable exception) {
		this.deviceLocator = null;
		this.host = host;
		this.exception = exception;
	}

	/**
	 * @return the found device, or null for a failed host
	 */
	DeviceLocator getDeviceLocator() {
		return deviceLocator;
	}

	String getHost() {
		return host;
	}

	Throwable getException() {
		return exception;
	}
}
