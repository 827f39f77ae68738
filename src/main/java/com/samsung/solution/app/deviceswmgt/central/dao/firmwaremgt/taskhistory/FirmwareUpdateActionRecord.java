/*
 * Carries the persisted details of one firmware update action, each field mapped to a column by
 * its annotation: the firmware's repository, name, version and size, an optional file name,
 * engine, NIC and OS versions captured before and after the update, a user id and a progress
 * value. Repository, name, version and size are declared non-nullable, and the other columns
 * accept null. FirmwareUpdateActionRecordManager overwrites the version and progress values of a
 * stored record by id and reads the record back as this type.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import javax.persistence.Column;

public class FirmwareUpdateActionRecord extends ActionRecord {
	private static final long serialVersionUID = -6718556118261500748L;
	@Column(name = "rep_name", nullable = false)
	private String repositoryName;
	@Column(name = "name", nullable = false)
	private String name;	
	@Column(name = "version", nullable = false)
	private String version;
	/**
	 * Primitive long, so an unset size is written as 0 rather than null, which keeps the non-null
	 * column satisfied.
	 */
	@Column(name = "fw_update_size", nullable = false)
	private long size;
	@Column(name = "file_name", nullable = true)
	private String fileName;
	/**
	 * The manager's full update path replaces all six before/after version fields together, and
	 * its progress-only path leaves all six alone.
	 */
	@Column(name = "bef_eng_ver", nullable = true)
	private String beforeEngineVersion;
	@Column(name = "bef_nic_ver", nullable = true)
	private String beforeNicVersion;
	@Column(name = "bef_os_ver", nullable = true)
	private String beforeOsVersion;	
	@Column(name = "aft_eng_ver", nullable = true)
	private String afterEngineVersion;
	@Column(name = "aft_nic_ver", nullable = true)
	private String afterNicVersion;
	@Column(name = "aft_os_ver", nullable = true)
	private String afterOsVersion;	
	@Column(name = "user_id", nullable = true)
	private String userId;
	/**
	 * Also primitive, so it reads 0 until set; the manager's HQL names this property directly, so
	 * renaming it breaks both of its update queries.
	 */
	@Column(name = "progress", nullable = true)
	private  long progress;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;	
	}
	
	public long getSize() {
		return size;
	}
	
	public void setSize(long size) {
		this.size = size;
	}
	
	public String getRepositoryName() {
		return repositoryName;
	}
	
	public void setRepositoryName(String repositoryName) {
		this.repositoryName = repositoryName;
	}
	
	public String getFileName() {
		return fileName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public String getBeforeEngineVersion() {
		return beforeEngineVersion;
	}
	
	public void setBeforeEngineVersion(String beforeEngineVersion) {
		this.beforeEngineVersion = beforeEngineVersion;
	}
	
	public String getBeforeNicVersion() {
		return beforeNicVersion;
	}
	
	public void setBeforeNicVersion(String beforeNicVersion) {
		this.beforeNicVersion = beforeNicVersion;
	}
	
	public String getBeforeOsVersion() {
		return beforeOsVersion;
	}
	
	public void setBeforeOsVersion(String beforeOsVersion) {
		this.beforeOsVersion = beforeOsVersion;
	}
	
	public String getAfterEngineVersion() {
		return afterEngineVersion;
	}
	
	public void setAfterEngineVersion(String afterEngineVersion) {
		this.afterEngineVersion = afterEngineVersion;
	}

	public String getAfterNicVersion() {
		return afterNicVersion;
	}
	
	public void setAfterNicVersion(String afterNicVersion) {
		this.afterNicVersion = afterNicVersion;
	}
	
	public String getAfterOsVersion() {
		return afterOsVersion;
	}
	
	public void setAfterOsVersion(String afterOsVersion) {
		this.afterOsVersion = afterOsVersion;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public long getProgress() {
		return progress;
	}
	
	public void setProgress(long progress) {
		this.progress = progress;
	}
	
	/**
	 * Combines the file name with the device IP address inherited from ActionRecord; a null file
	 * name appears as the text null.
	 */
	@Override
	public String toString() {
		return "[FWUpd: " + this.getFileName() + " to " + this.getDeviceIpAddress() + "]";
	}
}
