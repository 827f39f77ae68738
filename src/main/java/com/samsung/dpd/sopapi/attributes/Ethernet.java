/*
 * Holds two Ethernet settings, an on/off value and a link speed from the framework's
 * EthernetSpeedEnum, as a plain bean with getters and setters. equals and hashCode both read
 * exactly these two fields, so two instances holding the same pair compare equal and hash alike.
 */
package com.samsung.dpd.sopapi.attributes;

import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;

public class Ethernet {
	private Enabled scmHrNetworkEthernetEnable;
	private IDeviceNetworkProperties.EthernetSpeedEnum scmHrNetworkEthernetSpeed;
	public Enabled getScmHrNetworkEthernetEnable() {
		return scmHrNetworkEthernetEnable;
	}
	public void setScmHrNetworkEthernetEnable(Enabled scmHrNetworkEthernetEnable) {
		this.scmHrNetworkEthernetEnable = scmHrNetworkEthernetEnable;
	}
	public IDeviceNetworkProperties.EthernetSpeedEnum getScmHrNetworkEthernetSpeed() {
		return scmHrNetworkEthernetSpeed;
	}
	public void setScmHrNetworkEthernetSpeed(
			IDeviceNetworkProperties.EthernetSpeedEnum scmHrNetworkEthernetSpeed) {
		this.scmHrNetworkEthernetSpeed = scmHrNetworkEthernetSpeed;
	}
	@Override
	public int hashCode() {
		// Each field is folded in as 31*result + hash, with null counting as 0. With both fields
		// null the result is 31*1 = 31, then 31*31 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((scmHrNetworkEthernetEnable == null) ? 0
						: scmHrNetworkEthernetEnable.hashCode());
		result = prime
				* result
				+ ((scmHrNetworkEthernetSpeed == null) ? 0
						: scmHrNetworkEthernetSpeed.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Ethernet other = (Ethernet) obj;
		if (scmHrNetworkEthernetEnable != other.scmHrNetworkEthernetEnable)
			return false;
		if (scmHrNetworkEthernetSpeed != other.scmHrNetworkEthernetSpeed)
			return false;
		return true;
	}
	
	
}
