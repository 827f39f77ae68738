/*
 * Runnable whose run loop keeps the latest CPU load for getLastCPULoad.
 */
package com.samsung.solution.app.widget.serverhealth.central.business.utils.cpu;

public interface ICpuTimesCollector extends Runnable {

	double getLastCPULoad();
}
