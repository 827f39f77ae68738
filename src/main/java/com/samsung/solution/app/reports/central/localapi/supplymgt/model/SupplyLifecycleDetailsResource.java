/*
 * Holds one supply's lifecycle record for a device group as a bean that implements
 * IForeignResource, so callers can read its values by property id. Each public IProperty constant
 * carries the bean name of one field, and getPropertyValue turns such an id into a reflective
 * getter call through PropertyUtils once the id passes the supportedProperties check. Values come
 * only from setters called after the no-argument constructor, and nothing here is derived, so a
 * property read returns whatever a setter last stored, or null. The resource reports the IDevice
 * class name, has no managed domain id and rejects requests for a user resource id.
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

public class SupplyLifecycleDetailsResource implements IForeignResource  {

	/**
	 * Returned by getResourceId and written only through setResourceIdId; no readable property id
	 * reaches it through getPropertyValue.
	 */
	private Long resourceId;
	/**
	 * Reachable only through getForeignResourceId; no property id in supportedProperties maps to
	 * it.
	 */
	private Long foreignResourceId;
	/**
	 * Read through the unprefixed "deviceGroupId" id, which PropertyUtils resolves to
	 * getDeviceGroupId.
	 */
	private Long deviceGroupId;

	private IMarkerSupplies.MarkerSuppliesTypeEnum supplyLifecycleDetailsSuppliesType ;
	private String supplyLifecycleDetailsColorantValue ;
	/**
	 * The four page-count fields are plain Long values set by the caller; the class neither checks
	 * nor sums them.
	 */
	private Long supplyLifecycleDetailsPageCountOnInstall  ;
	private Long supplyLifecycleDetailsPageCountFromInstallToLow  ;
	private Long supplyLifecycleDetailsPageCountFromLowToEmpty  ;
	private Long supplyLifecycleDetailsPageCountFromEmptyToReplace  ;
	/**
	 * The five Calendar fields are stored as the references the setters receive and are returned
	 * as-is by the getters.
	 */
	private Calendar supplyLifecycleDetailsInstallTime  ;
	private Calendar supplyLifecycleDetailsFirstUsedTime;
	private Calendar supplyLifecycleDetailsLowTime  ;
	private Calendar supplyLifecycleDetailsEmptyTime  ;
	private Calendar supplyLifecycleDetailsReplaceTime  ;
	private String supplyLifecycleDetailsCSerialNumber ;

	/**
	 * The Integer and Long fields from here on each have their own property id and are also in
	 * supportedProperties.
	 */
	private Integer supplyLifecycleDetailsAverageCoverage;
	private Integer supplyLifecycleDetailsReplaceCount;
	private Long supplyLifecycleDetailsImpressions;
	private String supplyLifecycleDetailsModelId;
	

	/**
	 * Every prefixed id name must equal a bean property name: "supplyLifecycleDetails" +
	 * "InstallTime" gives "supplyLifecycleDetailsInstallTime", which PropertyUtils reads through
	 * getSupplyLifecycleDetailsInstallTime; renaming a getter without its id breaks that lookup.
	 */
	private static final String PREFIX = "supplyLifecycleDetails";
	/**
	 * Named "resourceId" but left out of supportedProperties, so getPropertyValue with this id
	 * returns null rather than the field.
	 */
	public final static IProperty<String> ResourceId = (IProperty) new PropertyImpl("resourceId");
	/**
	 * The String type parameter on these ids is not what the getters return; DeviceGroupId, for
	 * instance, resolves to a Long.
	 */
	public final static IProperty<String> DeviceGroupId = (IProperty) new PropertyImpl("deviceGroupId");
	public final static IProperty<String> SuppliesType = (IProperty) new PropertyImpl(PREFIX + "SuppliesType");
	public final static IProperty<String> ColorantValue = (IProperty) new PropertyImpl(PREFIX + "ColorantValue");
	public final static IProperty<String> PageCountOnInstall = (IProperty) new PropertyImpl(PREFIX + "PageCountOnInstall");
	public final static IProperty<String> PageCountFromInstallToLow = (IProperty) new PropertyImpl(PREFIX + "PageCountFromInstallToLow");
	public final static IProperty<String> PageCountFromLowToEmpty = (IProperty) new PropertyImpl(PREFIX + "PageCountFromLowToEmpty");
	public final static IProperty<String> PageCountFromEmptyToReplace = (IProperty) new PropertyImpl(PREFIX + "PageCountFromEmptyToReplace");
	public final static IProperty<String> InstallTime = (IProperty) new PropertyImpl(PREFIX + "InstallTime");
	public final static IProperty<String> LowTime = (IProperty) new PropertyImpl(PREFIX + "LowTime");
	public final static IProperty<String> EmptyTime = (IProperty) new PropertyImpl(PREFIX + "EmptyTime");
	public final static IProperty<String> ReplaceTime = (IProperty) new PropertyImpl(PREFIX + "ReplaceTime");
	public final static IProperty<String> FirstUsedTime = (IProperty) new PropertyImpl(PREFIX + "FirstUsedTime");
	public final static IProperty<String> AverageCoverage = (IProperty) new PropertyImpl(PREFIX + "AverageCoverage");
	public final static IProperty<String> ReplaceCount = (IProperty) new PropertyImpl(PREFIX + "ReplaceCount");
	public final static IProperty<String> Impressions = (IProperty) new PropertyImpl(PREFIX + "Impressions");
	/**
	 * Resolves to getSupplyLifecycleDetailsCSerialNumber, since bean naming keeps
	 * "supplyLifecycleDetailsCSerialNumber" as the property name.
	 */
	public final static IProperty<String> CSerialNumber = (IProperty) new PropertyImpl(PREFIX + "CSerialNumber");
	public final static IProperty<String> ModelId = (IProperty) new PropertyImpl(PREFIX + "ModelId");
	/**
	 * Only ids listed here can be read through getPropertyValue; ResourceId is absent, so it
	 * returns null there.
	 */
	public final static Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] { 
			DeviceGroupId, SuppliesType, ColorantValue, InstallTime, LowTime, EmptyTime, ReplaceTime, CSerialNumber,
			PageCountOnInstall, PageCountFromInstallToLow, PageCountFromLowToEmpty, PageCountFromEmptyToReplace,
			FirstUsedTime, AverageCoverage, ReplaceCount, Impressions, ModelId }));

	/**
	 * Leaves every field null; callers fill the record through setters before any property read.
	 */
	public SupplyLifecycleDetailsResource() {
	}

	@Override
	public String getResourceClassName() {
		// The class name reported is IDevice's, not this class's.
		return IDevice.class.getName();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		// No managed domain id is kept, so this is always null.
		return null;
	}

	@Override
	public <T> T getPropertyValue(
			IProperty<T> propertyId) {
		// Membership is decided by the list's contains, meaning by the equals of the id objects;
		// any id not listed, ResourceId included, yields null.
		if (supportedProperties.contains(propertyId) == false)
		 {
			return null;
		}
		try {
			// The id string is used as a bean property name, so the value is whatever that getter
			// returns (Long, Calendar, enum or String); the cast to T is unchecked.
			return (T) PropertyUtils.getProperty(this, propertyId.getId());
		} catch (Throwable t) {
			// Any failure of the reflective read, such as a missing or throwing getter, becomes a
			// RuntimeException that names the id and keeps the cause.
			throw new RuntimeException("getProperty failed, property id: "
					+ propertyId.getId(), t);
		}
	}

	/**
	 * The only setter for resourceId; its name is not the bean name for that field, so bean tools
	 * that look for setResourceId will not find it.
	 */
	public void setResourceIdId(Long id) {
		this.resourceId = id;
	}

	@Override
	public Long getForeignResourceId() {
		return foreignResourceId;
	}

	public void setForeignResourceId(Long foreignResourceId) {
		this.foreignResourceId = foreignResourceId;
	}

	public Long getDeviceGroupId() {
		return deviceGroupId;
	}
	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}
	public IMarkerSupplies.MarkerSuppliesTypeEnum getSupplyLifecycleDetailsSuppliesType() {
		return supplyLifecycleDetailsSuppliesType;
	}

	public void setSupplyLifecycleDetailsSuppliesType(
			IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType) {
		this.supplyLifecycleDetailsSuppliesType = suppliesType;
	}

	public String getSupplyLifecycleDetailsColorantValue() {
		return supplyLifecycleDetailsColorantValue;
	}

	public void setSupplyLifecycleDetailsColorantValue(
			String suppliesColorantValue) {
		this.supplyLifecycleDetailsColorantValue = suppliesColorantValue;
	}

	public Long getSupplyLifecycleDetailsPageCountOnInstall() {
		return supplyLifecycleDetailsPageCountOnInstall;
	}

	public void setSupplyLifecycleDetailsPageCountOnInstall(
			Long pageCountOnInstall) {
		this.supplyLifecycleDetailsPageCountOnInstall = pageCountOnInstall;
	}

	public Long getSupplyLifecycleDetailsPageCountFromInstallToLow() {
		return supplyLifecycleDetailsPageCountFromInstallToLow;
	}

	public void setSupplyLifecycleDetailsPageCountFromInstallToLow(
			Long pageCountFromInstallToLow) {
		this.supplyLifecycleDetailsPageCountFromInstallToLow = pageCountFromInstallToLow;
	}

	public Long getSupplyLifecycleDetailsPageCountFromLowToEmpty() {
		return supplyLifecycleDetailsPageCountFromLowToEmpty;
	}

	public void setSupplyLifecycleDetailsPageCountFromLowToEmpty(
			Long pageCountFromLowToEmpty) {
		this.supplyLifecycleDetailsPageCountFromLowToEmpty = pageCountFromLowToEmpty;
	}

	public Long getSupplyLifecycleDetailsPageCountFromEmptyToReplace() {
		return supplyLifecycleDetailsPageCountFromEmptyToReplace;
	}

	public void setSupplyLifecycleDetailsPageCountFromEmptyToReplace(
			Long pageCountFromEmptyToReplace) {
		this.supplyLifecycleDetailsPageCountFromEmptyToReplace = pageCountFromEmptyToReplace;
	}

	public Calendar getSupplyLifecycleDetailsInstallTime() {
		return supplyLifecycleDetailsInstallTime;
	}

	public void setSupplyLifecycleDetailsInstallTime(
			Calendar supplyLifecycleDetailsInstallTime) {
		this.supplyLifecycleDetailsInstallTime = supplyLifecycleDetailsInstallTime;
	}

	public Calendar getSupplyLifecycleDetailsLowTime() {
		return supplyLifecycleDetailsLowTime;
	}

	public void setSupplyLifecycleDetailsLowTime(Calendar supplyLifecycleDetailsLowTime) {
		this.supplyLifecycleDetailsLowTime = supplyLifecycleDetailsLowTime;
	}

	public Calendar getSupplyLifecycleDetailsEmptyTime() {
		return supplyLifecycleDetailsEmptyTime;
	}

	public void setSupplyLifecycleDetailsEmptyTime(
			Calendar supplyLifecycleDetailsEmptyTime) {
		this.supplyLifecycleDetailsEmptyTime = supplyLifecycleDetailsEmptyTime;
	}

	public Calendar getSupplyLifecycleDetailsReplaceTime() {
		return supplyLifecycleDetailsReplaceTime;
	}

	public void setSupplyLifecycleDetailsReplaceTime(
			Calendar supplyLifecycleDetailsReplaceTime) {
		this.supplyLifecycleDetailsReplaceTime = supplyLifecycleDetailsReplaceTime;
	}

	public String getSupplyLifecycleDetailsCSerialNumber() {
		return supplyLifecycleDetailsCSerialNumber;
	}

	public void setSupplyLifecycleDetailsCSerialNumber(
			String cSerialNumber) {
		this.supplyLifecycleDetailsCSerialNumber = cSerialNumber;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Returns the shared static list, the same instance for every object; it cannot be
		// modified through this reference.
		return supportedProperties;
	}
	@Override
	public Long getUserResourceId() {
		// Callers asking for a user resource id always get NotImplementedException.
		throw new NotImplementedException();
	}

	public Calendar getSupplyLifecycleDetailsFirstUsedTime() {
		return supplyLifecycleDetailsFirstUsedTime;
	}

	public void setSupplyLifecycleDetailsFirstUsedTime(
			Calendar supplyLifecycleDetailsFirstUsedTime) {
		this.supplyLifecycleDetailsFirstUsedTime = supplyLifecycleDetailsFirstUsedTime;
	}

	public Integer getSupplyLifecycleDetailsAverageCoverage() {
		return supplyLifecycleDetailsAverageCoverage;
	}

	public void setSupplyLifecycleDetailsAverageCoverage(
			Integer supplyLifecycleDetailsAverageCoverage) {
		this.supplyLifecycleDetailsAverageCoverage = supplyLifecycleDetailsAverageCoverage;
	}

	public Integer getSupplyLifecycleDetailsReplaceCount() {
		return supplyLifecycleDetailsReplaceCount;
	}

	public void setSupplyLifecycleDetailsReplaceCount(
			Integer supplyLifecycleDetailsReplaceCount) {
		this.supplyLifecycleDetailsReplaceCount = supplyLifecycleDetailsReplaceCount;
	}

	public Long getSupplyLifecycleDetailsImpressions() {
		return supplyLifecycleDetailsImpressions;
	}

	public void setSupplyLifecycleDetailsImpressions(
			Long supplyLifecycleDetailsImpressions) {
		this.supplyLifecycleDetailsImpressions = supplyLifecycleDetailsImpressions;
	}

	public String getSupplyLifecycleDetailsModelId() {
		return supplyLifecycleDetailsModelId;
	}

	public void setSupplyLifecycleDetailsModelId(
			String supplyLifecycleDetailsModelId) {
		this.supplyLifecycleDetailsModelId = supplyLifecycleDetailsModelId;
	}

}
