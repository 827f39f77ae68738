/*
 * Builds the data of a device details view by reading a fixed list of properties from a device
 * resource into a map keyed by property id. The same list is returned by
 * getRequiredDeviceProperties, and createFrom reads exactly those properties, in list order, from
 * the given resource.
 */
package com.samsung.solution.app.devicemgt.central.localapi.model;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * The details of one device as the device details view shows them: its id and the values of the
 * detail properties, by property id.
 */
public class DeviceDetailDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The list is wrapped as unmodifiable, so a caller of getRequiredDeviceProperties cannot add
     * or remove properties. The order here becomes the key order of every details map.
     */
    private static final Collection<IProperty<?>> REQUIRED_DEVICE_PROPERTIES = Collections.unmodifiableList(Arrays
            .<IProperty<?>>asList(IResource.IResourcePropertyIds.ResourceId,
                    IResource.IResourcePropertyIds.ManagedDomainResourceId, IDeviceProperties.HostName,
                    IDeviceProperties.IpAddress, IDeviceProperties.MacAddress, IDeviceProperties.SerialNumber,
                    IDeviceProperties.ModelName, IDeviceProperties.Manufacturer, IDeviceProperties.Location,
                    IDeviceProperties.Contact, IDeviceProperties.Status, IDeviceProperties.PrinterStatus,
                    IDeviceProperties.ConnectionState, IDeviceProperties.IsColor, IDeviceProperties.PagesPrinted,
                    IDeviceProperties.EngineFirmwareVersion, IDeviceProperties.NicFirmwareVersion,
                    IDeviceProperties.OsFirmwareVersion, IDeviceProperties.DateAdded,
                    IDeviceProperties.LastUpdateDate, IDevice.IDeviceHostManagedPropertyIds.DeviceType));

    private Long deviceId;
    private Long managedDomainResourceId;
    /**
     * LinkedHashMap keeps the insertion order used by createFrom, and it accepts null values for
     * properties the device has no value for.
     */
    private Map<String, Object> properties = new LinkedHashMap<String, Object>();

    /** @return the properties the details view shows. */
    public static Collection<IProperty<?>> getRequiredDeviceProperties() {
        return REQUIRED_DEVICE_PROPERTIES;
    }

    /** Copies the values of the detail properties of the listed device; enum values as their names. */
    public static DeviceDetailDTO createFrom(IResource device) {
        // The device must not be null. Its id and managed domain id are stored in these fields and
        // also appear inside the map, since ResourceId and ManagedDomainResourceId are in the list
        // too.
        DeviceDetailDTO dto = new DeviceDetailDTO();
        dto.setDeviceId(device.getResourceId());
        dto.setManagedDomainResourceId(device.getManagedDomainResourceId());
        for (IProperty<?> property : REQUIRED_DEVICE_PROPERTIES) {
            Object value = device.getPropertyValue(property);
            // Enum values become their names, so a constant named ONLINE is stored as the text
            // "ONLINE". Other values, null included, are stored unchanged.
            if (value instanceof Enum) {
                value = ((Enum<?>) value).name();
            }
            dto.properties.put(property.getId(), value);
        }
        return dto;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
