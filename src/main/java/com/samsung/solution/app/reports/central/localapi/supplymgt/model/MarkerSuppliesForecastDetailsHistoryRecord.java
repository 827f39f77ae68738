/*
 * Presents one device supply forecast row as a foreign resource keyed by device id: group, model
 * name, supply type, colorant and expected replacement date. Three fixed property lists decide
 * what can be read. getPropertyIds advertises only the four plain properties. getPropertyValue
 * checks the Day list for ids containing "Day" and the Month list otherwise, then maps the
 * suffixed id onto the plain bean getter by reflection. A property outside the chosen list yields
 * null rather than an error.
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
 * MarkerSuppliesForecastDetailsHistoryRecord
 * Marker supplies forecast record of a device. Properties with a "Day" or "Month" suffix
 * resolve to the same fields as their plain counterparts.
 */

public class MarkerSuppliesForecastDetailsHistoryRecord implements IForeignResource {

    /**
     * DeviceId and DeviceGroupId appear in none of the lists below, so getPropertyValue returns
     * null for them. The group id can be read only through its Day or Month variant.
     */
    public final static IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");
    public final static IProperty<Long> DeviceGroupId = new PropertyImpl<Long>("deviceGroupId");
    public final static IProperty<String> DeviceModelName = new PropertyImpl<String>("deviceModelName");
    public final static IProperty<String> ColorantValue = new PropertyImpl<String>("colorantValue");
    public final static IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType = new PropertyImpl<IMarkerSupplies.MarkerSuppliesTypeEnum>("suppliesType");
    public final static IProperty<Calendar> ExpectedReplacementDate = new PropertyImpl<Calendar>("expectedReplacementDate");

    // day
    public final static IProperty<String> DeviceGroupIdDay = new PropertyImpl<String>("deviceGroupIdDay");

    public final static IProperty<String> DeviceModelNameDay = new PropertyImpl<String>("deviceModelNameDay");

    public final static IProperty<String> ColorantValueDay = new PropertyImpl<String>("colorantValueDay");

    public final static IProperty<String> SuppliesTypeDay = new PropertyImpl<String>("suppliesTypeDay");

    public final static IProperty<Calendar> ExpectedReplacementDateDay = new PropertyImpl<Calendar>(
	    "expectedReplacementDateDay");

    // month
    public final static IProperty<String> DeviceGroupIdMonth = new PropertyImpl<String>("deviceGroupIdMonth");

    public final static IProperty<String> DeviceModelNameMonth = new PropertyImpl<String>("deviceModelNameMonth");

    public final static IProperty<String> ColorantValueMonth = new PropertyImpl<String>("colorantValueMonth");

    public final static IProperty<String> SuppliesTypeMonth = new PropertyImpl<String>("suppliesTypeMonth");

    public final static IProperty<Calendar> ExpectedReplacementDateMonth = new PropertyImpl<Calendar>(
	    "expectedReplacementDateMonth");
    
	/**
	 * Consulted only for ids containing "Day". The plain properties listed here lack "Day", so
	 * they are checked against the month list instead and never reach this one.
	 */
	@SuppressWarnings("rawtypes")
	public final static Collection<IProperty<?>> daySupportedProperties = Collections.unmodifiableList(Arrays.asList(
			(IProperty<?>) DeviceGroupIdDay,		
			SuppliesTypeDay,
			ColorantValueDay,
			DeviceModelNameDay,
			ExpectedReplacementDateDay,
			SuppliesType,
			ColorantValue,
			DeviceModelName,
			ExpectedReplacementDate
    ));


	/**
	 * Consulted for every id without "Day", which includes the plain properties. For those,
	 * removing "Month" changes nothing and the getter is found directly.
	 */
	@SuppressWarnings("rawtypes")
	public final static Collection<IProperty<?>> monthSupportedProperties = Collections.unmodifiableList(Arrays.asList(
			(IProperty<?>) DeviceGroupIdMonth,		
			SuppliesTypeMonth,
			ColorantValueMonth,
			DeviceModelNameMonth,
			ExpectedReplacementDateMonth,
			SuppliesType,
			ColorantValue,
			DeviceModelName,
			ExpectedReplacementDate
    ));


	/**
	 * Returned by getPropertyIds. The suffixed variants can be read but are not advertised.
	 */
	public final static Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(Arrays.asList(
			SuppliesType,
			ColorantValue,
			DeviceModelName,
			ExpectedReplacementDate
    ));
	
    private Long resourceId;

    // device id
    private Long deviceId;

    // device group id
    private Long deviceGroupId;

    // device model
    private String deviceModelName;

    // marker supplies
    private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;

    // colorant value
    private String colorantValue;

    // date of expected replacement
    private Calendar expectedReplacementDate;

    // version
    private long version;

    /**
     * Reports the device class as the resource class, which matches getForeignResourceId returning
     * the device id.
     */
    @Override
    public String getResourceClassName() {
	return IDevice.class.getName();
    }

    @Override
    public Long getResourceId() {
	return resourceId;
    }

    /**
     * Always null, because the record carries no managed domain id.
     */
    @Override
    public Long getManagedDomainResourceId() {
	return null;
    }

    @SuppressWarnings("unchecked")
	@Override
    public <T> T getPropertyValue(IProperty<T> property) {
    	// Trace: ColorantValueDay has the id "colorantValueDay", contains "Day", is in the day
    	// list and reads getColorantValue. ColorantValue has no "Day", is found in the month list
    	// and reads the same getter unchanged.
    	if (property.getId().contains("Day") ? daySupportedProperties.contains(property) : monthSupportedProperties.contains(property)) {
    		try {
				// The suffix is stripped before the bean lookup, so "colorantValueDay" reads the
				// colorantValue getter. replaceAll removes every occurrence of the suffix in the
				// id, so a base name that itself contained "Day" or "Month" would be altered too.
				// The value is cast unchecked: ColorantValue is typed String and SuppliesType the
				// enum, like their getters.
				Object value = PropertyUtils.getProperty(this, property.getId().replaceAll(property.getId().contains("Day")?"Day":"Month", ""));
				// deviceGroupId is read through the String-typed Day and Month properties.
				if (value instanceof Long) {
					// For example, a group id of 42 is returned as the string "42".
					value = value.toString();
				}
				return (T) value;
			} catch (Throwable e) {
				// Reflection failures, such as a missing getter, are wrapped together with the
				// property id so the caller can see which lookup failed.
				throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
			}
    	}
    	return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return supportedProperties;
    }

	@Override
	public Long getUserResourceId() {
		throw new NotImplementedException();
	}

	/**
	 * The foreign key is the device id, not resourceId.
	 */
	@Override
	public Long getForeignResourceId() {
		return this.getDeviceId();
	}

	@Override
	public void setForeignResourceId(Long resourceId) {
	}

    public void setResourceId(Long id) {
	this.resourceId = id;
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

    public String getDeviceModelName() {
	return deviceModelName;
    }

    public void setDeviceModelName(String deviceModelName) {
	this.deviceModelName = deviceModelName;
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

    public Calendar getExpectedReplacementDate() {
	return expectedReplacementDate;
    }

    public void setExpectedReplacementDate(Calendar expectedReplacementDate) {
	this.expectedReplacementDate = expectedReplacementDate;
    }

}
