/*
 * Holds a device's identity, status and toner levels for the web layer.
 * getRequiredDeviceProperties lists the properties a caller should fetch for a device. createFrom
 * copies the status, id, IP address, MAC address, model name and serial number from a resource
 * into a new instance. The toner fields are left for callers to fill through their setters.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model;

import java.util.Collection;
import java.util.HashSet;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * Custom DTO class to describe device.
 */
public class DeviceDTO  {

    private String status;
    private Long id;
    private String modelName;
    private String ipAddress;
    private String serialNumber;
    private String macAddress;
    /**
     * Toner levels start at -1 and createFrom does not change them, so -1 remains wherever no
     * caller sets a level.
     */
    private Number tonerC = -1;
    private Number tonerM = -1;
    private Number tonerY = -1;
    private Number tonerK = -1;

    /**
     * A single static set, built once at class load and shared by every caller; being a HashSet,
     * its iteration order is not fixed.
     */
    private static Collection<IProperty<?>> requiredIDeviceProperties = new HashSet<IProperty<?>>();

    static {
        requiredIDeviceProperties.add(IDeviceProperties.HostName);
        requiredIDeviceProperties.add(IDeviceProperties.Location);
        requiredIDeviceProperties.add(IDeviceProperties.MacAddress);
        requiredIDeviceProperties.add(IDeviceProperties.SerialNumber);
        requiredIDeviceProperties.add(IDeviceProperties.Status);
        requiredIDeviceProperties.add(IDeviceProperties.ModelName);
        requiredIDeviceProperties.add(IDeviceProperties.MarkerSuppliesTable);
    }

    public static Collection<IProperty<?>> getRequiredDeviceProperties() {
        return requiredIDeviceProperties;
    }

    /**
     * Builds a DTO from resource properties; each property must hold a String or a
     * DeviceStatusEnum.
     */
    public static DeviceDTO createFrom(IResource iDevice) {
        DeviceDTO device = new DeviceDTO();

        IDeviceProperties.DeviceStatusEnum deviceStatusEnum = iDevice.getPropertyValue(IDeviceProperties.Status);
        // A missing status falls back to the Warning constant's text, so status is never null
        // after createFrom; StorageDeviceDTO uses an empty string instead.
        String status = (deviceStatusEnum == null) ? (IDeviceProperties.DeviceStatusEnum.Warning.toString()) :
                deviceStatusEnum.toString();
        device.setStatus(status);

        // The remaining values are copied exactly as the resource returns them, with no defaults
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

    public void setTonerC(Number tonerC) {
        this.tonerC = tonerC;
    }
    public Number getTonerC() {
        return tonerC;
    }

    public void setTonerM(Number tonerM) {
        this.tonerM = tonerM;
    }
    public Number getTonerM() {
        return tonerM;
    }

    public void setTonerY(Number tonerY) {
        this.tonerY = tonerY;
    }
    public Number getTonerY() {
        return tonerY;
    }

    public void setTonerK(Number tonerK) {
        this.tonerK = tonerK;
    }
    public Number getTonerK() {
        return tonerK;
    }

}
