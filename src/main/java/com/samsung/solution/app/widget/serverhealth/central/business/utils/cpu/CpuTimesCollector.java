/*
 * Polls system-wide CPU usage through JmxSystemUtils in an endless loop on its own thread. It
 * caches the latest value for getLastCPULoad, which returns -1 until a poll succeeds.
 */
package com.samsung.solution.app.widget.serverhealth.central.business.utils.cpu;

import com.samsung.solution.app.widget.serverhealth.central.business.EmptyResultException;
import com.samsung.solution.app.widget.serverhealth.central.business.utils.JmxSystemUtils;

import java.util.concurrent.TimeUnit;

import org.osgi.service.log.LogService;

public class CpuTimesCollector implements ICpuTimesCollector {

	private final int pollInterval;
	private final LogService logService;
	  
	public CpuTimesCollector(int pollInterval, LogService logService) {
		super();
		this.logService = logService;
		this.pollInterval = pollInterval;
	}

	private double lastCpuLoad = -1;

	public void run() {
		while (true) {
			try {
				// On an EmptyResultException this assignment is skipped, so the last good reading
				// is kept.
				lastCpuLoad = JmxSystemUtils.getCpuUsage();

				// pollInterval is in milliseconds.
				Thread.sleep(pollInterval);
			} catch (InterruptedException e) {
				logService.log(LogService.LOG_DEBUG, "CPU time collection error", e);
			} catch (EmptyResultException e) {
				try {
					TimeUnit.MILLISECONDS.sleep(pollInterval);
				} catch (InterruptedException ee) {
					logService.log(LogService.LOG_DEBUG, "CPU time collection error (interupt exception)", ee);
				}
			}
		}

	}

	public double getLastCPULoad() {
		return lastCpuLoad;
	}
}
