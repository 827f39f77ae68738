/*
 * JPA entity holding per-device settings in eam_c_dev_settings, one row per id_pkfk value, which
 * serves as both primary key and foreign resource id. Two string settings are exposed as IProperty
 * descriptors whose ids match bean property names, and getPropertyValue resolves them by
 * reflection. The foreign id is a read-only second mapping of the same column. The user and
 * managed-domain id methods always throw UnsupportedOperationException.
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.device;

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
 * Device settings of the app mgt application.
 * 
 */
@Entity
@Table(name = "eam_c_dev_settings")
public class DeviceXoaeAppMgtSettings implements IForeignResource {
    /**
     * Property ids are PREFIX plus a suffix, for example "deviceXoaeAppMgtIsSupported", which must
     * match a getter name such as getDeviceXoaeAppMgtIsSupported for getPropertyValue to find it.
     */
    private static final String PREFIX = "deviceXoaeAppMgt";

    public static final IProperty<String> IsSupported = new PropertyImpl<String>(PREFIX + "IsSupported");
    public static final IProperty<String> LastOpDateTime = new PropertyImpl<String>(PREFIX + "LastOpDateTime");

    /**
     * Unmodifiable list returned as is by getPropertyIds, so callers cannot add or remove
     * properties.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays.asList(new IProperty<?>[] {
            IsSupported, LastOpDateTime }));

    @Id
    @Column(name = "id_pkfk", nullable = false)
    private long resourceId;

    /**
     * Maps the same column again with insert and update disabled, so JPA writes id_pkfk only
     * through resourceId.
     */
    @Column(name = "id_pkfk", nullable = false, insertable = false, updatable = false)
    private Long foreignResourceId;

    @Column(name = "is_supported", nullable = false)
    private String deviceXoaeAppMgtIsSupported;

    @Column(name = "last_operation_datetime", nullable = false)
    private String deviceXoaeAppMgtLastOpDateTime;

    public String getResourceClassName() {
        return DeviceXoaeAppMgtSettings.class.getName();
    }

    /**
     * Boxes the primitive id, so the result is never null.
     */
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getManagedDomainResourceId() {
        throw new UnsupportedOperationException();
    }

    /**
     * Uses the property id as a bean property name: the IsSupported id
     * "deviceXoaeAppMgtIsSupported" makes PropertyUtils call getDeviceXoaeAppMgtIsSupported. A
     * missing getter yields null, while access failures and exceptions thrown by the getter are
     * rethrown as RuntimeException. The cast is unchecked, so T must match the getter's return
     * type.
     */
    @SuppressWarnings("unchecked")
    public <T> T getPropertyValue(IProperty<T> propertyId) {
        try {
            return (T) PropertyUtils.getProperty(this, propertyId.getId());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return SUPPORTED_PROPERTIES;
    }

    public Long getUserResourceId() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns resourceId rather than the mirrored field, so the value is correct before JPA has
     * loaded anything.
     */
    public Long getForeignResourceId() {
        return resourceId;
    }

    public void setForeignResourceId(Long foreignResourceId) {
        // Ignored: the foreign id shares its column with resourceId.
    }

    @Override
    @SuppressWarnings("nls")
    public String toString() {
        // Only id and support flag are printed; the last operation time is left out.
        return "[id = " + resourceId + "; isEamSupported = " + deviceXoaeAppMgtIsSupported + ";]";
    }

    public void setDeviceXoaeAppMgtIsSupported(String deviceXoaeAppMgtIsSupported) {
        this.deviceXoaeAppMgtIsSupported = deviceXoaeAppMgtIsSupported;
    }

    public String getDeviceXoaeAppMgtIsSupported() {
        return deviceXoaeAppMgtIsSupported;
    }

    public void setDeviceXoaeAppMgtLastOpDateTime(String deviceXoaeAppMgtLastOpDateTime) {
        this.deviceXoaeAppMgtLastOpDateTime = deviceXoaeAppMgtLastOpDateTime;
    }

    public String getDeviceXoaeAppMgtLastOpDateTime() {
        return deviceXoaeAppMgtLastOpDateTime;
    }
}
