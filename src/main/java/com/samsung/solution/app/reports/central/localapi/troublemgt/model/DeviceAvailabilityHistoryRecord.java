/*
 * Holds one device availability history entry: the device and its group, how many times the device
 * was not available, the average and maximum durations, and a timestamp. It fits the framework's
 * foreign-resource interface by treating deviceId as the foreign key. The generic lookup methods
 * getPropertyValue and getPropertyIds return null, so the static IProperty keys name fields but
 * are not resolved by this class.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Device Availability history data
 *
 */
public class DeviceAvailabilityHistoryRecord implements IForeignResource{

	public static final IProperty<Long> ResourceId = new PropertyImpl<>("id");
	public static final IProperty<Long> DeviceId = new PropertyImpl<>("deviceId");
	public static final IProperty<Long> DeviceGroupId = new PropertyImpl<>("deviceGroupId");
	public static final IProperty<Long> DeviceNotAvailableCount = new PropertyImpl<>("deviceNotAvailableCount");
	public static final IProperty<Long> AverageTime = new PropertyImpl<>("averageTime");
	public static final IProperty<Long> MaximumTime = new PropertyImpl<>("maximumTime");
	public static final IProperty<Calendar> Time = new PropertyImpl<>("time");

	private Long id;
	private Long deviceId;
	private Long deviceGroupId;
	private Long deviceNotAvailableCount;
	/**
	 * These are primitive longs, so an unset average or maximum reads as 0, while the Long fields
	 * above read as null.
	 */
	private long averageTime;
	private long maximumTime;
	
	private Calendar time;
	
	protected long version;
	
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
	public Long getDeviceGroupId() {
		return deviceGroupId;
	}
	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}
	public Long getDeviceNotAvailableCount() {
		return deviceNotAvailableCount;
	}
	public void setDeviceNotAvailableCount(Long deviceNotAvailableCount) {
		this.deviceNotAvailableCount = deviceNotAvailableCount;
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

	@Override
	public String getResourceClassName() {
		return null;
	}

	/**
	 * The resource id is this record's own id, not the device id.
	 */
	@Override
	public Long getResourceId() {
		return getId();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		return null;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return null;
	}

	@Override
	public Long getUserResourceId() {
		return null;
	}

	/**
	 * The foreign key and deviceId are one field, so a value set through either setter is returned
	 * by both getters.
	 */
	@Override
	public Long getForeignResourceId() {
		return getDeviceId();
	}

	@Override
	public void setForeignResourceId(Long value) {
		setDeviceId(value);
	}
	
}
