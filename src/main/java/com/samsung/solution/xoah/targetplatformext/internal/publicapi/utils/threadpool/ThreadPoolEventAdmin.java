package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool;

import java.util.concurrent.TimeUnit;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;

/**
 * {@link EventAdmin} that delivers posted events on its own bounded thread pool, so the poster
 * does not wait for the event handlers; the poster blocks only while the queue is full. Sent
 * events are delivered synchronously by the wrapped event admin.
 */
public class ThreadPoolEventAdmin implements EventAdmin {

	private final EventAdmin eventAdmin;

	private final BlockingThreadPoolExecutor executor;

	/**
	 * @param eventAdmin event admin that delivers the events
	 * @param name prefix of the thread names
	 * @param poolSize number of threads
	 * @param keepAliveTime time an idle thread is kept
	 * @param unit unit of keepAliveTime
	 * @param queueCapacity number of events that may wait for delivery
	 */
	public ThreadPoolEventAdmin(EventAdmin eventAdmin, String name, int poolSize, long keepAliveTime, TimeUnit unit,
			int queueCapacity) {
		this.eventAdmin = eventAdmin;
		this.executor = BlockingThreadPoolExecutors.createExecutorWithArray(name, poolSize, keepAliveTime, unit,
				queueCapacity);
	}

	@Override
	public void postEvent(final Event event) {
		// Blocks the poster while the queue is full. After shutdown this throws
		// RejectedExecutionException to the poster.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Handlers run on a pool thread. With more than one thread, posted events may
				// reach the handlers out of posting order.
				eventAdmin.sendEvent(event);
			}
		});
	}

	@Override
	public void sendEvent(Event event) {
		// Bypasses the pool entirely, so it works even after shutdown and runs on the caller's
		// thread.
		eventAdmin.sendEvent(event);
	}

	/**
	 * Stops taking events; events already queued are still delivered.
	 */
	public void shutdown() {
		// Returns at once without waiting for the queued events to be delivered.
		executor.shutdown();
	}
}
