/*
 * Same layout as the alert-keyed recovery record, but grouped by TroubleDescriptorSeverity. For a
 * device and group, it records the trouble count and the average and maximum time for one severity
 * level at a given time.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Calendar;

import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

/**
 * Raw data of recovery time by severity
 *
 */
public class DeviceRecoveryTimeBySeverityHistoryRecord {

	private long id;
	
	/**
	 * deviceId is public as well as reachable through its accessors, so code can write it
	 * directly, bypassing the setter.
	 */
	public Long deviceId;
	
	private  Long  deviceGroupId;
	
	/**
	 * Held as the framework's severity enum, so each record covers exactly one severity constant,
	 * or none if left null.
	 */
	private TroubleDescriptorSeverity troubleSeverityLevel;
	
	private  long  troubleCount;

	private  long averageTime;

	private long  maximumTime;

	private Calendar time;
	
	/**
	 * Protected with no accessor here, so only subclasses and same-package code can read or write
	 * it.
	 */
	protected long version;
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public Long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	public Long getDeviceGroupId() {
		return deviceGroupId;
	}
	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}
	public TroubleDescriptorSeverity getTroubleSeverityLevel() {
		return troubleSeverityLevel;
	}
	public void setTroubleSeverityLevel(TroubleDescriptorSeverity troubleSeverityLevel) {
		this.troubleSeverityLevel = troubleSeverityLevel;
	}
	public long getTroubleCount() {
		return troubleCount;
	}
	public void setTroubleCount(long troubleCount) {
		this.troubleCount = troubleCount;
	}
	public long getAverageTime() {
		return averageTime;
	}
	public void setAverageTime(long averageTime) {
		this.averageTime = averageTime;
	}
	public long getMaximumTime() {
		return maximumTime;
	}
	public void setMaximumTime(long maximumTime) {
		this.maximumTime = maximumTime;
	}
	public Calendar getTime() {
		return time;
	}
	public void setTime(Calendar time) {
		this.time = time;
	}
	
}
