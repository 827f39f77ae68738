/*
 * Holds a device's index and its SNMP type identifier, with a helper that returns the identifier
 * as a string.
 */
package com.samsung.dpd.sopapi.attributes;

import org.snmp4j.smi.OID;

public class DeviceInfo {
	private Integer deviceIndex;
	public Integer getDeviceIndex() {
		return deviceIndex;
	}
	public void setDeviceIndex(Integer deviceIndex) {
		this.deviceIndex = deviceIndex;
	}
	public OID getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(OID deviceType) {
		this.deviceType = deviceType;
	}
	private OID deviceType;
	
	/**
	 * Gives the OID's string form, or null while no device type has been set.
	 */
	public String getDeviceTypeOID() {
		if (deviceType != null) {
			return deviceType.toString();
		} else {
			return null;
		}
	}

}
