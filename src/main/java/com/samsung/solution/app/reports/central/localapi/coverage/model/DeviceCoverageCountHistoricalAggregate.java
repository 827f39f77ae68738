/*
 * Holds one record of historical coverage values tied to a device and exposes them as named
 * properties through the IForeignResource interface. Each IProperty constant carries an id that
 * equals a JavaBean property name. getPropertyValue turns a requested property into a reflective
 * getter call by that id, so the constant ids and the getter names must stay in step.
 * SUPPORTED_PROPERTIES decides which properties that lookup serves, and getPropertyIds hands out
 * the same set. The foreign resource id shares its field with deviceResourceId, and all values are
 * filled through plain setters before being read back by property.
 */
package com.samsung.solution.app.reports.central.localapi.coverage.model;

import com.samsung.dpd.sopapi.attributes.CoverageCountRange;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Instances are mutable beans with only the default constructor, so every field starts as null and
 * stays null until its setter runs.
 */
public class DeviceCoverageCountHistoricalAggregate implements IForeignResource {

	/**
	 * The id string is the JavaBean property name, not a display label: PropertyUtils resolves
	 * "deviceHistoricalAggregateCoverageDay" to getDeviceHistoricalAggregateCoverageDay, so
	 * renaming either side alone makes lookups fail with a wrapped NoSuchMethodException.
	 */
	public final static IProperty<?> CoverageDayProperty = new PropertyImpl<Calendar>("deviceHistoricalAggregateCoverageDay");
	/**
	 * The type argument only documents the value type. Because the constant is declared as
	 * IProperty<?>, the compiler never ties it to the getter's return type, so a mismatch would
	 * surface only as a ClassCastException where a caller uses the result.
	 */
	public final static IProperty<?> CoverageCountRangeProperty = new PropertyImpl<CoverageCountRange>("deviceHistoricalAggregateCoverageCountRange");
	/**
	 * The 36 Long properties from here on form a grid of Class1 to Class3 by the suffixes Color,
	 * Mono, Yellow, Magenta, Cyan and Black. The grid appears once without and once with the Large
	 * suffix, and each id names the matching getter below.
	 */
	public final static IProperty<?> CoverageClass1ColorProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1Color");
	public final static IProperty<?> CoverageClass1MonoProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1Mono");
	public final static IProperty<?> CoverageClass1YellowProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1Yellow");
	public final static IProperty<?> CoverageClass1MagentaProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1Magenta");
	public final static IProperty<?> CoverageClass1CyanProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1Cyan");
	public final static IProperty<?> CoverageClass1BlackProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1Black");
	public final static IProperty<?> CoverageClass2ColorProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2Color");
	public final static IProperty<?> CoverageClass2MonoProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2Mono");
	public final static IProperty<?> CoverageClass2YellowProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2Yellow");
	public final static IProperty<?> CoverageClass2MagentaProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2Magenta");
	public final static IProperty<?> CoverageClass2CyanProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2Cyan");
	public final static IProperty<?> CoverageClass2BlackProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2Black");
	public final static IProperty<?> CoverageClass3ColorProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3Color");
	public final static IProperty<?> CoverageClass3MonoProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3Mono");
	public final static IProperty<?> CoverageClass3YellowProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3Yellow");
	public final static IProperty<?> CoverageClass3MagentaProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3Magenta");
	public final static IProperty<?> CoverageClass3CyanProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3Cyan");
	public final static IProperty<?> CoverageClass3BlackProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3Black");
	/**
	 * The Large variants follow the same class-then-suffix order as the plain ones. Each maps to
	 * its own field, so setting a plain value never changes its Large counterpart.
	 */
	public final static IProperty<?> CoverageClass1ColorLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1ColorLarge");
	public final static IProperty<?> CoverageClass1MonoLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1MonoLarge");
	public final static IProperty<?> CoverageClass1YellowLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1YellowLarge");
	public final static IProperty<?> CoverageClass1MagentaLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1MagentaLarge");
	public final static IProperty<?> CoverageClass1CyanLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1CyanLarge");
	public final static IProperty<?> CoverageClass1BlackLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass1BlackLarge");
	public final static IProperty<?> CoverageClass2ColorLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2ColorLarge");
	public final static IProperty<?> CoverageClass2MonoLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2MonoLarge");
	public final static IProperty<?> CoverageClass2YellowLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2YellowLarge");
	public final static IProperty<?> CoverageClass2MagentaLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2MagentaLarge");
	public final static IProperty<?> CoverageClass2CyanLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2CyanLarge");
	public final static IProperty<?> CoverageClass2BlackLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass2BlackLarge");
	public final static IProperty<?> CoverageClass3ColorLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3ColorLarge");
	public final static IProperty<?> CoverageClass3MonoLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3MonoLarge");
	public final static IProperty<?> CoverageClass3YellowLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3YellowLarge");
	public final static IProperty<?> CoverageClass3MagentaLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3MagentaLarge");
	public final static IProperty<?> CoverageClass3CyanLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3CyanLarge");
	public final static IProperty<?> CoverageClass3BlackLargeProperty = new PropertyImpl<Long>("deviceHistoricalAggregateCoverageClass3BlackLarge");
	
