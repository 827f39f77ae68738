/*
 * Reads, in one direction only, whether a device counts as an XOA device, mapping a SOP API
 * EnabledEnum attribute to IDeviceConfigurationParameters.XoaDeviceEnum. The opposite direction
 * always fails with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class IsXoaDevicePropertyAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.XoaDeviceEnum, EnabledEnum> {

	/**
	 * Unlike the other adapters here, no bean field name is passed, only the property and the
	 * attribute name.
	 */
	public IsXoaDevicePropertyAdapter(IProperty<IDeviceConfigurationParameters.XoaDeviceEnum> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	protected IDeviceConfigurationParameters.XoaDeviceEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		if (sopapiValue instanceof EnabledEnum) {
			EnabledEnum value = (EnabledEnum) sopapiValue;
			// Disable, Enable and Supported all give XOA_DEVICE, so a Disable reading still
			// counts. Any other EnabledEnum constant gives NOT_XOA_DEVICE.
			switch (value) {
				case Disable:
				case Enable:
				case Supported:
					return IDeviceConfigurationParameters.XoaDeviceEnum.XOA_DEVICE;
				default:
					return IDeviceConfigurationParameters.XoaDeviceEnum.NOT_XOA_DEVICE;
			}
		} else {
			// Values that are not an EnabledEnum give NOT_XOA_DEVICE, and so does null, since
			// instanceof is false for null. This method therefore never throws.
			return IDeviceConfigurationParameters.XoaDeviceEnum.NOT_XOA_DEVICE;
		}
	}

	@Override
	protected EnabledEnum getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Configuration is not supported for IsXoaDevicePropertyAdapter");
	}
}
