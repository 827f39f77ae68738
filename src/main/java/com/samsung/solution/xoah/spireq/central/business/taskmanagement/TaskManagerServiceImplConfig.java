package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool settings for the task manager.
 *
 */
public class TaskManagerServiceImplConfig {
	/**
	 * These fields mirror the ThreadPoolExecutor constructor arguments. Nothing checks them here,
	 * so the executor's own range rules decide whether a combination is accepted.
	 */
	private int corePoolSize;
	private int maximumPoolSize;
	private long keepAliveTime;
	private TimeUnit unit;
	/**
	 * Every executor built from this config takes this same queue instance. A bounded queue caps
	 * how many tasks can wait before threads above the core size are started.
	 */
	private BlockingQueue<Runnable> workQueue;

	/*
	 * setter/getter
	 */
	public int getCorePoolSize() {
		return corePoolSize;
	}

	/**
	 * @param corePoolSize
	 *            The corePoolSize to set.
	 */
	public void setCorePoolSize(int corePoolSize) {
		this.corePoolSize = corePoolSize;
	}

	public int getMaximumPoolSize() {
		return maximumPoolSize;
	}

	/**
	 * @param maximumPoolSize
	 *            The maximumPoolSize to set.
	 */
	public void setMaximumPoolSize(int maximumPoolSize) {
		this.maximumPoolSize = maximumPoolSize;
	}

	public long getKeepAliveTime() {
		return keepAliveTime;
	}

	/**
	 * @param keepAliveTime
	 *            The keepAliveTime to set.
	 */
	public void setKeepAliveTime(long keepAliveTime) {
		this.keepAliveTime = keepAliveTime;
	}

	public TimeUnit getUnit() {
		return unit;
	}

	/**
	 * @param unit
	 *            The unit to set.
	 */
	public void setUnit(TimeUnit unit) {
		this.unit = unit;
	}

	public BlockingQueue<Runnable> getWorkQueue() {
		return workQueue;
	}

	/**
	 * @param workQueue
	 *            The workQueue to set.
	 */
	public void setWorkQueue(BlockingQueue<Runnable> workQueue) {
		this.workQueue = workQueue;
	}

}
