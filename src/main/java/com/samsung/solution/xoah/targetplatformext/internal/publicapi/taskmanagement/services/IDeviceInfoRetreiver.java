package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

/**
 * Looks up devices and the settings needed to reach them for the historical tasks.
 */
public interface IDeviceInfoRetreiver {

	/**
	 * @param deviceResourceId resource id of the device
	 * @return the device, or null when no such device exists
	 */
	IDevice getDeviceById(Long deviceResourceId);

	/**
	 * @param serialNumber serial number of the device
	 * @return the device, or null when no device has this serial number
	 */
	IDevice getDeviceBySerialNumber(String serialNumber);

	/**
	 * @param deviceResourceIds resource ids of the devices
	 * @return the devices found, in the order of the ids; unknown ids are skipped
	 */
	List<IDevice> getDeviceListByIds(List<Long> deviceResourceIds);

	/**
	 * @return the IP address (host id) of the device, or null
	 */
	String getDeviceIpAddress(IDevice device);

	/**
	 * @return the model name of the device, or null
	 */
	String getDeviceModelName(IDevice device);

	/**
	 * @return the connection settings of the site that manages the device, or null
	 */
	IXoaSiteConnectionSetting getIXoaSiteConnectionSetting(IDevice device);

	/**
	 * @return the HTTP settings of the device, or null when it has none
	 */
	HttpConnectionSetting getHttpConnectionSettings(IDevice device);

	/**
	 * @return the SNMP v1 settings of the device, or null when it has none
	 */
	ISnmpV1ConnectionSetting getSnmpV1ConnectionSettings(IDevice device);

	/**
	 * @return the SNMP v2 settings of the device, or null when it has none
	 */
	ISnmpV2ConnectionSetting getSnmpV2ConnectionSettings(IDevice device);

	/**
	 * @return the SNMP v3 settings of the device, or null when it has none
	 */
	ISnmpV3ConnectionSetting getSnmpV3ConnectionSettings(IDevice device);
}
