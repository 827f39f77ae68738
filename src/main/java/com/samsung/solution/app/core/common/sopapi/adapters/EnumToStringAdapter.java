/*
 * Exposes a device enum attribute as a read-only string property: reading turns whatever object
 * the device returns into its toString text, and writing is refused.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 *		Converts enum to string.
 */

public class EnumToStringAdapter extends SimpleSopapiAdapter<String, Object> {

	public EnumToStringAdapter(IProperty<String> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	public EnumToStringAdapter(IProperty<String> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected Object getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		// Every write attempt fails here with code Unknown, so the property cannot be set through
		// this adapter.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.Unknown);
	}

	@Override
	protected String getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		// Any object is accepted, not only enums; for an enum without an overridden toString this
		// yields the constant name.
		if (sopapiValue != null) {
			return sopapiValue.toString();
		} else {
			return null;
		}
	}

}
