/*
 * Polls this JVM's own process CPU usage in an endless loop and caches the newest reading for
 * other threads. run is meant to occupy a dedicated thread, while getLastProcessCPULoad only reads
 * the cached field. The process id comes from the runtime name and is passed as text to
 * JmxSystemUtils.
 */
package com.samsung.solution.app.widget.serverhealth.central.business.utils.cpu;

import com.samsung.solution.app.widget.serverhealth.central.business.EmptyResultException;
import com.samsung.solution.app.widget.serverhealth.central.business.utils.JmxSystemUtils;

import java.lang.management.ManagementFactory;
import java.util.concurrent.TimeUnit;

import org.osgi.service.log.LogService;

public class CpuProcessTimesCollector implements Runnable {

	private final LogService logService;
	private final int pollInterval;

	public CpuProcessTimesCollector(int pollInterval, LogService logService) {
		super();
		this.logService = logService;
		this.pollInterval = pollInterval;
	}

	// The runtime name has the form "pid@host"
	private Long getProcessId() {
		String jvmName = ManagementFactory.getRuntimeMXBean().getName();
		int index = jvmName.indexOf('@');
		// For a name like "1234@host" this yields 1234; a name without '@' makes substring(0, -1)
		// throw.
		return new Long(jvmName.substring(0, index));
	}

	/**
	 * Stays -1 until the first successful reading.
	 */
	private double lastProcessCpuLoad = -1;

	public void run() {
		// Never exits: an interrupt is only logged, and polling resumes.
		while (true) {
			try {

				lastProcessCpuLoad = JmxSystemUtils.getProcessCpuUsage(getProcessId().toString());

				Thread.sleep(pollInterval);
			} catch (InterruptedException e) {
				logService.log(LogService.LOG_DEBUG, "Process CPU time collection error", e);
			} catch (EmptyResultException e) {
				// An empty result keeps the previous reading and waits pollInterval milliseconds
				// before retrying.
				try {
					TimeUnit.MILLISECONDS.sleep(pollInterval);
				} catch (InterruptedException ee) {
					logService.log(LogService.LOG_DEBUG, "Process CPU time collection error (interupt exception)", ee);
				}
			}
		}

	}

	public double getLastProcessCPULoad() {
		return lastProcessCpuLoad;
	}
}
