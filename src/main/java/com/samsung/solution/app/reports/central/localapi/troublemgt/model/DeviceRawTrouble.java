/*
 * Holds one alert reported by a monitored device as a plain bean. It records the device id and the
 * alert's code, description, group and group index, alert index, location, severity, training
 * level and the time it was raised. The static IProperty keys carry the bean property names of
 * these fields, so each id matches a getter, for example alertCode and getAlertCode(). The class
 * has no lookup method of its own and implements no framework resource interface, so resolving a
 * key by name is done by code outside it.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Calendar;

import net.xoaframework.devicemanagement.properties.types.IAlert;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * DeviceRawTrouble is the resource for 
 * the raw trouble of a monitored device
 *
 */
public class DeviceRawTrouble {

    /* the entity's primary key */
    public static final IProperty<Long>                     ResourceId        		= new PropertyImpl<>("resourceId");
    /**
     * resourceId and deviceId are separate: the first identifies this alert record, the second the
     * device it came from.
     */
    public static final IProperty<Long>                     DeviceId                = new PropertyImpl<>("deviceId");
	/**
	 * The alert-typed keys use the framework's IAlert enums, so the stored values are enum
	 * constants rather than raw codes.
	 */
	public static final IProperty<IAlert.CodeEnum>          AlertCode               = new PropertyImpl<>("alertCode");
	public static final IProperty<String>                   AlertDescription        = new PropertyImpl<>("alertDescription");
	public static final IProperty<IAlert.GroupEnum>         AlertGroup              = new PropertyImpl<>("alertGroup");
	/**
	 * Group index, index and location are boxed Integers, so absent values stay null instead of
	 * defaulting to 0.
	 */
	public static final IProperty<Integer>                  AlertGroupIndex         = new PropertyImpl<>("alertGroupIndex");
	public static final IProperty<Integer>                  AlertIndex              = new PropertyImpl<>("alertIndex");
	public static final IProperty<Integer>                  AlertLocation           = new PropertyImpl<>("alertLocation");
	public static final IProperty<IAlert.SeverityLevelEnum> AlertSeverityLevel      = new PropertyImpl<>("alertSeverityLevel");
	public static final IProperty<IAlert.TrainingLevelEnum> AlertTrainingLevel      = new PropertyImpl<>("alertTrainingLevel");
	/**
	 * alertTime is a mutable Calendar, and getAlertTime returns the stored instance, so changing
	 * that object changes this record.
	 */
	public static final IProperty<Calendar>                 AlertTime               = new PropertyImpl<>("alertTime");

	/**
	 * Every field is a reference type and starts null until it is set.
	 */
	private Long                    					resourceId;
	private Long                    					deviceId;
	private                 IAlert.CodeEnum             alertCode;
	private                 String                      alertDescription;
	private                 IAlert.GroupEnum            alertGroup;
	private                 Integer                     alertGroupIndex;
	private                 Integer                     alertIndex;
	private                 Integer                     alertLocation;
	private                 IAlert.SeverityLevelEnum    alertSeverityLevel;
	private                 IAlert.TrainingLevelEnum    alertTrainingLevel;
	private                 Calendar                    alertTime;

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

	public IAlert.CodeEnum getAlertCode() {
		return alertCode;
	}

	public void setAlertCode(IAlert.CodeEnum alertCode) {
		this.alertCode = alertCode;
	}

	public String getAlertDescription() {
		return alertDescription;
	}

	public void setAlertDescription(String alertDescription) {
		this.alertDescription = alertDescription;
	}

	/**
	 * The accessors are declared in a different order from the fields, with severity before group;
	 * bean lookup is by name, so the order has no effect.
	 */
	public IAlert.SeverityLevelEnum getAlertSeverityLevel() {
		return alertSeverityLevel;
	}

	public void setAlertSeverityLevel(IAlert.SeverityLevelEnum alertSeverityLevel) {
		this.alertSeverityLevel = alertSeverityLevel;
	}

	public IAlert.GroupEnum getAlertGroup() {
		return alertGroup;
	}

	public void setAlertGroup(IAlert.GroupEnum alertGroup) {
		this.alertGroup = alertGroup;
	}

	public Integer getAlertGroupIndex() {
		return alertGroupIndex;
	}

	public void setAlertGroupIndex(Integer alertGroupIndex) {
		this.alertGroupIndex = alertGroupIndex;
	}

	public Integer getAlertIndex() {
		return alertIndex;
	}

	public void setAlertIndex(Integer alertIndex) {
		this.alertIndex = alertIndex;
	}

	public Integer getAlertLocation() {
		return alertLocation;
	}

	public void setAlertLocation(Integer alertLocation) {
		this.alertLocation = alertLocation;
	}

	public IAlert.TrainingLevelEnum getAlertTrainingLevel() {
		return alertTrainingLevel;
	}

	public void setAlertTrainingLevel(IAlert.TrainingLevelEnum alertTrainingLevel) {
		this.alertTrainingLevel = alertTrainingLevel;
	}

	public Calendar getAlertTime() {
		return alertTime;
	}

	public void setAlertTime(Calendar alertTime) {
		this.alertTime = alertTime;
	}

}
