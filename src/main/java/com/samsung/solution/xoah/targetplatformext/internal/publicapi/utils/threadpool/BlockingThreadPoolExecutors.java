package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Factory methods for {@link BlockingThreadPoolExecutor}s.
 */
public final class BlockingThreadPoolExecutors {

	/**
	 * Holds only static factory methods and is never instantiated.
	 */
	private BlockingThreadPoolExecutors() {
	}

	/**
	 * Creates an executor with an array-backed queue of the given capacity. Its threads are
	 * daemon threads named "name-N"; idle threads end after the keep-alive time.
	 *
	 * @param name prefix of the thread names
	 * @param poolSize number of threads
	 * @param keepAliveTime time an idle thread is kept
	 * @param unit unit of keepAliveTime
	 * @param queueCapacity number of tasks that may wait; execute blocks when they are reached
	 * @return the new executor
	 */
	public static BlockingThreadPoolExecutor createExecutorWithArray(String name, int poolSize, long keepAliveTime,
			TimeUnit unit, int queueCapacity) {
		// ArrayBlockingQueue refuses a capacity below 1 with IllegalArgumentException, so
		// queueCapacity must be at least 1.
		BlockingThreadPoolExecutor executor = new BlockingThreadPoolExecutor(poolSize, keepAliveTime, unit,
				new ArrayBlockingQueue<Runnable>(queueCapacity), new NamedThreadFactory(name));
		// Core and maximum size are equal, so without this no thread would ever exceed the core
		// and keepAliveTime would have no effect. The pool then requires keepAliveTime greater
		// than zero.
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	/**
	 * Creates daemon threads named after the pool.
	 */
	private static final class NamedThreadFactory implements ThreadFactory {

		private final String name;

		/**
		 * Atomic because threads can be created by several submitting threads at once. Numbering
		 * starts at 1, so the first thread is "name-1".
		 */
		private final AtomicInteger counter = new AtomicInteger();

		NamedThreadFactory(String name) {
			this.name = name;
		}

		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable, name + "-" + counter.incrementAndGet());
			// Daemon threads do not keep the JVM alive, so tasks still queued at exit may never
			// run.
			thread.setDaemon(true);
			return thread;
		}
	}
}
