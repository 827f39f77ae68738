/*
 * Runs a loop that takes DiscoveryResult entries from a blocking queue and hands each to a pool of
 * threadsCount threads. There every listener receives the result as a found device or, when the
 * locator is null, as a failure for its host. A semaphore with threadsCount permits is acquired
 * before each take and released after the listeners finish, bounding deliveries in progress. The
 * loop ends when it takes the lastDevice sentinel, and then waits for pending deliveries.
 */
package com.samsung.dpd.sopapi.discovery;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * Class responsible for distribution of new found devices to registered listeners
 */
class DiscoveryResultsDispatcher implements Runnable {

    private static final Logger logger = Logger.getLogger(DiscoveryResultsDispatcher.class);

    /**
     * Matched by reference, so only this exact object ends the dispatch loop.
     */
    public static final DeviceLocator lastDevice = new DeviceLocatorSnmp(null, (DeviceLocatorSnmp.ProtocolVersion) null,
            (String) null, null);

    /**
     * Counts successful listener calls, not devices: 3 results and 2 listeners give up to 6.
     */
    private final AtomicInteger deviceAddedCount = new AtomicInteger(0);

    private final BlockingQueue<DiscoveryResult> results;
    private final List<DiscoveryListener> listeners;
    private volatile boolean finish;
    private final int threadsCount;

    DiscoveryResultsDispatcher(BlockingQueue<DiscoveryResult> results,
                               List<DiscoveryListener> listeners,
                               int threadsCount) {
        this.results = results;
        this.listeners = listeners;
        this.threadsCount = threadsCount;
    }

    @Override
    public void run() {
        finish = false;
        ExecutorService executor = Executors.newFixedThreadPool(threadsCount);
        final Semaphore semaphore = new Semaphore(threadsCount);
        try {
            // The flag is only seen between results; a thread blocked in take does not notice it
            // until another result arrives.
            while (!finish) {
                semaphore.acquire();
                final DiscoveryResult newDevice = results.take();

                if (newDevice.getDeviceLocator() != lastDevice) {

                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            for (DiscoveryListener listener : listeners) {
                                try {
                                    if (newDevice.getDeviceLocator() != null) {
                                        listener.newDeviceFound(newDevice.getDeviceLocator());
                                    } else {
                                        listener.newDeviceFoundException(newDevice.getHost(), newDevice.getException());
                                    }
                                    deviceAddedCount.incrementAndGet();
                                } catch (Exception e) {
                                    logger.error(e.getMessage(), e);
                                }
                            }
                            semaphore.release();
                        }
                    });
                } else {
                    assert results.size() == 0;
                    break;
                }
            }
            executor.shutdown();
            executor.awaitTermination(Integer.MAX_VALUE, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }

    }

    public void finish() {
        finish = true;
    }

    public int getDeviceAddedCount() {
        return deviceAddedCount.get();
    }

}
