/*
 * Holds aggregated coverage counts for a single device and exposes them through the
 * IForeignResource property interface. Each IProperty constant carries an id equal to the name of
 * a bean property on this class. getPropertyValue first checks the requested property against
 * SUPPORTED_PROPERTIES, then has Commons BeanUtils resolve the id to the matching getter. Callers
 * can list the readable properties with getPropertyIds and read each one through getPropertyValue.
 * The instance is filled by its setters, and the device it belongs to is held in one field that
 * serves both the foreign-resource and the device accessors.
 */
package com.samsung.solution.app.reports.central.localapi.coverage.model;

import com.samsung.dpd.sopapi.attributes.CoverageCountRange;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Represents a relation between an device and an device coverage count
 */
public class DeviceCoverageCountAggregate implements IForeignResource {

	/**
	 * The id string must match a bean property name exactly, because getPropertyValue passes it to
	 * PropertyUtils. This id resolves to getDeviceAggregateCoverageCountRange, so its value is a
	 * CoverageCountRange rather than a Long.
	 */
	public static final IProperty<?> CoverageCountRangeProperty = new PropertyImpl("deviceAggregateCoverageCountRange");
	/**
	 * The ids from here to the Large block follow one pattern: "deviceAggregateCoverage" + class
	 * 1, 2 or 3 + Color, Mono, Yellow, Magenta, Cyan or Black. That gives 18 properties, and each
	 * one resolves to a Long getter.
	 */
	public static final IProperty<?> CoverageClass1ColorProperty = new PropertyImpl("deviceAggregateCoverageClass1Color");
	public static final IProperty<?> CoverageClass1MonoProperty = new PropertyImpl("deviceAggregateCoverageClass1Mono");
	public static final IProperty<?> CoverageClass1YellowProperty = new PropertyImpl("deviceAggregateCoverageClass1Yellow");
	public static final IProperty<?> CoverageClass1MagentaProperty = new PropertyImpl("deviceAggregateCoverageClass1Magenta");
	public static final IProperty<?> CoverageClass1CyanProperty = new PropertyImpl("deviceAggregateCoverageClass1Cyan");
	public static final IProperty<?> CoverageClass1BlackProperty = new PropertyImpl("deviceAggregateCoverageClass1Black");
	public static final IProperty<?> CoverageClass2ColorProperty = new PropertyImpl("deviceAggregateCoverageClass2Color");
	public static final IProperty<?> CoverageClass2MonoProperty = new PropertyImpl("deviceAggregateCoverageClass2Mono");
	public static final IProperty<?> CoverageClass2YellowProperty = new PropertyImpl("deviceAggregateCoverageClass2Yellow");
	public static final IProperty<?> CoverageClass2MagentaProperty = new PropertyImpl("deviceAggregateCoverageClass2Magenta");
	public static final IProperty<?> CoverageClass2CyanProperty = new PropertyImpl("deviceAggregateCoverageClass2Cyan");
	public static final IProperty<?> CoverageClass2BlackProperty = new PropertyImpl("deviceAggregateCoverageClass2Black");
	public static final IProperty<?> CoverageClass3ColorProperty = new PropertyImpl("deviceAggregateCoverageClass3Color");
	public static final IProperty<?> CoverageClass3MonoProperty = new PropertyImpl("deviceAggregateCoverageClass3Mono");
	public static final IProperty<?> CoverageClass3YellowProperty = new PropertyImpl("deviceAggregateCoverageClass3Yellow");
	public static final IProperty<?> CoverageClass3MagentaProperty = new PropertyImpl("deviceAggregateCoverageClass3Magenta");
	public static final IProperty<?> CoverageClass3CyanProperty = new PropertyImpl("deviceAggregateCoverageClass3Cyan");
	public static final IProperty<?> CoverageClass3BlackProperty = new PropertyImpl("deviceAggregateCoverageClass3Black");
	/**
	 * Each of these 18 ids is one of the 18 above with "Large" appended. It is backed by its own
	 * field and getter, so "Class1Color" and "Class1ColorLarge" read separate values.
	 */
	public static final IProperty<?> CoverageClass1ColorLargeProperty = new PropertyImpl("deviceAggregateCoverageClass1ColorLarge");
	public static final IProperty<?> CoverageClass1MonoLargeProperty = new PropertyImpl("deviceAggregateCoverageClass1MonoLarge");
	public static final IProperty<?> CoverageClass1YellowLargeProperty = new PropertyImpl("deviceAggregateCoverageClass1YellowLarge");
	public static final IProperty<?> CoverageClass1MagentaLargeProperty = new PropertyImpl("deviceAggregateCoverageClass1MagentaLarge");
	public static final IProperty<?> CoverageClass1CyanLargeProperty = new PropertyImpl("deviceAggregateCoverageClass1CyanLarge");
	public static final IProperty<?> CoverageClass1BlackLargeProperty = new PropertyImpl("deviceAggregateCoverageClass1BlackLarge");
	public static final IProperty<?> CoverageClass2ColorLargeProperty = new PropertyImpl("deviceAggregateCoverageClass2ColorLarge");
	public static final IProperty<?> CoverageClass2MonoLargeProperty = new PropertyImpl("deviceAggregateCoverageClass2MonoLarge");
	public static final IProperty<?> CoverageClass2YellowLargeProperty = new PropertyImpl("deviceAggregateCoverageClass2YellowLarge");
	public static final IProperty<?> CoverageClass2MagentaLargeProperty = new PropertyImpl("deviceAggregateCoverageClass2MagentaLarge");
	public static final IProperty<?> CoverageClass2CyanLargeProperty = new PropertyImpl("deviceAggregateCoverageClass2CyanLarge");
	public static final IProperty<?> CoverageClass2BlackLargeProperty = new PropertyImpl("deviceAggregateCoverageClass2BlackLarge");
	public static final IProperty<?> CoverageClass3ColorLargeProperty = new PropertyImpl("deviceAggregateCoverageClass3ColorLarge");
	public static final IProperty<?> CoverageClass3MonoLargeProperty = new PropertyImpl("deviceAggregateCoverageClass3MonoLarge");
	public static final IProperty<?> CoverageClass3YellowLargeProperty = new PropertyImpl("deviceAggregateCoverageClass3YellowLarge");
	public static final IProperty<?> CoverageClass3MagentaLargeProperty = new PropertyImpl("deviceAggregateCoverageClass3MagentaLarge");
	public static final IProperty<?> CoverageClass3CyanLargeProperty = new PropertyImpl("deviceAggregateCoverageClass3CyanLarge");
	public static final IProperty<?> CoverageClass3BlackLargeProperty = new PropertyImpl("deviceAggregateCoverageClass3BlackLarge");
	/**
	 * Lists all 37 constants above: the range plus 36 counts. The set is built once and wrapped as
	 * unmodifiable, so every instance and every caller shares this object, and any attempt to add
	 * or remove entries throws UnsupportedOperationException. A new property needs a constant, a
	 * field with a matching getter, and an entry here; otherwise getPropertyValue returns null for
	 * it.
	 */
	public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections
			.unmodifiableSet(new HashSet<IProperty<?>>(Arrays.asList(CoverageCountRangeProperty, CoverageClass1ColorProperty,
					CoverageClass1MonoProperty, CoverageClass1YellowProperty, CoverageClass1MagentaProperty,
					CoverageClass1CyanProperty, CoverageClass1BlackProperty, CoverageClass2ColorProperty,
					CoverageClass2MonoProperty, CoverageClass2YellowProperty, CoverageClass2MagentaProperty,
					CoverageClass2CyanProperty, CoverageClass2BlackProperty, CoverageClass3ColorProperty,
					CoverageClass3MonoProperty, CoverageClass3YellowProperty, CoverageClass3MagentaProperty,
					CoverageClass3CyanProperty, CoverageClass3BlackProperty, CoverageClass1ColorLargeProperty,
					CoverageClass1MonoLargeProperty, CoverageClass1YellowLargeProperty, CoverageClass1MagentaLargeProperty,
					CoverageClass1CyanLargeProperty, CoverageClass1BlackLargeProperty, CoverageClass2ColorLargeProperty,
					CoverageClass2MonoLargeProperty, CoverageClass2YellowLargeProperty, CoverageClass2MagentaLargeProperty,
					CoverageClass2CyanLargeProperty, CoverageClass2BlackLargeProperty, CoverageClass3ColorLargeProperty,
					CoverageClass3MonoLargeProperty, CoverageClass3YellowLargeProperty, CoverageClass3MagentaLargeProperty,
					CoverageClass3CyanLargeProperty, CoverageClass3BlackLargeProperty)));
	
