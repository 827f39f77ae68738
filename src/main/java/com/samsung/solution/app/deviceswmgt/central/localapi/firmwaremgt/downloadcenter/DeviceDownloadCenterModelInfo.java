/*
 * Holds the download center result for one device as a JPA entity that the framework treats as a
 * foreign resource with three properties. The key column is mapped twice: setForeignResourceId
 * writes both fields, and getResourceId and getForeignResourceId both read the writable one.
 * getPropertyValue resolves a property by passing its id to commons-beanutils as a bean property
 * name. equals and hashCode use the key and all three data fields.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter;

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
 * Download center data joined onto a device: the model info the device belongs to, the latest
 * download center firmware version and whether it is newer than the device's firmware. Keyed by the
 * device's resource id.
 */
@Entity
@Table(name = "fw_c_dev_dc_model_info")
public class DeviceDownloadCenterModelInfo implements IForeignResource {

    /** Property ids equal the getter names, so getPropertyValue finds them by reflection. */
    public static final IProperty<String> DownloadCenterModelInfoIdProperty = new PropertyImpl<String>(
            "downloadCenterModelInfoId");
    public static final IProperty<String> DownloadCenterFirmwareVersionProperty = new PropertyImpl<String>(
            "downloadCenterFirmwareVersion");
    /**
     * Boolean-valued: beanutils finds it through the is-prefixed getter, which bean introspection
     * accepts because the field is a primitive boolean.
     */
    public static final IProperty<Boolean> DownloadCenterFirmwareHasNewerVersionProperty = new PropertyImpl<Boolean>(
            "downloadCenterFirmwareHasNewerVersion");

    /**
     * Unmodifiable list shared by every instance and returned as is by getPropertyIds.
     */
    public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections
            .unmodifiableList(Arrays.<IProperty<?>> asList(DownloadCenterModelInfoIdProperty,
                    DownloadCenterFirmwareVersionProperty, DownloadCenterFirmwareHasNewerVersionProperty));

    @Id
    @Column(name = "id_pkfk", nullable = false)
    private Long foreignResourceId;

    /** The same key column mapped read-only, for listings that join on the resource id. */
    @Column(name = "id_pkfk", nullable = false, insertable = false, updatable = false)
    private Long resourceId;

    @Column(name = "dc_model_name", nullable = true)
    private String downloadCenterModelInfoId;

    @Column(name = "dc_fw_version", nullable = true)
    private String downloadCenterFirmwareVersion;

    /**
     * A non-nullable column backed by a primitive, so a new instance stores false until the setter
     * runs.
     */
    @Column(name = "dc_fw_newer", nullable = false)
    private boolean downloadCenterFirmwareHasNewerVersion;

    @Override
    public Long getForeignResourceId() {
        return foreignResourceId;
    }

    @Override
    public void setForeignResourceId(Long foreignResourceId) {
        this.foreignResourceId = foreignResourceId;
        // Writes the read-only copy too, so both fields hold the same id before the entity is
        // saved or reloaded.
        this.resourceId = foreignResourceId;
    }

    @Override
    public Long getResourceId() {
        // Reads the writable key rather than the read-only resourceId field; the two agree
        // whenever setForeignResourceId set them.
        return foreignResourceId;
    }

    public String getDownloadCenterModelInfoId() {
        return downloadCenterModelInfoId;
    }

    public void setDownloadCenterModelInfoId(String downloadCenterModelInfoId) {
        this.downloadCenterModelInfoId = downloadCenterModelInfoId;
    }

    public String getDownloadCenterFirmwareVersion() {
        return downloadCenterFirmwareVersion;
    }

    public void setDownloadCenterFirmwareVersion(String downloadCenterFirmwareVersion) {
        this.downloadCenterFirmwareVersion = downloadCenterFirmwareVersion;
    }

    public boolean isDownloadCenterFirmwareHasNewerVersion() {
        return downloadCenterFirmwareHasNewerVersion;
    }

    public void setDownloadCenterFirmwareHasNewerVersion(boolean downloadCenterFirmwareHasNewerVersion) {
        this.downloadCenterFirmwareHasNewerVersion = downloadCenterFirmwareHasNewerVersion;
    }

    @Override
    public String getResourceClassName() {
        return DeviceDownloadCenterModelInfo.class.getName();
    }

    /** Not kept for this resource: it belongs to the device's managed domain. */
    @Override
    public Long getManagedDomainResourceId() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Long getUserResourceId() {
        // Throws on every call, like getManagedDomainResourceId.
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        try {
            // Example: DownloadCenterFirmwareVersionProperty has the id
            // downloadCenterFirmwareVersion, so beanutils calls getDownloadCenterFirmwareVersion.
            // An id with no getter returns null through the NoSuchMethodException branch; the
            // other failures are rethrown unchecked.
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

    private static boolean same(Object a, Object b) {
        // Null-safe equality: two nulls match, but a null and a value don't.
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof DeviceDownloadCenterModelInfo))
            return false;
        DeviceDownloadCenterModelInfo other = (DeviceDownloadCenterModelInfo) obj;
        // Uses getters that read the same fields hashCode hashes, so equal objects get equal
        // hashes; the read-only resourceId copy is not compared.
        return same(getForeignResourceId(), other.getForeignResourceId())
                && same(getDownloadCenterModelInfoId(), other.getDownloadCenterModelInfoId())
                && same(getDownloadCenterFirmwareVersion(), other.getDownloadCenterFirmwareVersion())
                && isDownloadCenterFirmwareHasNewerVersion() == other.isDownloadCenterFirmwareHasNewerVersion();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((foreignResourceId == null) ? 0 : foreignResourceId.hashCode());
        result = prime * result + ((downloadCenterModelInfoId == null) ? 0 : downloadCenterModelInfoId.hashCode());
        result = prime * result + ((downloadCenterFirmwareVersion == null) ? 0 : downloadCenterFirmwareVersion.hashCode());
        // 1231 and 1237 are the hashes Boolean uses for true and false. Example: with every field
        // null and the flag false, the result goes 1, 31, 961, 29791, then 31*29791+1237 = 924758.
        result = prime * result + (downloadCenterFirmwareHasNewerVersion ? 1231 : 1237);
        return result;
    }

    @Override
    public String toString() {
        return "[device id = " + foreignResourceId + "; model = " + downloadCenterModelInfoId + "; version = "
                + downloadCenterFirmwareVersion + "; newer = " + downloadCenterFirmwareHasNewerVersion + "]";
    }
}