	/**
	 * Reports the device interface's class name as the resource type. This is a fixed string that
	 * reads no field, so it is identical for every instance whether or not an id has been set.
	 */
	@Override
	public String getResourceClassName() {
		return IDevice.class.getName();
	}
	
	/**
	 * Must stay below the constants, because Java runs static initializers top to bottom, and
	 * moving this set above them would fill it with nulls. It holds 38 entries: the day, the range
	 * and the 36 Long properties. resourceId, managedDomainResourceId and deviceResourceId have
	 * getters but are not listed, so getPropertyValue returns null for them. The unmodifiable
	 * wrapper makes add or remove throw UnsupportedOperationException, and HashSet gives no fixed
	 * iteration order, so callers cannot rely on declaration order.
	 */
	public final static Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableSet(
			new HashSet<IProperty<?>>(Arrays.<IProperty<?>>asList(
					CoverageDayProperty,
					CoverageCountRangeProperty,
					CoverageClass1ColorProperty,
					CoverageClass1MonoProperty,
					CoverageClass1YellowProperty,
					CoverageClass1MagentaProperty,
					CoverageClass1CyanProperty,
					CoverageClass1BlackProperty,
					CoverageClass2ColorProperty,
					CoverageClass2MonoProperty,
					CoverageClass2YellowProperty,
					CoverageClass2MagentaProperty,
					CoverageClass2CyanProperty,
					CoverageClass2BlackProperty,
					CoverageClass3ColorProperty,
					CoverageClass3MonoProperty,
					CoverageClass3YellowProperty,
					CoverageClass3MagentaProperty,
					CoverageClass3CyanProperty,
					CoverageClass3BlackProperty,
					CoverageClass1ColorLargeProperty,
					CoverageClass1MonoLargeProperty,
					CoverageClass1YellowLargeProperty,
					CoverageClass1MagentaLargeProperty,
					CoverageClass1CyanLargeProperty,
					CoverageClass1BlackLargeProperty,
					CoverageClass2ColorLargeProperty,
					CoverageClass2MonoLargeProperty,
					CoverageClass2YellowLargeProperty,
					CoverageClass2MagentaLargeProperty,
					CoverageClass2CyanLargeProperty,
					CoverageClass2BlackLargeProperty,
					CoverageClass3ColorLargeProperty,
					CoverageClass3MonoLargeProperty,
					CoverageClass3YellowLargeProperty,
					CoverageClass3MagentaLargeProperty,
					CoverageClass3CyanLargeProperty,
					CoverageClass3BlackLargeProperty
	)));
	
