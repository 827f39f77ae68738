/*
 * Reports the device host name by reverse-resolving the host id of the first local-device
 * connection setting that has one. When there is no such setting or resolution fails, it defers to
 * the inherited StringAdapter behaviour.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 *	Returns the resolved host name for local device connections if it is resolvable
 */

public class HostNameAdapter extends StringAdapter {

	public HostNameAdapter() {
		super(IDeviceProperties.HostName, "hostName");
	}

	@Override
	public IProperty<String> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (device != null) {
			Iterator<IConnectionSetting> it = device.iterator();
			while(it.hasNext()) {
				IConnectionSetting setting = it.next();
				if ((setting instanceof ILocalDeviceConnectionSetting) 
						&& (setting.getHostId() != null)){
					// Only this first matching setting is tried, since both branches return; for
					// an IP literal, getHostName does a reverse lookup and falls back to the
					// address text if none exists.
					try {
						InetAddress address = InetAddress.getByName(setting.getHostId());
						return IDeviceProperties.HostName.createPropertyWithValue(address.getHostName());
					} catch (UnknownHostException uhe) {
						return super.getXoaPropertyWithValue(device, sopapiValue); 
					}
				}
			}
		} 
		return super.getXoaPropertyWithValue(device, sopapiValue); 
	}
}
