/*
 * Holds a device's status and identity for the file storage views. getRequiredDeviceProperties
 * names the properties to fetch, and createFrom copies the status, id, IP address, MAC address,
 * model name and serial number from a device into a new instance. It mirrors DeviceDTO but has no
 * toner fields, takes an IDevice rather than an IResource, and turns a missing status into an
 * empty string.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.Collection;
import java.util.HashSet;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;

/**
 * Custom DTO class to describe device.
 */
public class StorageDeviceDTO {

    private String status;
    private Long id;
    private String modelName;
    private String ipAddress;
    private String serialNumber;
    private String macAddress;

    /**
     * Built once at class load and shared by every caller; unlike DeviceDTO's set, it has no
     * supplies table entry.
     */
    private static Collection<IProperty<?>> requiredIDeviceProperties = new HashSet<IProperty<?>>();

    static {
        requiredIDeviceProperties.add(IDeviceProperties.HostName);
        requiredIDeviceProperties.add(IDeviceProperties.Location);
        requiredIDeviceProperties.add(IDeviceProperties.MacAddress);
        requiredIDeviceProperties.add(IDeviceProperties.SerialNumber);
        requiredIDeviceProperties.add(IDeviceProperties.Status);
        requiredIDeviceProperties.add(IDeviceProperties.ModelName);
    }

    public static Collection<IProperty<?>> getRequiredDeviceProperties() {
        return requiredIDeviceProperties;
    }

    public static StorageDeviceDTO createFrom(IDevice iDevice) {
        StorageDeviceDTO device = new StorageDeviceDTO();

        IDeviceProperties.DeviceStatusEnum deviceStatusEnum = iDevice.getPropertyValue(IDeviceProperties.Status);
        // A missing status becomes an empty string rather than DeviceDTO's Warning text, so status
        // is never null after createFrom.
        String status = (deviceStatusEnum == null) ? "" : deviceStatusEnum.toString();
        device.setStatus(status);

        // The other values are copied exactly as the device returns them, with no defaults
        // applied.
        device.setId(iDevice.getResourceId());
        device.setIpAddress(iDevice.getPropertyValue(IDeviceProperties.IpAddress));
        device.setMacAddress(iDevice.getPropertyValue(IDeviceProperties.MacAddress));
        device.setModelName(iDevice.getPropertyValue(IDeviceProperties.ModelName));
        device.setSerialNumber(iDevice.getPropertyValue(IDeviceProperties.SerialNumber));

        return device;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
