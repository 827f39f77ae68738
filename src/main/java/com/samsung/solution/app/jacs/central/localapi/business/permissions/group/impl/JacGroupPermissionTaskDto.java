/*
 * Carries the permissions of one user group on one device together with the name and schedule of
 * the task that applies them, as a plain mutable bean with no logic. It overrides neither equals
 * nor hashCode, so two instances compare by identity even when every field matches.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.group.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.group.IJacGroupPermissionTaskDto;

/**
 * Permissions of one user group on one device as shown and edited in the UI, with the schedule of the task that applies them.
 */
public class JacGroupPermissionTaskDto implements IJacGroupPermissionTaskDto {

	private Long deviceId;
	private Long groupId;
	/**
	 * The permission values per job type are kept as strings; nothing here checks their format or
	 * parses them into numbers.
	 */
	private String printColor;
	private String printMono;
	private String copyColor;
	private String copyMono;
	private String scan;
	private String fax;
	private String taskName;
	/**
	 * Primitive flag, so an instance that never had it set reads as not scheduled.
	 */
	private boolean scheduled;
	/**
	 * Start and end times are kept as strings without parsing, so nothing here checks that the end
	 * lies after the start or that either is set when scheduled is true.
	 */
	private String taskStartTime;
	private String taskEndTime;
	/**
	 * Like the per-type values, the limit and usage count are strings, so any comparison between
	 * them must parse both first.
	 */
	private String permissionLimit;
	private String usageCount;

	@Override
	public Long getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public Long getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Override
	public String getPrintColor() {
		return printColor;
	}

	@Override
	public void setPrintColor(String printColor) {
		this.printColor = printColor;
	}

	@Override
	public String getPrintMono() {
		return printMono;
	}

	@Override
	public void setPrintMono(String printMono) {
		this.printMono = printMono;
	}

	@Override
	public String getCopyColor() {
		return copyColor;
	}

	@Override
	public void setCopyColor(String copyColor) {
		this.copyColor = copyColor;
	}

	@Override
	public String getCopyMono() {
		return copyMono;
	}

	@Override
	public void setCopyMono(String copyMono) {
		this.copyMono = copyMono;
	}

	@Override
	public String getScan() {
		return scan;
	}

	@Override
	public void setScan(String scan) {
		this.scan = scan;
	}

	@Override
	public String getFax() {
		return fax;
	}

	@Override
	public void setFax(String fax) {
		this.fax = fax;
	}

	@Override
	public String getTaskName() {
		return taskName;
	}

	@Override
	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	@Override
	public boolean isScheduled() {
		return scheduled;
	}

	@Override
	public void setScheduled(boolean scheduled) {
		this.scheduled = scheduled;
	}

	@Override
	public String getTaskStartTime() {
		return taskStartTime;
	}

	@Override
	public void setTaskStartTime(String taskStartTime) {
		this.taskStartTime = taskStartTime;
	}

	@Override
	public String getTaskEndTime() {
		return taskEndTime;
	}

	@Override
	public void setTaskEndTime(String taskEndTime) {
		this.taskEndTime = taskEndTime;
	}

	@Override
	public String getPermissionLimit() {
		return permissionLimit;
	}

	@Override
	public void setPermissionLimit(String permissionLimit) {
		this.permissionLimit = permissionLimit;
	}

	@Override
	public String getUsageCount() {
		return usageCount;
	}

	@Override
	public void setUsageCount(String usageCount) {
		this.usageCount = usageCount;
	}

}