	/**
	 * The unchecked cast to T is erased at runtime, so this method never checks the value against
	 * T. The getters reached here return Calendar, CoverageCountRange or Long, and a caller
	 * expecting another type only fails at its own use of the result.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// Only properties found in SUPPORTED_PROPERTIES go on to reflection, and membership uses
		// the set's equality test on the property objects. For example, asking for a property
		// whose id is "resourceId" returns null without calling getResourceId.
		if(!SUPPORTED_PROPERTIES.contains(property)) {
			// A null here cannot be told apart from a supported property whose field was never
			// set, since both come back as null.
			return null;
		}
		try {
			// PropertyUtils finds the readable bean property named by the id on this object and
			// invokes its getter. For example, the id
			// "deviceHistoricalAggregateCoverageClass2Cyan" yields the value of
			// getDeviceHistoricalAggregateCoverageClass2Cyan, and a null field is returned as
			// null.
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (IllegalAccessException e) {
			// Each checked reflection failure is rethrown unchecked, with the property id in the
			// message and the original exception as cause. Callers therefore need no throws
			// clause, but a broken lookup stops the call instead of yielding null.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		} catch (InvocationTargetException e) {
			// Raised when the invoked getter itself throws; the getters in this class only return
			// a field.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		} catch (NoSuchMethodException e) {
			// Raised when a listed id has no matching public getter, for example after a getter is
			// renamed without updating its constant.
			throw new RuntimeException("getProperty failed, property id: " + property.getId(), e);
		}
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		// Returns the shared unmodifiable set itself, so every caller sees the same 38 entries and
		// none can change them.
		return SUPPORTED_PROPERTIES;
	}

	@Override
	public Long getUserResourceId() {
		// Always null, because no user resource id is stored on this class, whatever has been set.
		return null;
	}

	@Override
	public void setForeignResourceId(Long foreignResourceId) {
		// The foreign id is kept in deviceResourceId, so setForeignResourceId(42L) followed by
		// getDeviceResourceId() returns 42, and a later setDeviceResourceId overwrites what
		// getForeignResourceId reports.
		this.setDeviceResourceId(foreignResourceId);		
	}

	@Override
	public Long getForeignResourceId() {
		// Reads the same field as getDeviceResourceId, and returns null until either setter has
		// run.
		return getDeviceResourceId();
	}
	
	/*
	 * JavaBean Properties
	 */
	
	private Calendar deviceHistoricalAggregateCoverageDay;

	/**
	 * Separate from deviceResourceId and from the foreign id. It has bean accessors but no
	 * property constant, so it is reachable through its getter and not through getPropertyValue.
	 */
	private Long resourceId;
	/**
	 * Like resourceId, it lies outside SUPPORTED_PROPERTIES, and nothing in this class reads it
	 * besides its own getter.
	 */
	private Long managedDomainResourceId;

	/**
	 * Returns the stored Calendar object itself, so a caller that modifies it also changes this
	 * instance's day.
	 */
	public Calendar getDeviceHistoricalAggregateCoverageDay() {
		return deviceHistoricalAggregateCoverageDay;
	}

