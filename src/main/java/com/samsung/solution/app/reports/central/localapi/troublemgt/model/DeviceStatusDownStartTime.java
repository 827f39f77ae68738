/*
 * Records when a device's status stopped being OK, as a device id plus a start Calendar, and
 * exposes that start time as a framework foreign resource. getResourceClassName reports the
 * IDevice type and getForeignResourceId reports the device id. getPropertyValue returns the start
 * time only for a key whose id equals deviceDisconnectedStartTime.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt.model;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Start time of a device status that is not OK
 *
 */
public class DeviceStatusDownStartTime implements IForeignResource {

    /**
     * The id must equal the field name deviceDisconnectedStartTime for the reflective read to
     * work; the value read is the Calendar field.
     */
    public static final IProperty<Calendar> StartTime = new PropertyImpl<>("deviceDisconnectedStartTime");
    
    /**
     * Single-entry, read-only list; getPropertyIds returns it and getPropertyValue checks keys
     * against it.
     */
    public static final Collection<IProperty<?>> supportedProperties =
            Collections.unmodifiableList(
                   Arrays.asList(
                            StartTime));
    private Long resourceId;
	private Long deviceId;
	private Calendar deviceDisconnectedStartTime;
	
	
	@Override
	public String getResourceClassName() {
        return IDevice.class.getName();
	}

	/**
	 * The resource id is this record's own id, not the device id.
	 */
	@Override
	public Long getResourceId() {
        return getId();
	}

	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
        // Keys are matched by id string, not by object identity, so a separately built
        // PropertyImpl with the same id still resolves. Any other id falls through to null, and a
        // null key fails with NullPointerException at getId.
        for (IProperty<?> entry : supportedProperties) {
            if (entry.getId().equals(property.getId())) {
                try {
                    @SuppressWarnings("unchecked")
					T p = (T) PropertyUtils.getProperty(this, entry.getId());
                    return p;
                } catch (Throwable e) {
                    throw new RuntimeException("getProperty failed, property id: " + entry.getId(), e);
                }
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

	@Override
	public Long getForeignResourceId() {
        return getDeviceId();
	}

	/**
	 * The body is empty, so the foreign key cannot be set through the interface; it is set only
	 * through setDeviceId or the two-argument constructor.
	 */
	@Override
	public void setForeignResourceId(Long value) {
		
	}
	
	public DeviceStatusDownStartTime() {
		
	}

	/**
	 * Leaves resourceId null until setId is called.
	 */
	public DeviceStatusDownStartTime(Long deviceId,Calendar startTime) {
		this.deviceId = deviceId;
		this.deviceDisconnectedStartTime = startTime;
	}

	public Long getId() {
		return resourceId;
	}
	public void setId(Long id) {
		this.resourceId = id;
	}
	public Long getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	public Calendar getDeviceDisconnectedStartTime() {
		return deviceDisconnectedStartTime;
	}
	public void setDeviceDisconnectedStartTime(Calendar deviceDisconnectedStartTime) {
		this.deviceDisconnectedStartTime = deviceDisconnectedStartTime;
	}
	
}
