/*
 * Holds per-device supply lifecycle totals as an IForeignResource bean whose values are read by
 * property id. getPropertyValue checks an id against supportedProperties and then reads the getter
 * named by the id through PropertyUtils. The foreign resource id has no field of its own: its
 * getter and setter forward to deviceId, so both ids read and write the same value. Fields are
 * filled by setters after construction, and nothing is computed here.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Foreign Resource for supplylifecycle.
 *
 */
public class SupplyLifecycleResource implements IForeignResource  {

	/**
	 * Returned by getResourceId; its id is not in supportedProperties, so
	 * getPropertyValue(ResourceId) returns null.
	 */
	private Long resourceId;
	/**
	 * Backs both DeviceId and ForeignResourceId; setting either one changes what both return.
	 */
	private Long deviceId;
	private IMarkerSupplies.MarkerSuppliesTypeEnum supplyLifecycleSuppliesType ;
	private String supplyLifecycleColorantValue ;
	/**
	 * The per-entry counts here and the Total fields below are stored separately, and the class
	 * never derives one from the other.
	 */
	private Long supplyLifecyclePageCountFromInstallToReplace;
	private Long supplyLifecycleNumberOfReplacements  ;
	private Calendar supplyLifecycleTime  ;
	/**
	 * The only Double field; AveragePageCount resolves to it through
	 * getSupplyLifecycleAveragePageCount.
	 */
	private Double supplyLifecycleAveragePageCount;
	private Long supplyLifecycleTotalPageCountFromInstallToReplace;
	private Long supplyLifecycleTotalNumberOfReplacements;