	/**
	 * Stores the given reference without copying. Later changes to that Calendar by the caller
	 * show through both this getter and getPropertyValue for CoverageDayProperty.
	 */
	public void setDeviceHistoricalAggregateCoverageDay(
			Calendar deviceHistoricalAggregateCoverageDay) {
		this.deviceHistoricalAggregateCoverageDay = deviceHistoricalAggregateCoverageDay;
	}

	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(Long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	/**
	 * Backs both the deviceResourceId accessors and the foreign resource id methods, and has no
	 * property constant of its own.
	 */
	private Long deviceResourceId;

	public Long getDeviceResourceId() {
		return deviceResourceId;
	}

	/**
	 * Writing here also changes the value getForeignResourceId returns, since both read this one
	 * field.
	 */
	public void setDeviceResourceId(Long deviceResourceId) {
		this.deviceResourceId = deviceResourceId;
	}
	
	/**
	 * Value served for CoverageCountRangeProperty; this class only stores and returns it, without
	 * checking or interpreting it.
	 */
	private CoverageCountRange deviceHistoricalAggregateCoverageCountRange;

	public CoverageCountRange getDeviceHistoricalAggregateCoverageCountRange() {
		return deviceHistoricalAggregateCoverageCountRange;
	}

	public void setDeviceHistoricalAggregateCoverageCountRange(
			CoverageCountRange deviceHistoricalAggregateCoverageCountRange) {
		this.deviceHistoricalAggregateCoverageCountRange = deviceHistoricalAggregateCoverageCountRange;
	}
	
	/**
	 * First of the 36 Long fields, each with a field, getter and setter that follow one pattern.
	 * getPropertyValue reaches the getter purely by its name, so the getter must stay public and
	 * keep the get prefix followed by the capitalized property id.
	 */
	private Long deviceHistoricalAggregateCoverageClass1Color;

	public Long getDeviceHistoricalAggregateCoverageClass1Color() {
		return deviceHistoricalAggregateCoverageClass1Color;
	}

	public void setDeviceHistoricalAggregateCoverageClass1Color(
			Long deviceHistoricalAggregateCoverageClass1Color) {
		this.deviceHistoricalAggregateCoverageClass1Color = deviceHistoricalAggregateCoverageClass1Color;
	}

	/**
	 * A boxed Long keeps null distinct from zero, so an unset value reads back as null, not 0.
	 * Auto-unboxing such a null into a long throws NullPointerException, so callers doing
	 * arithmetic must check for null first.
	 */
	private Long deviceHistoricalAggregateCoverageClass1Mono;

	public Long getDeviceHistoricalAggregateCoverageClass1Mono() {
		return deviceHistoricalAggregateCoverageClass1Mono;
	}

	public void setDeviceHistoricalAggregateCoverageClass1Mono(
			Long deviceHistoricalAggregateCoverageClass1Mono) {
		this.deviceHistoricalAggregateCoverageClass1Mono = deviceHistoricalAggregateCoverageClass1Mono;
	}

	private Long deviceHistoricalAggregateCoverageClass1Yellow;

	public Long getDeviceHistoricalAggregateCoverageClass1Yellow() {
		return deviceHistoricalAggregateCoverageClass1Yellow;
	}

	public void setDeviceHistoricalAggregateCoverageClass1Yellow(
			Long deviceHistoricalAggregateCoverageClass1Yellow) {
		this.deviceHistoricalAggregateCoverageClass1Yellow = deviceHistoricalAggregateCoverageClass1Yellow;
	}

	private Long deviceHistoricalAggregateCoverageClass1Magenta;

	public Long getDeviceHistoricalAggregateCoverageClass1Magenta() {
		return deviceHistoricalAggregateCoverageClass1Magenta;
	}

	public void setDeviceHistoricalAggregateCoverageClass1Magenta(
			Long deviceHistoricalAggregateCoverageClass1Magenta) {
		this.deviceHistoricalAggregateCoverageClass1Magenta = deviceHistoricalAggregateCoverageClass1Magenta;
	}

	private Long deviceHistoricalAggregateCoverageClass1Cyan;

	public Long getDeviceHistoricalAggregateCoverageClass1Cyan() {
		return deviceHistoricalAggregateCoverageClass1Cyan;
	}

	public void setDeviceHistoricalAggregateCoverageClass1Cyan(
			Long deviceHistoricalAggregateCoverageClass1Cyan) {
		this.deviceHistoricalAggregateCoverageClass1Cyan = deviceHistoricalAggregateCoverageClass1Cyan;
	}

	private Long deviceHistoricalAggregateCoverageClass1Black;

	public Long getDeviceHistoricalAggregateCoverageClass1Black() {
		return deviceHistoricalAggregateCoverageClass1Black;
	}

	public void setDeviceHistoricalAggregateCoverageClass1Black(
			Long deviceHistoricalAggregateCoverageClass1Black) {
		this.deviceHistoricalAggregateCoverageClass1Black = deviceHistoricalAggregateCoverageClass1Black;
	}

	/**
	 * The Class2 fields mirror the Class1 block. CoverageClass2ColorProperty has the id
	 * "deviceHistoricalAggregateCoverageClass2Color", which bean introspection matches to
	 * getDeviceHistoricalAggregateCoverageClass2Color here.
	 */
	private Long deviceHistoricalAggregateCoverageClass2Color;

	public Long getDeviceHistoricalAggregateCoverageClass2Color() {
		return deviceHistoricalAggregateCoverageClass2Color;
	}

	public void setDeviceHistoricalAggregateCoverageClass2Color(
			Long deviceHistoricalAggregateCoverageClass2Color) {
		this.deviceHistoricalAggregateCoverageClass2Color = deviceHistoricalAggregateCoverageClass2Color;
	}

	private Long deviceHistoricalAggregateCoverageClass2Mono;

	public Long getDeviceHistoricalAggregateCoverageClass2Mono() {
		return deviceHistoricalAggregateCoverageClass2Mono;
	}

	public void setDeviceHistoricalAggregateCoverageClass2Mono(
			Long deviceHistoricalAggregateCoverageClass2Mono) {
		this.deviceHistoricalAggregateCoverageClass2Mono = deviceHistoricalAggregateCoverageClass2Mono;
	}

	private Long deviceHistoricalAggregateCoverageClass2Yellow;

	public Long getDeviceHistoricalAggregateCoverageClass2Yellow() {
		return deviceHistoricalAggregateCoverageClass2Yellow;
	}

	public void setDeviceHistoricalAggregateCoverageClass2Yellow(
			Long deviceHistoricalAggregateCoverageClass2Yellow) {
		this.deviceHistoricalAggregateCoverageClass2Yellow = deviceHistoricalAggregateCoverageClass2Yellow;
	}

	private Long deviceHistoricalAggregateCoverageClass2Magenta;

	public Long getDeviceHistoricalAggregateCoverageClass2Magenta() {
		return deviceHistoricalAggregateCoverageClass2Magenta;
	}

	public void setDeviceHistoricalAggregateCoverageClass2Magenta(
			Long deviceHistoricalAggregateCoverageClass2Magenta) {
		this.deviceHistoricalAggregateCoverageClass2Magenta = deviceHistoricalAggregateCoverageClass2Magenta;
	}

	private Long deviceHistoricalAggregateCoverageClass2Cyan;

	public Long getDeviceHistoricalAggregateCoverageClass2Cyan() {
		return deviceHistoricalAggregateCoverageClass2Cyan;
	}

	public void setDeviceHistoricalAggregateCoverageClass2Cyan(
			Long deviceHistoricalAggregateCoverageClass2Cyan) {
		this.deviceHistoricalAggregateCoverageClass2Cyan = deviceHistoricalAggregateCoverageClass2Cyan;
	}

	private Long deviceHistoricalAggregateCoverageClass2Black;

	public Long getDeviceHistoricalAggregateCoverageClass2Black() {
		return deviceHistoricalAggregateCoverageClass2Black;
	}

	public void setDeviceHistoricalAggregateCoverageClass2Black(
			Long deviceHistoricalAggregateCoverageClass2Black) {
		this.deviceHistoricalAggregateCoverageClass2Black = deviceHistoricalAggregateCoverageClass2Black;
	}

	/**
	 * In the Class3 block, as elsewhere, each setter accepts null. Passing null clears the value,
	 * so getPropertyValue for the matching property returns null again.
	 */
	private Long deviceHistoricalAggregateCoverageClass3Color;

	public Long getDeviceHistoricalAggregateCoverageClass3Color() {
		return deviceHistoricalAggregateCoverageClass3Color;
	}

	public void setDeviceHistoricalAggregateCoverageClass3Color(
			Long deviceHistoricalAggregateCoverageClass3Color) {
		this.deviceHistoricalAggregateCoverageClass3Color = deviceHistoricalAggregateCoverageClass3Color;
	}

	private Long deviceHistoricalAggregateCoverageClass3Mono;

	public Long getDeviceHistoricalAggregateCoverageClass3Mono() {
		return deviceHistoricalAggregateCoverageClass3Mono;
	}

	public void setDeviceHistoricalAggregateCoverageClass3Mono(
			Long deviceHistoricalAggregateCoverageClass3Mono) {
		this.deviceHistoricalAggregateCoverageClass3Mono = deviceHistoricalAggregateCoverageClass3Mono;
	}

	private Long deviceHistoricalAggregateCoverageClass3Yellow;

	public Long getDeviceHistoricalAggregateCoverageClass3Yellow() {
		return deviceHistoricalAggregateCoverageClass3Yellow;
	}

	public void setDeviceHistoricalAggregateCoverageClass3Yellow(
			Long deviceHistoricalAggregateCoverageClass3Yellow) {
		this.deviceHistoricalAggregateCoverageClass3Yellow = deviceHistoricalAggregateCoverageClass3Yellow;
	}

	private Long deviceHistoricalAggregateCoverageClass3Magenta;

	public Long getDeviceHistoricalAggregateCoverageClass3Magenta() {
		return deviceHistoricalAggregateCoverageClass3Magenta;
	}

	public void setDeviceHistoricalAggregateCoverageClass3Magenta(
			Long deviceHistoricalAggregateCoverageClass3Magenta) {
		this.deviceHistoricalAggregateCoverageClass3Magenta = deviceHistoricalAggregateCoverageClass3Magenta;
	}

	private Long deviceHistoricalAggregateCoverageClass3Cyan;

	public Long getDeviceHistoricalAggregateCoverageClass3Cyan() {
		return deviceHistoricalAggregateCoverageClass3Cyan;
	}

	public void setDeviceHistoricalAggregateCoverageClass3Cyan(
			Long deviceHistoricalAggregateCoverageClass3Cyan) {
		this.deviceHistoricalAggregateCoverageClass3Cyan = deviceHistoricalAggregateCoverageClass3Cyan;
	}

	private Long deviceHistoricalAggregateCoverageClass3Black;

	public Long getDeviceHistoricalAggregateCoverageClass3Black() {
		return deviceHistoricalAggregateCoverageClass3Black;
	}

	public void setDeviceHistoricalAggregateCoverageClass3Black(
			Long deviceHistoricalAggregateCoverageClass3Black) {
		this.deviceHistoricalAggregateCoverageClass3Black = deviceHistoricalAggregateCoverageClass3Black;
	}

	/**
	 * The Large block begins here. Its ids differ from the plain ones only by the Large suffix, so
	 * a constant whose id dropped that suffix would quietly read the plain field instead of
	 * failing.
	 */
	private Long deviceHistoricalAggregateCoverageClass1ColorLarge;

	public Long getDeviceHistoricalAggregateCoverageClass1ColorLarge() {
		return deviceHistoricalAggregateCoverageClass1ColorLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass1ColorLarge(
			Long deviceHistoricalAggregateCoverageClass1ColorLarge) {
		this.deviceHistoricalAggregateCoverageClass1ColorLarge = deviceHistoricalAggregateCoverageClass1ColorLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass1MonoLarge;

	public Long getDeviceHistoricalAggregateCoverageClass1MonoLarge() {
		return deviceHistoricalAggregateCoverageClass1MonoLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass1MonoLarge(
			Long deviceHistoricalAggregateCoverageClass1MonoLarge) {
		this.deviceHistoricalAggregateCoverageClass1MonoLarge = deviceHistoricalAggregateCoverageClass1MonoLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass1YellowLarge;

	public Long getDeviceHistoricalAggregateCoverageClass1YellowLarge() {
		return deviceHistoricalAggregateCoverageClass1YellowLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass1YellowLarge(
			Long deviceHistoricalAggregateCoverageClass1YellowLarge) {
		this.deviceHistoricalAggregateCoverageClass1YellowLarge = deviceHistoricalAggregateCoverageClass1YellowLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass1MagentaLarge;

	public Long getDeviceHistoricalAggregateCoverageClass1MagentaLarge() {
		return deviceHistoricalAggregateCoverageClass1MagentaLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass1MagentaLarge(
			Long deviceHistoricalAggregateCoverageClass1MagentaLarge) {
		this.deviceHistoricalAggregateCoverageClass1MagentaLarge = deviceHistoricalAggregateCoverageClass1MagentaLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass1CyanLarge;

	public Long getDeviceHistoricalAggregateCoverageClass1CyanLarge() {
		return deviceHistoricalAggregateCoverageClass1CyanLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass1CyanLarge(
			Long deviceHistoricalAggregateCoverageClass1CyanLarge) {
		this.deviceHistoricalAggregateCoverageClass1CyanLarge = deviceHistoricalAggregateCoverageClass1CyanLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass1BlackLarge;

	public Long getDeviceHistoricalAggregateCoverageClass1BlackLarge() {
		return deviceHistoricalAggregateCoverageClass1BlackLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass1BlackLarge(
			Long deviceHistoricalAggregateCoverageClass1BlackLarge) {
		this.deviceHistoricalAggregateCoverageClass1BlackLarge = deviceHistoricalAggregateCoverageClass1BlackLarge;
	}

	/**
	 * The Class2 Large values are independent of the Class2 plain values above; nothing in this
	 * class derives one from the other or totals them.
	 */
	private Long deviceHistoricalAggregateCoverageClass2ColorLarge;

	public Long getDeviceHistoricalAggregateCoverageClass2ColorLarge() {
		return deviceHistoricalAggregateCoverageClass2ColorLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass2ColorLarge(
			Long deviceHistoricalAggregateCoverageClass2ColorLarge) {
		this.deviceHistoricalAggregateCoverageClass2ColorLarge = deviceHistoricalAggregateCoverageClass2ColorLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass2MonoLarge;

	public Long getDeviceHistoricalAggregateCoverageClass2MonoLarge() {
		return deviceHistoricalAggregateCoverageClass2MonoLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass2MonoLarge(
			Long deviceHistoricalAggregateCoverageClass2MonoLarge) {
		this.deviceHistoricalAggregateCoverageClass2MonoLarge = deviceHistoricalAggregateCoverageClass2MonoLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass2YellowLarge;

	public Long getDeviceHistoricalAggregateCoverageClass2YellowLarge() {
		return deviceHistoricalAggregateCoverageClass2YellowLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass2YellowLarge(
			Long deviceHistoricalAggregateCoverageClass2YellowLarge) {
		this.deviceHistoricalAggregateCoverageClass2YellowLarge = deviceHistoricalAggregateCoverageClass2YellowLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass2MagentaLarge;

	public Long getDeviceHistoricalAggregateCoverageClass2MagentaLarge() {
		return deviceHistoricalAggregateCoverageClass2MagentaLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass2MagentaLarge(
			Long deviceHistoricalAggregateCoverageClass2MagentaLarge) {
		this.deviceHistoricalAggregateCoverageClass2MagentaLarge = deviceHistoricalAggregateCoverageClass2MagentaLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass2CyanLarge;

	public Long getDeviceHistoricalAggregateCoverageClass2CyanLarge() {
		return deviceHistoricalAggregateCoverageClass2CyanLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass2CyanLarge(
			Long deviceHistoricalAggregateCoverageClass2CyanLarge) {
		this.deviceHistoricalAggregateCoverageClass2CyanLarge = deviceHistoricalAggregateCoverageClass2CyanLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass2BlackLarge;

	public Long getDeviceHistoricalAggregateCoverageClass2BlackLarge() {
		return deviceHistoricalAggregateCoverageClass2BlackLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass2BlackLarge(
			Long deviceHistoricalAggregateCoverageClass2BlackLarge) {
		this.deviceHistoricalAggregateCoverageClass2BlackLarge = deviceHistoricalAggregateCoverageClass2BlackLarge;
	}

	/**
	 * The Class3 Large block repeats the same accessor shape; setters store the given Long as is,
	 * with no range or sign check, so negative values pass through unchanged.
	 */
	private Long deviceHistoricalAggregateCoverageClass3ColorLarge;

	public Long getDeviceHistoricalAggregateCoverageClass3ColorLarge() {
		return deviceHistoricalAggregateCoverageClass3ColorLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass3ColorLarge(
			Long deviceHistoricalAggregateCoverageClass3ColorLarge) {
		this.deviceHistoricalAggregateCoverageClass3ColorLarge = deviceHistoricalAggregateCoverageClass3ColorLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass3MonoLarge;

	public Long getDeviceHistoricalAggregateCoverageClass3MonoLarge() {
		return deviceHistoricalAggregateCoverageClass3MonoLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass3MonoLarge(
			Long deviceHistoricalAggregateCoverageClass3MonoLarge) {
		this.deviceHistoricalAggregateCoverageClass3MonoLarge = deviceHistoricalAggregateCoverageClass3MonoLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass3YellowLarge;

	public Long getDeviceHistoricalAggregateCoverageClass3YellowLarge() {
		return deviceHistoricalAggregateCoverageClass3YellowLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass3YellowLarge(
			Long deviceHistoricalAggregateCoverageClass3YellowLarge) {
		this.deviceHistoricalAggregateCoverageClass3YellowLarge = deviceHistoricalAggregateCoverageClass3YellowLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass3MagentaLarge;

	public Long getDeviceHistoricalAggregateCoverageClass3MagentaLarge() {
		return deviceHistoricalAggregateCoverageClass3MagentaLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass3MagentaLarge(
			Long deviceHistoricalAggregateCoverageClass3MagentaLarge) {
		this.deviceHistoricalAggregateCoverageClass3MagentaLarge = deviceHistoricalAggregateCoverageClass3MagentaLarge;
	}

	private Long deviceHistoricalAggregateCoverageClass3CyanLarge;

	public Long getDeviceHistoricalAggregateCoverageClass3CyanLarge() {
		return deviceHistoricalAggregateCoverageClass3CyanLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass3CyanLarge(
			Long deviceHistoricalAggregateCoverageClass3CyanLarge) {
		this.deviceHistoricalAggregateCoverageClass3CyanLarge = deviceHistoricalAggregateCoverageClass3CyanLarge;
	}

	/**
	 * Last of the Long fields. A new value needs three pieces kept in step: a constant with a
	 * matching id, its entry in SUPPORTED_PROPERTIES, and a public getter here. If the set entry
	 * is missing, getPropertyValue returns null; if the getter is missing, the call fails with a
	 * wrapped NoSuchMethodException.
	 */
	private Long deviceHistoricalAggregateCoverageClass3BlackLarge;

	public Long getDeviceHistoricalAggregateCoverageClass3BlackLarge() {
		return deviceHistoricalAggregateCoverageClass3BlackLarge;
	}

	public void setDeviceHistoricalAggregateCoverageClass3BlackLarge(
			Long deviceHistoricalAggregateCoverageClass3BlackLarge) {
		// Like every setter here, this only assigns the field, so values become visible to
		// getPropertyValue immediately, with no validation or notification.
		this.deviceHistoricalAggregateCoverageClass3BlackLarge = deviceHistoricalAggregateCoverageClass3BlackLarge;
	}
	
}
