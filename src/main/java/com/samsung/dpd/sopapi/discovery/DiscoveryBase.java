package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.snmp4j.smi.OID;

/**
 * <p>
 * Base logic for {@link Discovery} implementations.
 * </p>
 *
 */
abstract class DiscoveryBase implements Discovery, Runnable {
	protected static final OID PRINTER_OID = new OID(new int[] { 1, 3, 6, 1, 2, 1, 43 });

	/**
	 * One pool of five threads is shared by every discovery instance, so at most five discovery
	 * tasks run at once and further ones wait in its queue.
	 */
	private static ExecutorService discoveryExecutor = Executors.newFixedThreadPool(5);

	private volatile boolean stopped = false;

	/** Delivers the discovery results to all registered discovery listeners. */
	final DiscoveryResultsDispatcher discoveryResultsDispatcher;
	
	private Future<?> discoveryThreadFuture;

	private final Thread dispatcherThread;

	/** Asynchronous storage for the all discovered devices till they will be notified. */
	private final BlockingQueue<DiscoveryResult> results;

	private final List<DiscoveryListener> listeners = new CopyOnWriteArrayList<DiscoveryListener>();

	private final AtomicInteger foundDeviceCount = new AtomicInteger(0);

	/**
	 * Construct discovery provider.
	 *
	 * @param deviceBufferSize                  potential devices buffer size
	 * @param concurrentNotificationThreadsCount count of threads working at each discovery listener
	 */
	protected DiscoveryBase(final int deviceBufferSize, final int concurrentNotificationThreadsCount) {
		// The queue is bounded by deviceBufferSize, so put() blocks the discovery side once that
		// many results are waiting for the dispatcher.
		this.results = new LinkedBlockingQueue<DiscoveryResult>(deviceBufferSize);
		this.discoveryResultsDispatcher =
				new DiscoveryResultsDispatcher(results, listeners, concurrentNotificationThreadsCount);
		this.dispatcherThread = new Thread(discoveryResultsDispatcher);
	}

	
	@Override
	public void start() {
	    // The discovery task and the dispatcher thread both start here; start() must run before
	    // stop() or waitDiscovery(), or the future is still null and the thread join returns at
	    // once.
	    discoveryThreadFuture = discoveryExecutor.submit(this);
	    dispatcherThread.start();
	}

	/**
	 * Stop the scanning: cancels the discovery task, interrupts the dispatcher thread and waits for it to finish.
	 *
	 * @throws InterruptedException
	 */
	@Override
	public void stop() throws InterruptedException {
		stopped = true;
		// Cancelling with interruption wakes a discovery task that is blocked in results.put() or
		// on a semaphore.
		discoveryThreadFuture.cancel(true);
		dispatcherThread.interrupt();
		dispatcherThread.join();
	}

	/**
	 * The current percent completed is calculated from the discovery progress returned by the actual implementation
	 * and the share of found devices already taken from the results queue.
	 */
	@Override
	public double getPercentComplete() {
		// Until a device has been found nothing sits in the results queue, so the progress is the
		// discovery's own ratio unchanged.
		if (foundDeviceCount.get() == 0) {
			return getDiscoveryPercentComplete();
		}
		// Scales the discovery ratio by the share of found devices already taken from the queue;
		// with 10 found, 4 still queued and a ratio of 0.5, this gives (10 - 4) * 0.5 / 10 = 0.3.
		return ((foundDeviceCount.get() - results.size())
						* getDiscoveryPercentComplete())
						/ foundDeviceCount.get();
	}

	/**
	 * Calculate discovery progress separately from the notification progress.
	 *
	 * @return the ratio of the discovery that is complete
	 */
	protected abstract double getDiscoveryPercentComplete();



	boolean isStopped() {
		return stopped;
	}

	void newDeviceFound(final DeviceLocator deviceLocator) {
		// The count is raised before the put so progress already includes a result that is still
		// blocked on a full queue.
		foundDeviceCount.incrementAndGet();
		try {
			results.put(new DiscoveryResult(deviceLocator));
		} catch (final InterruptedException e) {
			// Restoring the interrupt flag lets the discovery loop see the stop request; the
			// result is then dropped.
			Thread.currentThread().interrupt();
		}
	}

	void newDeviceFoundException(final String host, final Throwable exception) {
		foundDeviceCount.incrementAndGet();
		try {
			results.put(new DiscoveryResult(host, exception));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Waits for the discovery to be done.
	 *
	 * @throws InterruptedException
	 */
	public void waitDiscovery() throws InterruptedException {
		// Discovery counts as done when the dispatcher thread ends, not when the discovery task
		// returns.
		dispatcherThread.join();
	}




	public void addDiscoveryListener(final DiscoveryListener listener) {
		listeners.add(listener);
	}


}
