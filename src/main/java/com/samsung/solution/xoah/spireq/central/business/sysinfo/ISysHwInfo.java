/*
 * Contract for any source of a hardware-derived identifier for the current machine.
 */
package com.samsung.solution.xoah.spireq.central.business.sysinfo;

public interface ISysHwInfo {
	public String getSystemHardwareId();	
}