	/**
	 * None of the three id fields is in SUPPORTED_PROPERTIES, so getPropertyValue returns null for
	 * them even though their getters exist. They are read only through their direct accessors.
	 */
	private Long resourceId;
	private Long managedDomainResourceId;
	/**
	 * Both setForeignResourceId and setDeviceResourceId write this field, and both
	 * getForeignResourceId and getDeviceResourceId read it.
	 */
	private Long deviceResourceId;
	/**
	 * Every value field is a boxed type and starts as null, so an unset count reads back as null
	 * rather than 0.
	 */
	private CoverageCountRange deviceAggregateCoverageCountRange;
	private Long deviceAggregateCoverageClass1Color;
	private Long deviceAggregateCoverageClass1Mono;
	private Long deviceAggregateCoverageClass1Yellow;
	private Long deviceAggregateCoverageClass1Magenta;
	private Long deviceAggregateCoverageClass1Cyan;
	private Long deviceAggregateCoverageClass1Black;
	private Long deviceAggregateCoverageClass2Color;
	private Long deviceAggregateCoverageClass2Mono;
	private Long deviceAggregateCoverageClass2Yellow;
	private Long deviceAggregateCoverageClass2Magenta;
	private Long deviceAggregateCoverageClass2Cyan;
	private Long deviceAggregateCoverageClass2Black;
	private Long deviceAggregateCoverageClass3Color;
	private Long deviceAggregateCoverageClass3Mono;
	private Long deviceAggregateCoverageClass3Yellow;
	private Long deviceAggregateCoverageClass3Magenta;
	private Long deviceAggregateCoverageClass3Cyan;
	private Long deviceAggregateCoverageClass3Black;
	/**
	 * The Large counterparts of the fields above, one for each class and colour combination.
	 */
	private Long deviceAggregateCoverageClass1ColorLarge;
	private Long deviceAggregateCoverageClass1MonoLarge;
	private Long deviceAggregateCoverageClass1YellowLarge;
	private Long deviceAggregateCoverageClass1MagentaLarge;
	private Long deviceAggregateCoverageClass1CyanLarge;
	private Long deviceAggregateCoverageClass1BlackLarge;
	private Long deviceAggregateCoverageClass2ColorLarge;
	private Long deviceAggregateCoverageClass2MonoLarge;
	private Long deviceAggregateCoverageClass2YellowLarge;
	private Long deviceAggregateCoverageClass2MagentaLarge;
	private Long deviceAggregateCoverageClass2CyanLarge;
	private Long deviceAggregateCoverageClass2BlackLarge;
	private Long deviceAggregateCoverageClass3ColorLarge;
	private Long deviceAggregateCoverageClass3MonoLarge;
	private Long deviceAggregateCoverageClass3YellowLarge;
	private Long deviceAggregateCoverageClass3MagentaLarge;
	private Long deviceAggregateCoverageClass3CyanLarge;
	private Long deviceAggregateCoverageClass3BlackLarge;
	
