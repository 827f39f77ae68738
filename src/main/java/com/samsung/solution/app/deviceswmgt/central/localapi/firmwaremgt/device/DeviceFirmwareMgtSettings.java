/*
 * Stores one device's firmware management settings as a JPA entity and exposes them to the
 * framework as a foreign resource with a single property. The device's resource id is both the
 * primary key and the foreign key, and setResourceId writes both mapped fields so they agree.
 * getPropertyValue reads a property by passing its id to commons-beanutils as a bean property
 * name, so a property id must match a getter.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Firmware management settings of one device, keyed by the device's resource id: the time of the
 * last firmware operation. Listed as extra device properties.
 */
@Entity
@Table(name = "fw_c_dev_settings")
public class DeviceFirmwareMgtSettings implements IForeignResource {

    private static final long serialVersionUID = -6880541620312286871L;

    private static final String PREFIX = "deviceFirmwareMgt";

    /** The property id equals the getter name, so getPropertyValue finds it by reflection. */
    public static final IProperty<String> LAST_OP_DATE_TIME = new PropertyImpl<String>(PREFIX + "LastOpDateTime");

    /**
     * Unmodifiable list shared by every instance; getPropertyIds returns it directly.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays
            .<IProperty<?>> asList(LAST_OP_DATE_TIME));

    @Id
    @Column(name = "id_pkfk", nullable = false)
    private long resourceId;

    /** The key column mapped a second time, read-only. */
    @Column(name = "id_pkfk", nullable = false, insertable = false, updatable = false)
    private Long foreignResourceId;

    @Column(name = "last_operation_datetime", nullable = true)
    private String deviceFirmwareMgtLastOpDateTime;

    public String getDeviceFirmwareMgtLastOpDateTime() {
        return deviceFirmwareMgtLastOpDateTime;
    }

    public void setDeviceFirmwareMgtLastOpDateTime(String deviceFirmwareMgtLastOpDateTime) {
        this.deviceFirmwareMgtLastOpDateTime = deviceFirmwareMgtLastOpDateTime;
    }

    @Override
    public String getResourceClassName() {
        return DeviceFirmwareMgtSettings.class.getName();
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        // The Long argument is unboxed into the primitive key, so null throws
        // NullPointerException; setForeignResourceId checks for null before it calls this method.
        this.resourceId = resourceId;
        this.foreignResourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        // Throws on every call, as getUserResourceId does, so callers must not ask this resource
        // for either id.
        throw new UnsupportedOperationException();
    }

    @Override
    public Long getUserResourceId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long getForeignResourceId() {
        // Returns the primitive key boxed, so it is never null; before any setter runs it reads 0.
        return resourceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        if (foreignResourceId != null) {
            setResourceId(foreignResourceId.longValue());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // Example: LAST_OP_DATE_TIME has the id deviceFirmwareMgtLastOpDateTime, so beanutils
            // calls getDeviceFirmwareMgtLastOpDateTime. An id with no matching getter ends in the
            // NoSuchMethodException branch and yields null, while access and invocation failures
            // are rethrown unchecked.
            return (T) PropertyUtils.getProperty(this, property.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            // not a property of this resource
        }
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    @Override
    public String toString() {
        return "[id = " + resourceId + "; deviceFirmwareMgtLastOpDateTime = " + deviceFirmwareMgtLastOpDateTime + ";]";
    }
}
