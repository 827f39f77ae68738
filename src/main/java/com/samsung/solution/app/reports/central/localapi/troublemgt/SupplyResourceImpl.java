/*
 * Wraps one supply's current and old properties as an IResource, so generic code can read them by
 * property id instead of calling the getters directly. SUPPORTED_PROPERTIES lists the ids the
 * resource reports, and getPropertyValue turns each id into a bean property name and reads it
 * through the matching getter via PropertyUtils reflection. The fields are filled only through the
 * setters and read back through the getters, so the getter names are what the id lookup relies on.
 * The three id methods throw NotImplementedException, so callers can use only the class name, the
 * property ids and the property values.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import com.google.common.collect.ImmutableList;

import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Plain mutable bean with no synchronization; each field starts null until its setter is called,
 * and getPropertyValue returns that null as is.
 */
public class SupplyResourceImpl implements IResource
{
	/** supply properties **/
	private String supplyType;
	private String supplyDescription;
	private String supplyMaxCapacity;
	private String supplyCurrentLevel;
	private String supplyUnit;
	private String supplySerial;
	
	private String supplyModel;
	private String supplyColor;
	/**
	 * Coverage and replacement counts are boxed Integers, so an unset value reads back as null
	 * rather than zero.
	 */
	private Integer supplyCoverage;
	private Integer supplyReplacements;
	
	/** old supply properties **/
	private String oldSupplyType;
	private String oldSupplyDescription;
	private String oldSupplyMaxCapacity;
	private String oldSupplyCurrentLevel;
	private String oldSupplyUnit;
	private String oldSupplySerial;
	
	private String oldSupplyModel;
	private String oldSupplyColor;
	private Integer oldSupplyCoverage;
	private Integer oldSupplyReplacements;
	/**
	 * The only Calendar field, and the only old value that has no current counterpart.
	 */
	private Calendar oldSupplyLastUpdate;
	
	
	/**
	 * Fixed, immutable list of 21 ids, 10 current and 11 old; the same instance is handed out by
	 * getPropertyIds. For getPropertyValue to find a value, each listed id, with its first letter
	 * lowercased, must name a getter on this class.
	 */
	private static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = ImmutableList.<IProperty<?>>of
	(
		ISupplyResourceProperties.SUPPLY_TYPE,
		ISupplyResourceProperties.SUPPLY_DESCRIPTION,
		ISupplyResourceProperties.SUPPLY_MAX_CAPACITY,
		ISupplyResourceProperties.SUPPLY_CURRENT_LEVEL,
		ISupplyResourceProperties.SUPPLY_UNIT,
		ISupplyResourceProperties.SUPPLY_SERIAL,
		
		ISupplyResourceProperties.SUPPLY_MODEL,
		ISupplyResourceProperties.SUPPLY_COLOR,
		ISupplyResourceProperties.SUPPLY_COVERAGE,
		ISupplyResourceProperties.SUPPLY_REPLACEMENTS,
		
		ISupplyResourceProperties.OLD_SUPPLY_TYPE,
		ISupplyResourceProperties.OLD_SUPPLY_DESCRIPTION,
		ISupplyResourceProperties.OLD_SUPPLY_MAX_CAPACITY,
		ISupplyResourceProperties.OLD_SUPPLY_CURRENT_LEVEL,
		ISupplyResourceProperties.OLD_SUPPLY_UNIT,
		ISupplyResourceProperties.OLD_SUPPLY_SERIAL,
		
		ISupplyResourceProperties.OLD_SUPPLY_MODEL,
		ISupplyResourceProperties.OLD_SUPPLY_COLOR,
		ISupplyResourceProperties.OLD_SUPPLY_COVERAGE,
		ISupplyResourceProperties.OLD_SUPPLY_REPLACEMENTS,
		ISupplyResourceProperties.OLD_SUPPLY_LAST_UPDATE
	);
	
	
	@Override
	public String getResourceClassName()
	{
		// The class literal gives this class's name even when called on a subclass instance.
		return SupplyResourceImpl.class.getName();
	}

	@Override
	public Long getManagedDomainResourceId()
	{
		throw new NotImplementedException();
	}

	@Override
	public Long getResourceId()
	{
		throw new NotImplementedException();
	}