	/**
	 * Returns the id assigned through setResourceId, or null if it was never set.
	 */
	@Override
	public Long getResourceId() {
		return resourceId;
	}
	
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}
	
	/**
	 * Writes the same field as setDeviceResourceId, so whichever of the two is called last decides
	 * the value.
	 */
	public void setForeignResourceId(Long foreignResourceId) {
		this.deviceResourceId = foreignResourceId;
	}
	
	/**
	 * Returns the IDevice class name for every instance, not the name of this class. This tells
	 * consumers that getForeignResourceId refers to a device.
	 */
	@Override
	public String getResourceClassName() {
		return IDevice.class.getName();
	}

	/**
	 * Reads a value by property, for example CoverageClass2MonoLargeProperty. Its id
	 * "deviceAggregateCoverageClass2MonoLarge" passes the set check, PropertyUtils calls
	 * getDeviceAggregateCoverageClass2MonoLarge(), and the method returns that Long, or null if it
	 * was never set.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// A property the set does not contain is answered with null before any reflection runs.
		// This includes the resource, domain and device ids, whose getters exist.
		if (!SUPPORTED_PROPERTIES.contains(property)) {
			return null;
		}
		try {
			// The cast to T is unchecked and is erased at runtime. If a caller's T does not match
			// the getter's return type, the ClassCastException appears at the caller's use of the
			// result, not here.
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (IllegalAccessException e) {
			// Each of the three checked reflection exceptions is rethrown as a RuntimeException
			// that carries the property id and the cause. One example is NoSuchMethodException
			// when a listed id has no matching getter.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
	}

	/**
	 * Returns the shared unmodifiable set itself, so callers get the same 37 entries that
	 * getPropertyValue accepts.
	 */
	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return SUPPORTED_PROPERTIES;
	}

	/**
	 * Always null, because this aggregate holds no user id.
	 */
	@Override
	public Long getUserResourceId() {
		return null;
	}

	/**
	 * Returns the device id, the same value as getDeviceResourceId.
	 */
	@Override
	public Long getForeignResourceId() {
		return deviceResourceId;
	}

	/**
	 * This getter and its setter are plain accessors that are not part of the property set, so
	 * getPropertyValue does not reach them.
	 */
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	/**
	 * Reads the field shared with getForeignResourceId.
	 */
	public Long getDeviceResourceId() {
		return deviceResourceId;
	}

	public void setDeviceResourceId(Long deviceResourceId) {
		this.deviceResourceId = deviceResourceId;
	}

	/**
	 * Besides direct calls, getPropertyValue reaches this getter by reflection through the
	 * CoverageCountRangeProperty id. Renaming it without changing that id makes the lookup fail
	 * with a wrapped NoSuchMethodException.
	 */
	public CoverageCountRange getDeviceAggregateCoverageCountRange() {
		return deviceAggregateCoverageCountRange;
	}

	/**
	 * Stores the reference as given, and null is accepted.
	 */
	public void setDeviceAggregateCoverageCountRange(CoverageCountRange deviceAggregateCoverageCountRange) {
		this.deviceAggregateCoverageCountRange = deviceAggregateCoverageCountRange;
	}

	/**
	 * Each count getter below is found by name through its property constant. Its name must stay
	 * "get" plus the id with the first letter capitalised, e.g.
	 * "deviceAggregateCoverageClass1Color" becomes getDeviceAggregateCoverageClass1Color.
	 */
	public Long getDeviceAggregateCoverageClass1Color() {
		return deviceAggregateCoverageClass1Color;
	}

	/**
	 * Like the other count setters, this accepts null, which getPropertyValue then returns
	 * unchanged.
	 */
	public void setDeviceAggregateCoverageClass1Color(Long deviceAggregateCoverageClass1Color) {
		this.deviceAggregateCoverageClass1Color = deviceAggregateCoverageClass1Color;
	}

	public Long getDeviceAggregateCoverageClass1Mono() {
		return deviceAggregateCoverageClass1Mono;
	}

	public void setDeviceAggregateCoverageClass1Mono(Long deviceAggregateCoverageClass1Mono) {
		this.deviceAggregateCoverageClass1Mono = deviceAggregateCoverageClass1Mono;
	}

	public Long getDeviceAggregateCoverageClass1Yellow() {
		return deviceAggregateCoverageClass1Yellow;
	}

	public void setDeviceAggregateCoverageClass1Yellow(Long deviceAggregateCoverageClass1Yellow) {
		this.deviceAggregateCoverageClass1Yellow = deviceAggregateCoverageClass1Yellow;
	}

	public Long getDeviceAggregateCoverageClass1Magenta() {
		return deviceAggregateCoverageClass1Magenta;
	}

	public void setDeviceAggregateCoverageClass1Magenta(Long deviceAggregateCoverageClass1Magenta) {
		this.deviceAggregateCoverageClass1Magenta = deviceAggregateCoverageClass1Magenta;
	}

	public Long getDeviceAggregateCoverageClass1Cyan() {
		return deviceAggregateCoverageClass1Cyan;
	}

	public void setDeviceAggregateCoverageClass1Cyan(Long deviceAggregateCoverageClass1Cyan) {
		this.deviceAggregateCoverageClass1Cyan = deviceAggregateCoverageClass1Cyan;
	}

	public Long getDeviceAggregateCoverageClass1Black() {
		return deviceAggregateCoverageClass1Black;
	}

	public void setDeviceAggregateCoverageClass1Black(Long deviceAggregateCoverageClass1Black) {
		this.deviceAggregateCoverageClass1Black = deviceAggregateCoverageClass1Black;
	}

	public Long getDeviceAggregateCoverageClass2Color() {
		return deviceAggregateCoverageClass2Color;
	}

	public void setDeviceAggregateCoverageClass2Color(Long deviceAggregateCoverageClass2Color) {
		this.deviceAggregateCoverageClass2Color = deviceAggregateCoverageClass2Color;
	}

	public Long getDeviceAggregateCoverageClass2Mono() {
		return deviceAggregateCoverageClass2Mono;
	}

	public void setDeviceAggregateCoverageClass2Mono(Long deviceAggregateCoverageClass2Mono) {
		this.deviceAggregateCoverageClass2Mono = deviceAggregateCoverageClass2Mono;
	}

	public Long getDeviceAggregateCoverageClass2Yellow() {
		return deviceAggregateCoverageClass2Yellow;
	}

	public void setDeviceAggregateCoverageClass2Yellow(Long deviceAggregateCoverageClass2Yellow) {
		this.deviceAggregateCoverageClass2Yellow = deviceAggregateCoverageClass2Yellow;
	}

	public Long getDeviceAggregateCoverageClass2Magenta() {
		return deviceAggregateCoverageClass2Magenta;
	}

	public void setDeviceAggregateCoverageClass2Magenta(Long deviceAggregateCoverageClass2Magenta) {
		this.deviceAggregateCoverageClass2Magenta = deviceAggregateCoverageClass2Magenta;
	}

	public Long getDeviceAggregateCoverageClass2Cyan() {
		return deviceAggregateCoverageClass2Cyan;
	}

	public void setDeviceAggregateCoverageClass2Cyan(Long deviceAggregateCoverageClass2Cyan) {
		this.deviceAggregateCoverageClass2Cyan = deviceAggregateCoverageClass2Cyan;
	}

	public Long getDeviceAggregateCoverageClass2Black() {
		return deviceAggregateCoverageClass2Black;
	}

	public void setDeviceAggregateCoverageClass2Black(Long deviceAggregateCoverageClass2Black) {
		this.deviceAggregateCoverageClass2Black = deviceAggregateCoverageClass2Black;
	}

	/**
	 * The class 3 getters map to the CoverageClass3* constants in the same way as classes 1 and 2.
	 */
	public Long getDeviceAggregateCoverageClass3Color() {
		return deviceAggregateCoverageClass3Color;
	}

	public void setDeviceAggregateCoverageClass3Color(Long deviceAggregateCoverageClass3Color) {
		this.deviceAggregateCoverageClass3Color = deviceAggregateCoverageClass3Color;
	}

	public Long getDeviceAggregateCoverageClass3Mono() {
		return deviceAggregateCoverageClass3Mono;
	}

	public void setDeviceAggregateCoverageClass3Mono(Long deviceAggregateCoverageClass3Mono) {
		this.deviceAggregateCoverageClass3Mono = deviceAggregateCoverageClass3Mono;
	}

	public Long getDeviceAggregateCoverageClass3Yellow() {
		return deviceAggregateCoverageClass3Yellow;
	}

	public void setDeviceAggregateCoverageClass3Yellow(Long deviceAggregateCoverageClass3Yellow) {
		this.deviceAggregateCoverageClass3Yellow = deviceAggregateCoverageClass3Yellow;
	}

	public Long getDeviceAggregateCoverageClass3Magenta() {
		return deviceAggregateCoverageClass3Magenta;
	}

	public void setDeviceAggregateCoverageClass3Magenta(Long deviceAggregateCoverageClass3Magenta) {
		this.deviceAggregateCoverageClass3Magenta = deviceAggregateCoverageClass3Magenta;
	}

	public Long getDeviceAggregateCoverageClass3Cyan() {
		return deviceAggregateCoverageClass3Cyan;
	}

	public void setDeviceAggregateCoverageClass3Cyan(Long deviceAggregateCoverageClass3Cyan) {
		this.deviceAggregateCoverageClass3Cyan = deviceAggregateCoverageClass3Cyan;
	}

	public Long getDeviceAggregateCoverageClass3Black() {
		return deviceAggregateCoverageClass3Black;
	}

	public void setDeviceAggregateCoverageClass3Black(Long deviceAggregateCoverageClass3Black) {
		this.deviceAggregateCoverageClass3Black = deviceAggregateCoverageClass3Black;
	}

	/**
	 * The Large getters begin here. Each reads a field separate from its non-Large namesake, so
	 * setting one leaves the other unchanged.
	 */
	public Long getDeviceAggregateCoverageClass1ColorLarge() {
		return deviceAggregateCoverageClass1ColorLarge;
	}

	public void setDeviceAggregateCoverageClass1ColorLarge(Long deviceAggregateCoverageClass1ColorLarge) {
		this.deviceAggregateCoverageClass1ColorLarge = deviceAggregateCoverageClass1ColorLarge;
	}

	public Long getDeviceAggregateCoverageClass1MonoLarge() {
		return deviceAggregateCoverageClass1MonoLarge;
	}

	public void setDeviceAggregateCoverageClass1MonoLarge(Long deviceAggregateCoverageClass1MonoLarge) {
		this.deviceAggregateCoverageClass1MonoLarge = deviceAggregateCoverageClass1MonoLarge;
	}

	public Long getDeviceAggregateCoverageClass1YellowLarge() {
		return deviceAggregateCoverageClass1YellowLarge;
	}

	public void setDeviceAggregateCoverageClass1YellowLarge(Long deviceAggregateCoverageClass1YellowLarge) {
		this.deviceAggregateCoverageClass1YellowLarge = deviceAggregateCoverageClass1YellowLarge;
	}

	public Long getDeviceAggregateCoverageClass1MagentaLarge() {
		return deviceAggregateCoverageClass1MagentaLarge;
	}

	public void setDeviceAggregateCoverageClass1MagentaLarge(Long deviceAggregateCoverageClass1MagentaLarge) {
		this.deviceAggregateCoverageClass1MagentaLarge = deviceAggregateCoverageClass1MagentaLarge;
	}

	public Long getDeviceAggregateCoverageClass1CyanLarge() {
		return deviceAggregateCoverageClass1CyanLarge;
	}

	public void setDeviceAggregateCoverageClass1CyanLarge(Long deviceAggregateCoverageClass1CyanLarge) {
		this.deviceAggregateCoverageClass1CyanLarge = deviceAggregateCoverageClass1CyanLarge;
	}

	public Long getDeviceAggregateCoverageClass1BlackLarge() {
		return deviceAggregateCoverageClass1BlackLarge;
	}

	public void setDeviceAggregateCoverageClass1BlackLarge(Long deviceAggregateCoverageClass1BlackLarge) {
		this.deviceAggregateCoverageClass1BlackLarge = deviceAggregateCoverageClass1BlackLarge;
	}

	public Long getDeviceAggregateCoverageClass2ColorLarge() {
		return deviceAggregateCoverageClass2ColorLarge;
	}

	public void setDeviceAggregateCoverageClass2ColorLarge(Long deviceAggregateCoverageClass2ColorLarge) {
		this.deviceAggregateCoverageClass2ColorLarge = deviceAggregateCoverageClass2ColorLarge;
	}

	public Long getDeviceAggregateCoverageClass2MonoLarge() {
		return deviceAggregateCoverageClass2MonoLarge;
	}

	public void setDeviceAggregateCoverageClass2MonoLarge(Long deviceAggregateCoverageClass2MonoLarge) {
		this.deviceAggregateCoverageClass2MonoLarge = deviceAggregateCoverageClass2MonoLarge;
	}

	public Long getDeviceAggregateCoverageClass2YellowLarge() {
		return deviceAggregateCoverageClass2YellowLarge;
	}

	public void setDeviceAggregateCoverageClass2YellowLarge(Long deviceAggregateCoverageClass2YellowLarge) {
		this.deviceAggregateCoverageClass2YellowLarge = deviceAggregateCoverageClass2YellowLarge;
	}

	public Long getDeviceAggregateCoverageClass2MagentaLarge() {
		return deviceAggregateCoverageClass2MagentaLarge;
	}

	public void setDeviceAggregateCoverageClass2MagentaLarge(Long deviceAggregateCoverageClass2MagentaLarge) {
		this.deviceAggregateCoverageClass2MagentaLarge = deviceAggregateCoverageClass2MagentaLarge;
	}

	public Long getDeviceAggregateCoverageClass2CyanLarge() {
		return deviceAggregateCoverageClass2CyanLarge;
	}

	public void setDeviceAggregateCoverageClass2CyanLarge(Long deviceAggregateCoverageClass2CyanLarge) {
		this.deviceAggregateCoverageClass2CyanLarge = deviceAggregateCoverageClass2CyanLarge;
	}

	public Long getDeviceAggregateCoverageClass2BlackLarge() {
		return deviceAggregateCoverageClass2BlackLarge;
	}

	public void setDeviceAggregateCoverageClass2BlackLarge(Long deviceAggregateCoverageClass2BlackLarge) {
		this.deviceAggregateCoverageClass2BlackLarge = deviceAggregateCoverageClass2BlackLarge;
	}

	public Long getDeviceAggregateCoverageClass3ColorLarge() {
		return deviceAggregateCoverageClass3ColorLarge;
	}

	public void setDeviceAggregateCoverageClass3ColorLarge(Long deviceAggregateCoverageClass3ColorLarge) {
		this.deviceAggregateCoverageClass3ColorLarge = deviceAggregateCoverageClass3ColorLarge;
	}

	public Long getDeviceAggregateCoverageClass3MonoLarge() {
		return deviceAggregateCoverageClass3MonoLarge;
	}

	public void setDeviceAggregateCoverageClass3MonoLarge(Long deviceAggregateCoverageClass3MonoLarge) {
		this.deviceAggregateCoverageClass3MonoLarge = deviceAggregateCoverageClass3MonoLarge;
	}

	public Long getDeviceAggregateCoverageClass3YellowLarge() {
		return deviceAggregateCoverageClass3YellowLarge;
	}

	public void setDeviceAggregateCoverageClass3YellowLarge(Long deviceAggregateCoverageClass3YellowLarge) {
		this.deviceAggregateCoverageClass3YellowLarge = deviceAggregateCoverageClass3YellowLarge;
	}

	public Long getDeviceAggregateCoverageClass3MagentaLarge() {
		return deviceAggregateCoverageClass3MagentaLarge;
	}

	public void setDeviceAggregateCoverageClass3MagentaLarge(Long deviceAggregateCoverageClass3MagentaLarge) {
		this.deviceAggregateCoverageClass3MagentaLarge = deviceAggregateCoverageClass3MagentaLarge;
	}

	public Long getDeviceAggregateCoverageClass3CyanLarge() {
		return deviceAggregateCoverageClass3CyanLarge;
	}

	public void setDeviceAggregateCoverageClass3CyanLarge(Long deviceAggregateCoverageClass3CyanLarge) {
		this.deviceAggregateCoverageClass3CyanLarge = deviceAggregateCoverageClass3CyanLarge;
	}

	/**
	 * The last of the 36 count getters. It is reached reflectively through
	 * CoverageClass3BlackLargeProperty, like all the others.
	 */
	public Long getDeviceAggregateCoverageClass3BlackLarge() {
		return deviceAggregateCoverageClass3BlackLarge;
	}

	public void setDeviceAggregateCoverageClass3BlackLarge(Long deviceAggregateCoverageClass3BlackLarge) {
		this.deviceAggregateCoverageClass3BlackLarge = deviceAggregateCoverageClass3BlackLarge;
	}
}
