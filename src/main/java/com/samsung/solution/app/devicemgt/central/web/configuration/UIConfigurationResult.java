package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.scheduler.CompletedTaskStateEnum;

/**
 * The UI entry for configuration task result data model
 *
 */
public class UIConfigurationResult {
	/**
	 * Property names used to read the result state and task id from device-result resources.
	 */
	public static final IProperty<CompletedTaskStateEnum> statusProperty =
			new PropertyImpl<CompletedTaskStateEnum>("deviceConfigurationHistoryDeviceResultState");
	public static final IProperty<Long> taskProperty =
			new PropertyImpl<Long>("deviceConfigurationHistoryDeviceResultTaskId");


	private Long id;
	private String deviceName;
	private String deviceModelName;
	private String serialNumber;
	private String status;
	private String deviceMacAddress;
	private String ipAddress;
	private String manufacturer;
	private IDeviceManager.Availability availability;

	public IDeviceManager.Availability getAvailability() {
		return availability;
	}

	public void setAvailability(IDeviceManager.Availability availability) {
		this.availability = availability;
	}

	/**
	 * Copies device identity and network fields from the found resource; a missing field stays
	 * null except status, which becomes an empty string so it never reads as null.
	 */
	public UIConfigurationResult(IResource foundDevice) {
		this.id = foundDevice.getResourceId();
		this.deviceName = foundDevice.getPropertyValue(IDeviceProperties.HostName);
		this.deviceModelName = foundDevice.getPropertyValue(IDeviceProperties.ModelName);
		this.serialNumber = foundDevice.getPropertyValue(IDeviceProperties.SerialNumber);
		this.manufacturer = foundDevice.getPropertyValue(IDeviceProperties.Manufacturer);
		this.deviceMacAddress = foundDevice.getPropertyValue(IDeviceProperties.MacAddress);
		this.ipAddress = foundDevice.getPropertyValue(IDeviceProperties.IpAddress);
		this.availability = foundDevice.getPropertyValue(IDeviceManager.deviceAvailabilityProperty);
		CompletedTaskStateEnum status = foundDevice.getPropertyValue(statusProperty);

		if(status != null){
			// Stores the enum's string form, e.g. CompletedWithErrors, matching the names that
			// StatusCellProvider maps to resource keys.
			this.status = String.valueOf(status);
		}else{
			this.status = "";
		}
	}

	/**
	 * No-arg constructor for bean frameworks; all fields stay null, including status.
	 */
	public UIConfigurationResult() {

	}

	/**
	 * @return the deviceName
	 */
	public String getDeviceName() {
		return deviceName;
	}
	/**
	 * @param deviceName the deviceName to set
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	/**
	 * @return the deviceModelName
	 */
	public String getDeviceModelName() {
		return deviceModelName;
	}
	/**
	 * @param deviceModelName the deviceModelName to set
	 */
	public void setDeviceModelName(String deviceModelName) {
		this.deviceModelName = deviceModelName;
	}
	/**
	 * @return the serialNumber
	 */
	public String getSerialNumber() {
		return serialNumber;
	}
	/**
	 * @param serialNumber the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the manufacturer
	 */
	public String getManufacturer() {
		return manufacturer;
	}

	/**
	 * @param manufacturer the manufacturer to set
	 */
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	/**
	 * @return the deviceMacAddress
	 */
	public String getDeviceMacAddress() {
		return deviceMacAddress;
	}

	/**
	 * @param deviceMacAddress the deviceMacAddress to set
	 */
	public void setDeviceMacAddress(String deviceMacAddress) {
		this.deviceMacAddress = deviceMacAddress;
	}

	/**
	 * @return the ipAddress
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * @param ipAddress the ipAddress to set
	 */
	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}
}
