/*
 * Exposes one alert as a generic property-bag resource. The caller fills the fields through
 * setters. Readers then fetch values by IProperty through getPropertyValue, which turns the
 * property id into a bean property name and calls the matching getter by reflection.
 * getPropertyIds advertises the fixed key set from IAlertResourceProperties. The supply coverage
 * value is the only one sent through the injected ISupplyPropertyFormatter before it is returned.
 * Instances are mutable and hold no locking.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

public class AlertResourceImpl implements IResource {
	
	private Long troubleInstanceId;
	private Integer alertCode;
	private String alertName;
	private Calendar alertDate;
	private String alertSeverityLevel;
	private Integer alertSupplyCurrentLevel;
	private Integer alertSupplyMaxCapacity;
	private String alertSupplyDescription;
	private String alertSupplyType;
	private String alertSupplyUnit;
	private String alertSupplySerial;
	private String alertSupplyModel;
	private String alertSupplyColor;
	private Integer alertSupplyCoverage;
	private Integer alertSupplyReplacements;
	
	/**
	 * Used only for the coverage property; if it is null, reading AlertSupplyCoverage throws
	 * NullPointerException while the other properties still read normally.
	 */
	private ISupplyPropertyFormatter supplyPropertyFormatter;
	
	public AlertResourceImpl(ISupplyPropertyFormatter supplyPropertyFormatter) {
		this.supplyPropertyFormatter = supplyPropertyFormatter;
	}

	/**
	 * Shared, unmodifiable list of all fourteen alert keys. Each id, with its first letter
	 * lowercased, names a getter below, which is what lets getPropertyValue resolve it.
	 * TroubleInstanceId is not listed, though reflection would still resolve it if asked for.
	 */
	private static final  Collection<IProperty<?>> supportedProperties = Collections
            .unmodifiableList(Arrays. < IProperty< ? > > asList(IAlertResourceProperties.AlertCode,
                    IAlertResourceProperties.AlertDate, IAlertResourceProperties.AlertName,
                    IAlertResourceProperties.AlertSeverityLevel, IAlertResourceProperties.AlertSupplyCurrentLevel, IAlertResourceProperties.AlertSupplyMaxCapacity, IAlertResourceProperties.AlertSupplyDescription, IAlertResourceProperties.AlertSupplyType, IAlertResourceProperties.AlertSupplyUnit, IAlertResourceProperties.AlertSupplySerial, IAlertResourceProperties.AlertSupplyModel, IAlertResourceProperties.AlertSupplyColor, IAlertResourceProperties.AlertSupplyCoverage, IAlertResourceProperties.AlertSupplyReplacements));

	
	@Override
	public String getResourceClassName() {
		return AlertResourceImpl.class.getName();
	}

	@Override
	public Long getManagedDomainResourceId() {
		// Always null; no managed-domain id is stored on this object.
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		try {
			String key = property.getId();
			// Turns an id such as "AlertSupplyCurrentLevel" into "alertSupplyCurrentLevel", the
			// bean name PropertyUtils maps to getAlertSupplyCurrentLevel. An empty id throws
			// StringIndexOutOfBoundsException here, and nothing catches it.
			String lowercaseFieldName = Character.toLowerCase(key.charAt(0))
					+ key.substring(1);
			Object result = PropertyUtils.getProperty(this,
					lowercaseFieldName);
			// Matched by id string rather than by instance, so any IProperty whose id is
			// "AlertSupplyCoverage" gets the formatter's String in place of the raw Integer.
			if (key.equals(IAlertResourceProperties.AlertSupplyCoverage.getId())) {
				result = supplyPropertyFormatter.formatSupplycoverage(result);
			}
			// The cast is unchecked and erased, so nothing is verified here; the caller receives
			// whatever object the getter or the formatter produced.
			return (T) result;
		} catch (IllegalAccessException e) {
			// A failure inside the getter, or an access failure, is rethrown unchecked with the
			// original cause kept.
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			// An id with no matching getter yields null instead of an error, so an unknown
			// property reads the same as an unset field.
			return null;
		}
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}

	@Override
	public Long getUserResourceId() {
		// Throws on every call, so callers must not ask this type for a user resource id.
		throw new NotImplementedException();
	}

	public void setAlertName(String alertName) {
		this.alertName = alertName;
	}

	public String getAlertName() {
		return alertName;
	}

	public void setTroubleInstanceId(Long troubleInstanceId) {
		this.troubleInstanceId = troubleInstanceId;
	}

	public Long getTroubleInstanceId() {
		return troubleInstanceId;
	}

	public void setAlertDate(Calendar alertDate) {
		this.alertDate = alertDate;
	}

	public Calendar getAlertDate() {
		return alertDate;
	}
	
	/**
	 * Not among the advertised properties; returns the trouble instance id, which stays null until
	 * setTroubleInstanceId is called.
	 */
	public Long getResourceId() {
		return troubleInstanceId;
	}

	public void setAlertCode(Integer alertCode) {
		this.alertCode = alertCode;
	}

	public Integer getAlertCode() {
		return alertCode;
	}

	public void setAlertSeverityLevel(String alertSeverityLevel) {
		this.alertSeverityLevel = alertSeverityLevel;
	}

	public String getAlertSeverityLevel() {
		return alertSeverityLevel;
	}

	public void setAlertSupplyCurrentLevel(
			Integer alertSupplyCurrentLevel) {
		this.alertSupplyCurrentLevel = alertSupplyCurrentLevel;
	}

	public Integer getAlertSupplyCurrentLevel() {
		return alertSupplyCurrentLevel;
	}

	public void setAlertSupplyMaxCapacity(Integer alertSupplyMaxCapacity) {
		this.alertSupplyMaxCapacity = alertSupplyMaxCapacity;
	}

	public Integer getAlertSupplyMaxCapacity() {
		return alertSupplyMaxCapacity;
	}

	public String getAlertSupplyDescription() {
		return alertSupplyDescription;
	}

	public void setAlertSupplyDescription(String alertSupplyDescription) {
		this.alertSupplyDescription = alertSupplyDescription;
	}

	public String getAlertSupplyType() {
		return alertSupplyType;
	}

	public void setAlertSupplyType(String alertSupplyType) {
		this.alertSupplyType = alertSupplyType;
	}

	public String getAlertSupplyUnit() {
		return alertSupplyUnit;
	}

	public void setAlertSupplyUnit(String alertSupplyUnit) {
		this.alertSupplyUnit = alertSupplyUnit;
	}

	public String getAlertSupplySerial() {
		return alertSupplySerial;
	}

	public void setAlertSupplySerial(String alertSupplySerial) {
		this.alertSupplySerial = alertSupplySerial;
	}

	public String getAlertSupplyModel() {
		return alertSupplyModel;
	}

	public void setAlertSupplyModel(String alertSupplyModel) {
		this.alertSupplyModel = alertSupplyModel;
	}

	public String getAlertSupplyColor() {
		return alertSupplyColor;
	}

	public void setAlertSupplyColor(String alertSupplyColor) {
		this.alertSupplyColor = alertSupplyColor;
	}

	public Integer getAlertSupplyCoverage() {
		return alertSupplyCoverage;
	}

	public void setAlertSupplyCoverage(Integer alertSupplyCoverage) {
		this.alertSupplyCoverage = alertSupplyCoverage;
	}

	public Integer getAlertSupplyReplacements() {
		return alertSupplyReplacements;
	}

	public void setAlertSupplyReplacements(Integer alertSupplyReplacements) {
		this.alertSupplyReplacements = alertSupplyReplacements;
	}
}
