/*
 * Reports the device IP address as a read-only string property by resolving the host id of the
 * first SNMP v1 or v3 connection setting, ignoring the value read for the attribute. Writing
 * always fails with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collection;
import java.util.Iterator;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;

/**
 *		Converts device address to IP address.
 */

public class IPAddressAdapter extends SimpleSopapiAdapter<String, Object> {

	public IPAddressAdapter(IProperty<String> hostProperty) {
		// The property id doubles as the device attribute name.
		super(hostProperty, hostProperty.getId());
	}

	/**
	 * The first SNMP v1 or v3 setting wins, and finding none throws UnsupportedProperty.
	 */
	private static String getConnectionHostName(Collection<IConnectionSetting> settings) throws DeviceManagementException {
		if (settings != null) {
			Iterator<IConnectionSetting> it = settings.iterator();
			while (it.hasNext()) {
				IConnectionSetting setting = it.next();
				if (setting instanceof ISnmpV3ConnectionSetting || setting instanceof ISnmpV1ConnectionSetting) {
					return setting.getHostId();
				}
			}
		}

		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"appropriate connection settings not found");
	}

	@Override
	protected Object getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
				"The IP address cannot be converted to sopapi value");
	}

	@Override
	protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		try {
			// InetAddress.getByName returns an IP literal as it is and resolves a host name to its
			// address, whose text form is returned; a name that cannot be resolved becomes a
			// ConnectionError.
			return InetAddress.getByName(getConnectionHostName(device)).getHostAddress();
		} catch (UnknownHostException e) {
			throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError, e);
		}
	}

	@Override
	public IProperty<String> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// Overridden so the property is always built from the resolved address, with sopapiValue
		// playing no part.
		return getHostProperty().createPropertyWithValue(getXoaPropertyValue(device, sopapiValue));
	}

}
