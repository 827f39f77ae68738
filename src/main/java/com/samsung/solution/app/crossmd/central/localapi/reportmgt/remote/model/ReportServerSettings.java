package com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.model;

import com.samsung.solution.app.crossmd.central.localapi.reportmgt.remote.IReportServerSettings;

import java.util.Calendar;

/**
 * Persistent settings of one remote report server (Hibernate entity). The status is not stored:
 * it is computed from the last access time each time the servers are listed.
 */
public class ReportServerSettings implements IReportServerSettings {

	private Long id;

	private String name;

	private String url;

	private Calendar lastAccessTime;

	private String description;

	private String login;

	private String password;

	private Long deviceCount;

	/**
	 * Transient: set by the manager from the last access time.
	 */
	private transient String status;

	public ReportServerSettings() {
	}

	/**
	 * Copies every field of the given settings, so the copy can be normalized and saved without
	 * touching the caller's object.
	 */
	public ReportServerSettings(IReportServerSettings settings) {
		this.id = settings.getId();
		this.name = settings.getName();
		this.url = settings.getUrl();
		this.lastAccessTime = settings.getLastAccessTime();
		this.description = settings.getDescription();
		this.login = settings.getLogin();
		this.password = settings.getPassword();
		// The status is copied too, although it is not stored.
		this.status = settings.getStatus();
		this.deviceCount = settings.getDeviceCount();
	}

	@Override
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public Calendar getLastAccessTime() {
		return lastAccessTime;
	}

	public void setLastAccessTime(Calendar lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	@Override
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public Long getDeviceCount() {
		return deviceCount;
	}

	public void setDeviceCount(Long deviceCount) {
		this.deviceCount = deviceCount;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Uses instanceof rather than getClass, so subclass instances can compare equal.
		if (!(obj instanceof ReportServerSettings)) {
			return false;
		}
		ReportServerSettings other = (ReportServerSettings) obj;
		// Identity is the database id only. Two unsaved objects (null id) are equal only when they
		// are the same object.
		return id != null && id.equals(other.id);
	}

	@Override
	public int hashCode() {
		// Unsaved objects hash by identity, so the hash changes once an id is assigned.
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}

	/**
	 * The password is left out so it never reaches a log.
	 */
	@Override
	public String toString() {
		return "ReportServerSettings[id=" + id + ", name=" + name + ", url=" + url + ", login=" + login + "]";
	}
}
