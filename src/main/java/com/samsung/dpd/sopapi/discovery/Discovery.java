package com.samsung.dpd.sopapi.discovery;

/**
 * A device discovery run: it scans for devices in the background and hands each device it finds
 * (or each host that failed) to the registered listeners.
 */
public interface Discovery {

	/**
	 * Starts scanning and dispatching in the background.
	 */
	void start();

	/**
	 * Stops scanning and waits for the dispatching to end.
	 *
	 * @throws InterruptedException if interrupted while waiting
	 */
	void stop() throws InterruptedException;

	/**
	 * @return the ratio, between 0 and 1, of the discovery that is complete
	 */
	double getPercentComplete();

	/**
	 * Blocks until every result has been dispatched.
	 *
	 * @throws InterruptedException if interrupted while waiting
	 */
	void waitDiscovery() throws InterruptedException;

	/**
	 * Registers a listener; it is called for results dispatched after this call.
	 */
	void addDiscoveryListener(DiscoveryListener listener);
}
