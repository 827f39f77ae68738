/*
 * Holds one recovery-time statistic for a device and its group, keyed by an integer trouble code.
 * It records how many troubles with that code occurred and their average and maximum time, stamped
 * with a Calendar.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Calendar;

/**
 * Raw data of recovery time by alert
 *
 */
public class DeviceRecoveryTimeByAlertHistoryRecord {

	/**
	 * id, the count and the times are primitive longs that read 0 until set, while device, group
	 * and trouble code are boxed and read null.
	 */
	private long id;
	
	/**
	 * deviceId is public as well as reachable through its accessors, so it can be changed without
	 * calling the setter.
	 */
	public Long deviceId;
	
	private  Long  deviceGroupId;
	
	private  Integer troubleCode;
	
	private long  troubleCount;

	private long averageTime;

	private long  maximumTime;

	private Calendar time;
	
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
	public Integer getTroubleCode() {
		return troubleCode;
	}
	public void setTroubleCode(Integer troubleCode) {
		this.troubleCode = troubleCode;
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
