/*
 * Carries aggregated availability figures for one device group at one time (count, average time
 * and maximum time) as a framework foreign resource keyed by foreignResourceId. Generic readers go
 * through getPropertyValue. It resolves a listed IProperty by passing its id to Commons BeanUtils,
 * so each id must match a public getter name. That is why the id strings keep the avilability
 * spelling of the fields and accessors.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class DeviceAvailabilityResource implements IForeignResource {

	private Long resourceId;
	private Long foreignResourceId;
	
	private Long    avilabilityDeviceGroupId;
	private Calendar avilabilityTime;
	private Long    avilabilityCount;
	private Long    avilabilityAverageTime;
	private Long    avilabilityMaximumTime;
	private long    version;

	public static final IProperty<Long> ForeignResourceId = new PropertyImpl<>("foreignResourceId");
	public static final IProperty<Long> DeviceGroupId = new PropertyImpl<>("avilabilityDeviceGroupId");
	public static final IProperty<Calendar> Time = new PropertyImpl<>("avilabilityTime");
	public static final IProperty<Long> Count = new PropertyImpl<>("avilabilityCount");
	public static final IProperty<Long> AverageTime = new PropertyImpl<>("avilabilityAverageTime");
	public static final IProperty<Long> MaximumTime = new PropertyImpl<>("avilabilityMaximumTime");

	/**
	 * Fixed, read-only list of the readable keys, also returned by getPropertyIds. resourceId is
	 * not in it, so it can only be read through getResourceId.
	 */
	public static final Collection<IProperty<?>> supportedProperties =
			Collections.unmodifiableList(
					Arrays.asList(
							ForeignResourceId,
							DeviceGroupId,
							Time,
							Count,
							AverageTime,
							MaximumTime));

	@Override
	public String getResourceClassName() {
		return DeviceAvailabilityResource.class.getName();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {

		if( ! supportedProperties.contains(property)) { // only supported properties are read
			return null;
		}
		// PropertyUtils turns an id such as avilabilityCount into a call to getAvilabilityCount().
		// Any failure, including a missing getter, is rethrown unchecked with the id in the
		// message, so a renamed accessor breaks when the value is read rather than at compile
		// time.
		try {
			@SuppressWarnings("unchecked")
			T p = (T) PropertyUtils.getProperty(this, property.getId());
			return p;
		} catch (Throwable e) {
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		// Any call fails with NotImplementedException, so callers cannot get a user id from this
		// resource.
		throw new NotImplementedException();
	}

	@Override
	public Long getForeignResourceId() {
		return foreignResourceId;
	}

	/**
	 * The no-arg constructor lets the object be created empty and filled through setters, as bean
	 * tools require.
	 */
	public DeviceAvailabilityResource() {
	}

	public void setResourceId(Long id) {
		this.resourceId = id;
	}

	public void setForeignResourceId(Long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	public void setAvilabilityDeviceGroupId(Long avilabilityDeviceGroupId) {
		this.avilabilityDeviceGroupId = avilabilityDeviceGroupId;
	}

	public Long getAvilabilityDeviceGroupId() {
		return avilabilityDeviceGroupId;
	}

	public void setAvilabilityTime(Calendar avilabilityTime) {
		this.avilabilityTime = avilabilityTime;
	}

	public Calendar getAvilabilityTime() {
		return avilabilityTime;
	}

	public void setAvilabilityCount(Long avilabilityCount) {
		this.avilabilityCount = avilabilityCount;
	}

	public Long getAvilabilityCount() {
		return avilabilityCount;
	}

	public void setAvilabilityAverageTime(Long avilabilityAverageTime) {
		this.avilabilityAverageTime = avilabilityAverageTime;
	}

	public Long getAvilabilityAverageTime() {
		return avilabilityAverageTime;
	}

	public void setAvilabilityMaximumTime(Long avilabilityMaximumTime) {
		this.avilabilityMaximumTime = avilabilityMaximumTime;
	}
 
	public Long getAvilabilityMaximumTime() {
		return avilabilityMaximumTime;
	}
}
