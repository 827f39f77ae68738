package com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Thread pool with a bounded queue whose {@link #execute(Runnable)} blocks the submitting thread
 * while the queue is full, instead of rejecting the task. Tasks are only rejected once the pool
 * is shut down.
 */
public class BlockingThreadPoolExecutor extends ThreadPoolExecutor {

	private static final Logger logger = Logger.getLogger(BlockingThreadPoolExecutor.class);

	/**
	 * Puts a task that did not fit into the queue, waiting for free space.
	 */
	private static final RejectedExecutionHandler BLOCKING_HANDLER = new RejectedExecutionHandler() {
		@Override
		public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
			// After shutdown the pool passes every new task to this handler, so the task is
			// refused here rather than queued where no worker may ever take it.
			if (executor.isShutdown()) {
				throw new RejectedExecutionException("Executor has been shut down");
			}
			try {
				// Waits without limit for space. Because the core size equals the maximum size, a
				// full queue always lands here rather than starting an extra thread.
				executor.getQueue().put(task);
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the submitting thread still sees the interrupt
				// after catching the rejection.
				Thread.currentThread().interrupt();
				throw new RejectedExecutionException("Interrupted while waiting for a free place in the queue", e);
			}
			// The pool may have been shut down while waiting; the task is then taken back.
			if (executor.isShutdown() && executor.remove(task)) {
				throw new RejectedExecutionException("Executor has been shut down");
			}
		}
	};

	/**
	 * @param poolSize number of threads (core and maximum)
	 * @param keepAliveTime time an idle thread is kept
	 * @param unit unit of keepAliveTime
	 * @param workQueue bounded queue of waiting tasks
	 * @param threadFactory factory of the pool threads
	 */
	public BlockingThreadPoolExecutor(int poolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		// Core and maximum size are both poolSize, so the pool never grows past poolSize threads
		// and the queue capacity is the only buffer.
		super(poolSize, poolSize, keepAliveTime, unit, workQueue, threadFactory, BLOCKING_HANDLER);
	}

	@Override
	protected void afterExecute(Runnable task, Throwable failure) {
		// The failure is non-null only for tasks passed to execute. Tasks from submit keep their
		// exception in the Future, so they are not logged here.
		super.afterExecute(task, failure);
		if (failure != null) {
			logger.error("Task " + task + " failed", failure);
		}
	}
}