	@Override
	public Long getUserResourceId()
	{
		throw new NotImplementedException();
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds()
	{
		return SUPPORTED_PROPERTIES;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getPropertyValue( IProperty<T> property )
	{
		try {
			// An empty id makes charAt(0) throw StringIndexOutOfBoundsException, which is not
			// caught here; a null property throws NullPointerException.
			String key = property.getId();
			// Only the first character is lowercased, so an id such as "SupplyType" becomes
			// "supplyType", and PropertyUtils then calls getSupplyType().
			String lowercaseFieldName = Character.toLowerCase(key.charAt(0)) + key.substring(1);
			
			// The cast is unchecked, so a getter whose type differs from the property's T fails
			// with ClassCastException only where the caller uses the result.
			return (T)PropertyUtils.getProperty(this, lowercaseFieldName);
		} catch (IllegalAccessException | InvocationTargetException e) {
			// Access failures and exceptions thrown inside a getter are rethrown unchecked,
			// wrapping the original cause.
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			// An id with no matching getter yields null, the same result as a property whose field
			// was never set.
			return null;
		}
	}
	
	
	/**
	 * The getter and setter names must stay in step with the property ids; renaming one makes
	 * getPropertyValue quietly return null for that id.
	 */
	public void setSupplyType(String supplyType)
	{
		this.supplyType = supplyType;
	}

	public String getSupplyType()
	{
		return supplyType;
	}

	public void setSupplyDescription(String supplyDescription)
	{
		this.supplyDescription = supplyDescription;
	}

	public String getSupplyDescription()
	{
		return supplyDescription;
	}

	public void setSupplyMaxCapacity(String supplyMaxCapacity)
	{
		this.supplyMaxCapacity = supplyMaxCapacity;
	}

	public String getSupplyMaxCapacity()
	{
		return supplyMaxCapacity;
	}

	public void setSupplyCurrentLevel(String supplyCurrentLevel)
	{
		this.supplyCurrentLevel = supplyCurrentLevel;
	}

	public String getSupplyCurrentLevel()
	{
		return supplyCurrentLevel;
	}

	public void setSupplyUnit(String supplyUnit)
	{
		this.supplyUnit = supplyUnit;
	}

	public String getSupplyUnit()
	{
		return supplyUnit;
	}

	public void setSupplySerial(String supplySerial)
	{
		this.supplySerial = supplySerial;
	}

	public String getSupplySerial()
	{
		return supplySerial;
	}

	public String getSupplyModel() {
		return supplyModel;
	}

	public void setSupplyModel(String supplyModel) {
		this.supplyModel = supplyModel;
	}

	public String getSupplyColor() {
		return supplyColor;
	}

	public void setSupplyColor(String supplyColor) {
		this.supplyColor = supplyColor;
	}

	public Integer getSupplyCoverage() {
		return supplyCoverage;
	}

	public void setSupplyCoverage(Integer supplyCoverage) {
		this.supplyCoverage = supplyCoverage;
	}

	public Integer getSupplyReplacements() {
		return supplyReplacements;
	}

	public void setSupplyReplacements(Integer supplyReplacements) {
		this.supplyReplacements = supplyReplacements;
	}

	public String getOldSupplyType() {
		return oldSupplyType;
	}

	public void setOldSupplyType(String oldSupplyType) {
		this.oldSupplyType = oldSupplyType;
	}

	public String getOldSupplyDescription() {
		return oldSupplyDescription;
	}

	public void setOldSupplyDescription(String oldSupplyDescription) {
		this.oldSupplyDescription = oldSupplyDescription;
	}

	public String getOldSupplyMaxCapacity() {
		return oldSupplyMaxCapacity;
	}

	public void setOldSupplyMaxCapacity(String oldSupplyMaxCapacity) {
		this.oldSupplyMaxCapacity = oldSupplyMaxCapacity;
	}

	public String getOldSupplyCurrentLevel() {
		return oldSupplyCurrentLevel;
	}

	public void setOldSupplyCurrentLevel(String oldSupplyCurrentLevel) {
		this.oldSupplyCurrentLevel = oldSupplyCurrentLevel;
	}

	public String getOldSupplyUnit() {
		return oldSupplyUnit;
	}

	public void setOldSupplyUnit(String oldSupplyUnit) {
		this.oldSupplyUnit = oldSupplyUnit;
	}

	public String getOldSupplySerial() {
		return oldSupplySerial;
	}

	public void setOldSupplySerial(String oldSupplySerial) {
		this.oldSupplySerial = oldSupplySerial;
	}

	public String getOldSupplyModel() {
		return oldSupplyModel;
	}

	public void setOldSupplyModel(String oldSupplyModel) {
		this.oldSupplyModel = oldSupplyModel;
	}

	public String getOldSupplyColor() {
		return oldSupplyColor;
	}

	public void setOldSupplyColor(String oldSupplyColor) {
		this.oldSupplyColor = oldSupplyColor;
	}

	public Integer getOldSupplyCoverage() {
		return oldSupplyCoverage;
	}

	public void setOldSupplyCoverage(Integer oldSupplyCoverage) {
		this.oldSupplyCoverage = oldSupplyCoverage;
	}

	public Integer getOldSupplyReplacements() {
		return oldSupplyReplacements;
	}

	public void setOldSupplyReplacements(Integer oldSupplyReplacements) {
		this.oldSupplyReplacements = oldSupplyReplacements;
	}

	public Calendar getOldSupplyLastUpdate() {
		return oldSupplyLastUpdate;
	}

	public void setOldSupplyLastUpdate(Calendar oldSupplyLastUpdate) {
		this.oldSupplyLastUpdate = oldSupplyLastUpdate;
	}
	
}
