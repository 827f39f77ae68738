/*
 * Holds one data provisioning schedule as a mutable bean with getters and setters, plus static
 * IProperty descriptors, each built from a field name string and gathered into an unmodifiable
 * list. The descriptors sit apart from the fields, so values are read and written only through the
 * accessors.
 */
package com.samsung.solutions.xoah.spireq.central.localapi.provisioning;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.provisioning.DataProvisioningEnum;

/**
 * Data provisioning information class extension.
 * 
 */

public class DataProvisionInfoExt {

	private Calendar startTime;
	private Calendar endTime;
	private DataProvisioningEnum dataProvisioningEnum;
	private String resourceClassName;
	private String cronExrpression;
	/**
	 * The two long fields, this one and id, read as 0 until their setters are called, since
	 * primitives cannot hold null.
	 */
	private long managedDomainResourceId;
	private String recurringInterval;
	private long id;

	private String dataRetentionPeriod;

	private Calendar nextRunTime;

	private String triggerType;

	private CleanupMethodEnum cleanupMethodEnum;

	/**
	 * Each descriptor is cast from a raw PropertyImpl, so its type argument is checked only at
	 * compile time, and its string must be kept equal to the field name by hand when a field is
	 * renamed.
	 */
	public static final IProperty<Long> ID = (IProperty) new PropertyImpl("id");
	public static final IProperty<Calendar> START_TIME = (IProperty) new PropertyImpl("startTime");
	public static final IProperty<DataProvisioningEnum> DATA_PROVISIONING_ENUM = (IProperty) new PropertyImpl("dataProvisioningEnum");
	public static final IProperty<String> RESOURCE_CLASS_NAME = (IProperty) new PropertyImpl("resourceClassName");
	public static final IProperty<String> DATA_RETENTION_PERIOD = (IProperty) new PropertyImpl("dataRetentionPeriod");
	public static final IProperty<CleanupMethodEnum> CLEANU_METHOD_ENUM = (IProperty) new PropertyImpl("cleanupMethodEnum");
	public static final IProperty<Long> MANAGED_DOMAIN_REOURCE_ID = (IProperty) new PropertyImpl("managedDomainResourceId");
	/**
	 * The string keeps the field's spelling cronExrpression, not the spelling of the constant's
	 * name.
	 */
	public static final IProperty<String> CRON_EXPRESSION = (IProperty) new PropertyImpl("cronExrpression");
	public static final IProperty<Calendar> NEXT_RUN_TIME = (IProperty) new PropertyImpl("nextRunTime");
	public static final IProperty<String> TRIGGER_TYPE = (IProperty) new PropertyImpl("triggerType");
	/**
	 * Fixes the descriptor order; endTime and recurringInterval have no descriptor and are not
	 * listed. Adding or removing entries throws UnsupportedOperationException.
	 */
	public static final List<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.asList(ID, START_TIME, DATA_PROVISIONING_ENUM, RESOURCE_CLASS_NAME,
			DATA_RETENTION_PERIOD, CLEANU_METHOD_ENUM, MANAGED_DOMAIN_REOURCE_ID, CRON_EXPRESSION, NEXT_RUN_TIME, TRIGGER_TYPE));

	/**
	 * The field holding one of these modes stays null until setCleanupMethodEnum is called.
	 */
	public enum CleanupMethodEnum {
		PROVISIONING_CLEANUP_DISABLED, PROVISIONING_CLEANUP_SCHEDULED, PROVISIONING_CLEANUP_MANUAL
	}
	
	public String getDataRetentionPeriod() {
		return dataRetentionPeriod;
	}
	public void setDataRetentionPeriod(String dataRetentionPeriod) {
		this.dataRetentionPeriod = dataRetentionPeriod;
	}

	public CleanupMethodEnum getCleanupMethodEnum() {
		return cleanupMethodEnum;
	}

	/**
	 * Set the cleanup method.
	 * 
	 * @param cleanupMethodEnum
	 */
	public void setCleanupMethodEnum(CleanupMethodEnum cleanupMethodEnum) {
		this.cleanupMethodEnum = cleanupMethodEnum;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Calendar getStartTime() {
		return startTime;
	}

	/**
	 * The Calendar is stored by reference, so later changes the caller makes to it also change
	 * this object's value.
	 */
	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}

	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}

	public DataProvisioningEnum getDataProvisioningEnum() {
		return dataProvisioningEnum;
	}

	public void setDataProvisioningEnum(DataProvisioningEnum dataProvisioningEnum) {
		this.dataProvisioningEnum = dataProvisioningEnum;
	}

	public String getResourceClassName() {
		return resourceClassName;
	}

	public void setResourceClassName(String resourceClassName) {
		this.resourceClassName = resourceClassName;
	}

	public String getCronExrpression() {
		return cronExrpression;
	}

	public void setCronExrpression(String cronExrpression) {
		this.cronExrpression = cronExrpression;
	}

	public long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}

	public void setManagedDomainResourceId(long managedDomainResourceId) {
		this.managedDomainResourceId = managedDomainResourceId;
	}

	public String getRecurringInterval() {
		return recurringInterval;
	}

	public void setRecurringInterval(String recurringInterval) {
		this.recurringInterval = recurringInterval;
	}

	public Calendar getNextRunTime() {
		return nextRunTime;
	}

	public void setNextRunTime(Calendar nextRunTime) {
		this.nextRunTime = nextRunTime;
	}

	public String getTriggerType() {
		return triggerType;
	}

	public void setTriggerType(String triggerType) {
		this.triggerType = triggerType;
	}

}
