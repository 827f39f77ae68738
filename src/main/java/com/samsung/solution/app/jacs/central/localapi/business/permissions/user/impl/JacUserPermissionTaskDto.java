/*
 * Carries one user's permission values on one device, plus the name and timing of the task that
 * applies them, between UI and service, with plain getters and setters and no checks of its own.
 * Every permission, limit, count and time field is a String, so any format rule on those values is
 * up to whoever fills or reads the object. It does not override equals or hashCode, so two
 * instances with the same values stay distinct in sets and maps.
 */
package com.samsung.solution.app.jacs.central.localapi.business.permissions.user.impl;

import com.samsung.solution.app.jacs.central.localapi.business.permissions.user.IJacUserPermissionTaskDto;

/**
 * Permissions of one user on one device as shown and edited in the UI, with the schedule of the task that applies them.
 */
public class JacUserPermissionTaskDto implements IJacUserPermissionTaskDto {

	private Long deviceId;
	private Long userId;
	/**
	 * The six function fields hold one value each for color print, mono print, color copy, mono
	 * copy, scan and fax; their allowed values are not checked here.
	 */
	private String printColor;
	private String printMono;
	private String copyColor;
	private String copyMono;
	private String scan;
	private String fax;
	/**
	 * Limit and usage count are text, so a caller comparing them has to parse them first and
	 * decide how to treat null or non-numeric text.
	 */
	private String permissionLimit;
	private String usageCount;
	private String taskName;
	/**
	 * A primitive, so a new instance reads as not scheduled until setScheduled(true) is called.
	 */
	private boolean scheduled;
	/**
	 * Start and end times are held as unparsed text in whatever format the producer writes.
	 */
	private String taskStartTime;
	private String taskEndTime;

	@Override
	public Long getDeviceId() {
		return deviceId;
	}

	@Override
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	@Override
	public Long getUserId() {
		return userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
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

}
