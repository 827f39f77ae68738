/*
 * Carries a single status figure, a device count, which stays null until set.
 */
package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.dto;

public class ReportServerStatus {

	private Long deviceCount;

	public Long getDeviceCount() {
		return this.deviceCount;
	}

	public void setDeviceCount(Long deviceCount) {
		this.deviceCount = deviceCount;
	}
}
