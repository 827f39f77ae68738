/*
 * A plain value holder. One constructor fills every field except the id, the other leaves all
 * fields null, and each field has a getter and a setter.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

/**
 * One recorded level of a marker supply of a device: which supply (type and colorant), its level
 * (percent) and when it was read. The field names are the property names the level repository
 * queries by.
 */
public class MarkerSuppliesLevelHistoryRecord {

	/**
	 * Not set by the five-argument constructor; stays null until setId is called.
	 */
	private Long id;

	private Long deviceId;

	private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;

	private String colorantValue;

	private Long level;

	/**
	 * The moment the level was read, as given by the caller; the constructor and setter keep the
	 * Calendar passed in, not a copy.
	 */
	private Calendar time;

	/**
	 * Leaves every field null, for code that fills the record through the setters.
	 */
	public MarkerSuppliesLevelHistoryRecord() {
	}

	public MarkerSuppliesLevelHistoryRecord(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType,
			String colorantValue, Long level, Calendar time) {
		this.deviceId = deviceId;
		this.suppliesType = suppliesType;
		this.colorantValue = colorantValue;
		this.level = level;
		this.time = time;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
		return suppliesType;
	}

	public void setSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType) {
		this.suppliesType = suppliesType;
	}

	public String getColorantValue() {
		return colorantValue;
	}

	public void setColorantValue(String colorantValue) {
		this.colorantValue = colorantValue;
	}

	public Long getLevel() {
		return level;
	}

	public void setLevel(Long level) {
		this.level = level;
	}

	public Calendar getTime() {
		return time;
	}

	public void setTime(Calendar time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Prints the time as a Date and tolerates a null time, since Calendar's own toString is
		// long and hard to read.
		return "MarkerSuppliesLevelHistoryRecord [id=" + id + ", deviceId=" + deviceId + ", suppliesType=" + suppliesType
				+ ", colorantValue=" + colorantValue + ", level=" + level + ", time="
				+ (time == null ? null : time.getTime()) + "]";
	}
}
