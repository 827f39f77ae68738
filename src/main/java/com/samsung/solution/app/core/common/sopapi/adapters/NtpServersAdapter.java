/*
 * Adapts the writable NTP server table, whose rows use the sopapi NtpServer type on both sides.
 * Every override checks and casts its arguments through castToNtpServer. updateDeviceValue merges
 * the row to be stored into the row on the device, checkDeviceValueUnchanged compares the two with
 * equals, and getMibTableName reports scmHrNetworkNTPServerTable.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.NtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.WritebleTablesSopapiAdapter;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

public class NtpServersAdapter extends WritebleTablesSopapiAdapter<NtpServer, NtpServer> {
	
	public NtpServersAdapter(IProperty<List<NtpServer>> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	/**
	 * Shared guard for every override: anything that is not an NtpServer, null included, raises
	 * IllegalArgumentException rather than DeviceManagementException.
	 */
	private NtpServer castToNtpServer(Object value) {
		if(value instanceof NtpServer) {
			return (NtpServer) value;
		} else {
			throw new IllegalArgumentException("value must be of " + NtpServer.class.getName() + " type");
		}
	}
	@Override
	public void updateDeviceValue(Object valueToBeStored, Object valueOnDevice) throws DeviceManagementException {
		NtpServer toBeStored = castToNtpServer(valueToBeStored);
		NtpServer onDevice = castToNtpServer(valueOnDevice);

		// Each field is copied only when the new value is non-null and differs from the device
		// value, so a null field in toBeStored keeps the device's value. For example, a null port
		// leaves the device port as it is, while a new address replaces the old one.
		if(toBeStored.getAddress() != null && !toBeStored.getAddress().equals(onDevice.getAddress())) {
			onDevice.setAddress(toBeStored.getAddress());
		}
		if(toBeStored.getAuthentication() != null &&  !toBeStored.getAuthentication().equals(onDevice.getAuthentication())) {
			onDevice.setAuthentication(toBeStored.getAuthentication());
		}
		if(toBeStored.getIndex() != null && !toBeStored.getIndex().equals(onDevice.getIndex())) {
			onDevice.setIndex(toBeStored.getIndex());
		}
		if(toBeStored.getKey() != null && !toBeStored.getKey().equals(onDevice.getKey())) {
			onDevice.setKey(toBeStored.getKey());
		}
		if(toBeStored.getPassword() != null && !toBeStored.getPassword().equals(onDevice.getPassword())) {
			onDevice.setPassword(toBeStored.getPassword());
		}
		if(toBeStored.getPort() != null && !toBeStored.getPort().equals(onDevice.getPort())) {
			onDevice.setPort(toBeStored.getPort());
		}
	}

	@Override
	public boolean checkDeviceValueUnchanged(Object valueToBeStored, Object valueOnDevice) throws DeviceManagementException {
		NtpServer toBeStored = castToNtpServer(valueToBeStored);
		NtpServer onDevice = castToNtpServer(valueOnDevice);
		
		// Whether the row is unchanged is decided entirely by NtpServer.equals.
		return toBeStored != null ? toBeStored.equals(onDevice) : false;
	}

	@Override
	public void setDefaultValues(Object valueOnDevice) throws DeviceManagementException {
	}

	@Override
	protected NtpServer getUntithruPropertyTableItem(Object tableItem) throws DeviceManagementException {
		// Both conversions return a new NtpServer built from the cast row; a null row throws here
		// instead of producing null.
		return new NtpServer(castToNtpServer(tableItem));
	}

	@Override
	protected NtpServer getSopApiPropertyTableItem(Object tableItem) throws DeviceManagementException {
		return new NtpServer(castToNtpServer(tableItem));
	}

	@Override
	public String getMibTableName() {
		return "scmHrNetworkNTPServerTable";
	}
}
