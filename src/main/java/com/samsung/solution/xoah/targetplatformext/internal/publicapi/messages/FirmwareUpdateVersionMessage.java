/*
 * Records, for one firmware update identified by id, the engine, NIC and OS version strings from
 * before and after the update, together with a progress value. Every field is a plain
 * getter/setter pair. The version strings default to null, and the primitive longs default to 0.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

public class FirmwareUpdateVersionMessage {
	/**
	 * Primitive long, so an id that was never set reads as 0 and cannot be told apart from a real
	 * id of 0.
	 */
	private long id;
	private String beforeEngineVersion;
	private String beforeNicVersion;
	private String beforeOsVersion;
	private String afterEngineVersion;
	private String afterNicVersion;
	private String afterOsVersion;
	/**
	 * Any long is stored as given; no range is enforced for it here.
	 */
	private long progress;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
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
	public long getProgress() {
		return progress;
	}
	public void setProgress(long progress) {
		this.progress = progress;
	}
	

	
}
