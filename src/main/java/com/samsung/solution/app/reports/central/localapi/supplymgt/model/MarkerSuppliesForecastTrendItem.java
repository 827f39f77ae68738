/*
 * Carries one point of a supply-level trend. It names the device and the supply by type, colorant
 * and serial number, and holds when the reading was taken and the level at that time. Each static
 * property's id equals the name of a field that has a matching getter and setter. The class holds
 * no logic beyond those accessors.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Item of trend specifying the marker supplies level history over time.
 */
public class MarkerSuppliesForecastTrendItem {
	
	
	public final static IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId"); 

	public final static IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId"); 
	
	/**
	 * Supply type and colorant are kept as plain strings here, unlike the enum-typed supply type
	 * of the forecast record.
	 */
	public final static IProperty<String> SupplyType = new PropertyImpl<String>("supplyType"); 

	public final static IProperty<String> ColorantValue = new PropertyImpl<String>("colorantValue"); 

	public final static IProperty<String> SerialNumber = new PropertyImpl<String>("serialNumber"); 
	
	/**
	 * The time the level was recorded. Together with currentLevel it forms one point of the trend.
	 */
	public final static IProperty<Calendar> UpdateTime = new PropertyImpl<Calendar>("updateTime");
	
	public final static IProperty<Long> CurrentLevel = new PropertyImpl<Long>("currentLevel");

	private Long resourceId;
	private Long deviceId;
	private String supplyType;
	private String colorantValue;
	private String serialNumber;
	// update time
	private Calendar updateTime;
	// percents of supplies fulfillment
	private Long currentLevel;
	
	
	public Long getResourceId() {
		return resourceId;
	}
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	
	public Long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public String getSupplyType() {
		return supplyType;
	}
	public void setSupplyType(String supplyType) {
		this.supplyType = supplyType;
	}

	public String getColorantValue() {
		return colorantValue;
	}
	public void setColorantValue(String colorantValue) {
		this.colorantValue = colorantValue;
	}
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	public Calendar getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(Calendar updateTime) {
		this.updateTime = updateTime;
	}
	public Long getCurrentLevel() {
		return currentLevel;
	}
	public void setCurrentLevel(Long currentLevel) {
		this.currentLevel = currentLevel;
	}
	
	
}
