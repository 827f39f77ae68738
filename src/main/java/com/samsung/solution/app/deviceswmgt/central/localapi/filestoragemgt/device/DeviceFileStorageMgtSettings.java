/*
 * JPA entity for one device's file storage settings, exposed to generic code as an
 * IForeignResource. Callers list the supported properties with getPropertyIds and read each one
 * through getPropertyValue, which maps the property id to a bean getter by reflection. The enable
 * flag is stored as a string and converted to and from EnabledEnum in its accessors.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;

@Entity
@Table(name = "fs_c_dev_settings")
public class DeviceFileStorageMgtSettings implements IForeignResource {

	/**
	 * Prefix that makes each property id match a getter: fileStorageMgt plus
	 * EnableDeviceFileStorage gives fileStorageMgtEnableDeviceFileStorage, which is read by
	 * getFileStorageMgtEnableDeviceFileStorage.
	 */
	private static final String PREFIX = "fileStorageMgt";
	
	public static final IProperty<EnabledEnum> ENABLE_DEVICE_FILE_STORAGE = new PropertyImpl<EnabledEnum>(PREFIX+"EnableDeviceFileStorage");
	public static final IProperty<String> LAST_OP_DATE_TIME = new PropertyImpl<String>(PREFIX+"LastOpDateTime");
	
	/**
	 * Shared unmodifiable list returned by getPropertyIds, so a new property needs an entry here
	 * and a matching getter.
	 */
	public static final Collection<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableList(Arrays.asList(LAST_OP_DATE_TIME, ENABLE_DEVICE_FILE_STORAGE));

	@Id
    @Column(name = "id_pkfk", nullable = false)
	private long resourceId;
	
	/**
	 * Read-only second mapping of the key column, so the foreign id always equals resourceId.
	 */
	@Column(name = "id_pkfk", nullable = false, insertable = false, updatable = false)
    private Long foreignResourceId;
	
	@Column(name = "last_operation_datetime", nullable = true)
	private String fileStorageMgtLastOpDateTime;

	@Column(name = "file_storage_enabled", nullable = true)
	private String fileStorageMgtEnableDeviceFileStorage;
	
	public EnabledEnum getFileStorageMgtEnableDeviceFileStorage() {
		if(fileStorageMgtEnableDeviceFileStorage == null) {
			return null;
		} else {
			// A stored string that is not an EnabledEnum constant name makes valueOf throw
			// IllegalArgumentException.
			return EnabledEnum.valueOf(fileStorageMgtEnableDeviceFileStorage);
		}
	}

	public void setFileStorageMgtEnableDeviceFileStorage(EnabledEnum fileStorageMgtEnableDeviceFileStorage) {
		if(fileStorageMgtEnableDeviceFileStorage == null) {
			this.fileStorageMgtEnableDeviceFileStorage = null;
		} else {
			this.fileStorageMgtEnableDeviceFileStorage = fileStorageMgtEnableDeviceFileStorage.toString();
		}
	}
	
	@Override
	public String getResourceClassName() {
		return DeviceFileStorageMgtSettings.class.getName();
	}

	@Override
	public Long getResourceId() {
		return resourceId;
	}

	@Override
	public Long getManagedDomainResourceId() {
		// Unsupported here, as is getUserResourceId, and both always throw.
		throw new UnsupportedOperationException();
	}

	/**
	 * Unboxes into a primitive long, so passing null throws NullPointerException.
	 */
	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		try {
			// An id with no matching getter yields null, while a getter that throws is rethrown
			// wrapped in RuntimeException.
			return (T) PropertyUtils.getProperty(this, property.getId());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} 
		catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} 
		catch (NoSuchMethodException e) {
			// Ignore and return null
		}
		return null;
	}

	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return SUPPORTED_PROPERTIES;
	}

	@Override
	public Long getUserResourceId() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Long getForeignResourceId() {
		return resourceId;
	}


	/**
	 * No-op, since the foreign id is the key itself; change it through setResourceId.
	 */
	@Override
	public void setForeignResourceId(Long foreignResourceId) {
	}
	
	@Override
    public String toString(){
      return "[id = " + resourceId + "; fileStorageMgtLastOpDateTime = " + fileStorageMgtLastOpDateTime + ";]";
    }

	/**
	 * @return the fileStorageMgtLastOpDateTime
	 */
	public String getFileStorageMgtLastOpDateTime() {
		return fileStorageMgtLastOpDateTime;
	}

	/**
	 * @param fileStorageMgtLastOpDateTime the fileStorageMgtLastOpDateTime to set
	 */
	public void setFileStorageMgtLastOpDateTime(String fileStorageMgtLastOpDateTime) {
		this.fileStorageMgtLastOpDateTime = fileStorageMgtLastOpDateTime;
	}
}
