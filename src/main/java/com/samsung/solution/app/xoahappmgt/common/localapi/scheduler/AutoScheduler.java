package com.samsung.solution.app.xoahappmgt.common.localapi.scheduler;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;

/**
 * Runs a task at a fixed rate, started when the bean is initialized and stopped when it is destroyed.
 */
public class AutoScheduler implements InitializingBean, DisposableBean {

	/** Scheduler object */
	private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;

	/** Task to be executed */
	private Runnable command;

	/** Initial waiting time in seconds to start the given task */
	private long initDelay;

	/** Scheduling period in seconds */
	private long period;


	/**
	 * Instantiates a new auto scheduler.
	 *
	 * @param scheduledThreadPoolExecutor the scheduled thread pool executor
	 * @param command the task to execute
	 * @param initDelay the initial delay
	 * @param period the period
	 */
	public AutoScheduler(
			ScheduledThreadPoolExecutor scheduledThreadPoolExecutor,
			Runnable command,
			long initDelay,
			long period) {

		// The executor is injected and owned by this bean, because destroy shuts it down.
		this.scheduledThreadPoolExecutor = scheduledThreadPoolExecutor;
		this.command = command;
		this.initDelay = initDelay;
		this.period = period;
	}


	@Override
	public void afterPropertiesSet() throws Exception {

		// Both delays are in seconds, for example initDelay 10 and period 60 give runs at 10 s, 70
		// s, 130 s and so on. A period of zero or less makes scheduleAtFixedRate throw, which
		// fails bean initialization.
		scheduledThreadPoolExecutor.scheduleAtFixedRate(command, initDelay, period, TimeUnit.SECONDS);

	}

	@Override
	public void destroy() throws Exception {

		// shutdownNow also stops every other task on this executor and interrupts any running one,
		// so the executor must not be shared.
		scheduledThreadPoolExecutor.shutdownNow();

	}

}