	/**
	 * Prefixed ids match the bean names: "supplyLifecycle" + "Time" gives "supplyLifecycleTime",
	 * read through getSupplyLifecycleTime.
	 */
	private static final String PREFIX = "supplyLifecycle";
	public final static IProperty<String> ResourceId = (IProperty) new PropertyImpl("resourceId");
	/**
	 * Resolves to getForeignResourceId, which returns deviceId, so this id and DeviceId yield the
	 * same value.
	 */
	public final static IProperty<String> ForeignResourceId = (IProperty) new PropertyImpl("foreignResourceId");
	/**
	 * Unlike the other ids, this one is typed Long, which matches its getter.
	 */
	public final static IProperty<Long> DeviceId = (IProperty) new PropertyImpl("deviceId");
	public final static IProperty<String> SuppliesType = (IProperty) new PropertyImpl(PREFIX + "SuppliesType");
	public final static IProperty<String> ColorantValue = (IProperty) new PropertyImpl(PREFIX + "ColorantValue");
	public final static IProperty<String> PageCountFromInstallToReplace = (IProperty) new PropertyImpl(PREFIX + "PageCountFromInstallToReplace");
	public final static IProperty<String> NumberOfReplacements = (IProperty) new PropertyImpl(PREFIX + "NumberOfReplacements");
	public final static IProperty<String> Time = (IProperty) new PropertyImpl(PREFIX + "Time");
	public final static IProperty<String> AveragePageCount = (IProperty) new PropertyImpl(PREFIX + "AveragePageCount");
	public final static IProperty<String> TotalPageCountFromInstallToReplace = (IProperty) new PropertyImpl(PREFIX + "TotalPageCountFromInstallToReplace");
	public final static IProperty<String> TotalNumberOfReplacements = (IProperty) new PropertyImpl(PREFIX + "TotalNumberOfReplacements");
	public final static Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] { 
			ForeignResourceId, DeviceId, SuppliesType, ColorantValue,
			PageCountFromInstallToReplace , NumberOfReplacements,
			Time, AveragePageCount, TotalPageCountFromInstallToReplace , TotalNumberOfReplacements}));

	/**
	 * Leaves every field null until the setters are called.
	 */
	public SupplyLifecycleResource() {
	}
	public void setResourceId(Long id) {
		this.resourceId = id;
	}

	public Long getForeignResourceId() {
		// Delegates instead of reading a field, so the value follows any later setDeviceId call.
		return getDeviceId();
	}
	/**
	 * Same as setDeviceId
	 */
	public void setForeignResourceId(Long foreignResourceId) {
		setDeviceId(foreignResourceId);
	}

	/**
	 * ForeignResourceId is just DeviceId.
	 */
	public Long getDeviceId() {
		return deviceId;
	}
	/**
	 * Same as setForeignResourceId
	 */
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyLifecycleSuppliesType() {
		return supplyLifecycleSuppliesType;
	}

	public void setSupplyLifecycleSuppliesType(
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType) {
		this.supplyLifecycleSuppliesType = suppliesType;
	}

	public String getSupplyLifecycleColorantValue() {
		return supplyLifecycleColorantValue;
	}

	public void setSupplyLifecycleColorantValue(
			String suppliesColorantValue) {
		this.supplyLifecycleColorantValue = suppliesColorantValue;
	}

	public Long getSupplyLifecyclePageCountFromInstallToReplace() {
		return supplyLifecyclePageCountFromInstallToReplace;
	}

	public void setSupplyLifecyclePageCountFromInstallToReplace(
                                                                Long pageCountFromInstallToReplace) {
		this.supplyLifecyclePageCountFromInstallToReplace = pageCountFromInstallToReplace;
	}

	public Calendar getSupplyLifecycleTime() {
		return supplyLifecycleTime;
	}

	public void setSupplyLifecycleTime(Calendar supplyLifecycleTime) {
		this.supplyLifecycleTime = supplyLifecycleTime;
	}

	public Double getSupplyLifecycleAveragePageCount() {
		return supplyLifecycleAveragePageCount;
	}

	public void setSupplyLifecycleAveragePageCount(
			Double supplyLifecycleAveragePageCount) {
		this.supplyLifecycleAveragePageCount = supplyLifecycleAveragePageCount;
	}

	public Long getSupplyLifecycleNumberOfReplacements() {
		return supplyLifecycleNumberOfReplacements;
	}

	public void setSupplyLifecycleNumberOfReplacements(
			Long supplyLifecycleNumberOfReplacements) {
		this.supplyLifecycleNumberOfReplacements = supplyLifecycleNumberOfReplacements;
	}

	public Long getSupplyLifecycleTotalPageCountFromInstallToReplace() {
		return supplyLifecycleTotalPageCountFromInstallToReplace;
	}

	public void setSupplyLifecycleTotalPageCountFromInstallToReplace(
			Long supplyLifecycleTotalPageCountFromInstallToReplace) {
		this.supplyLifecycleTotalPageCountFromInstallToReplace = supplyLifecycleTotalPageCountFromInstallToReplace;
	}

	public Long getSupplyLifecycleTotalNumberOfReplacements() {
		return supplyLifecycleTotalNumberOfReplacements;
	}

	public void setSupplyLifecycleTotalNumberOfReplacements(
			Long supplyLifecycleTotalNumberOfReplacements) {
		this.supplyLifecycleTotalNumberOfReplacements = supplyLifecycleTotalNumberOfReplacements;
	}

	@Override
	public String getResourceClassName() {
		// Reports the IDevice class name for this resource.
		return IDevice.class.getName();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		// No managed domain id is kept; always null.
		return null;
	}

	@Override
	public <T> T getPropertyValue(
			IProperty<T> propertyId) {
		// Ids outside supportedProperties, ResourceId included, return null without any reflective
		// call.
		if (supportedProperties.contains(propertyId) == false)
		 {
			return null;
		}
		try {
			// The id string names the getter, so the result is that getter's value; the cast to T
			// is unchecked.
			return (T) PropertyUtils.getProperty(this, propertyId.getId());
		} catch (Throwable t) {
			// Wraps any failure of the reflective read with the id in the message and the cause
			// attached.
			throw new RuntimeException("getProperty failed, property id: "
					+ propertyId.getId(), t);
		}
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// The same unmodifiable static list for every instance.
		return supportedProperties;
	}


	@Override
	public Long getUserResourceId() {
		// Always throws NotImplementedException.
		throw new NotImplementedException();
	}

}
