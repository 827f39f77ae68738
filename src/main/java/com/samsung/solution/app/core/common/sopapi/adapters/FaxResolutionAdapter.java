/*
 * Translates the fax resolution setting between the host enum IDeviceFaxProperties.ResolutionEnum
 * and the SOPAPI enum Fax.Resolution, one method for each direction, on top of
 * SimpleSopapiAdapter. The constructor only passes the host property, attribute name and bean
 * field name to the base class. The two switches mirror each other over the same five values, so a
 * round trip returns the starting constant. A null value passes through as null in both
 * directions.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class FaxResolutionAdapter
		extends SimpleSopapiAdapter<IDeviceFaxProperties.ResolutionEnum, Fax.Resolution> {

	public FaxResolutionAdapter(IProperty<IDeviceFaxProperties.ResolutionEnum> hostProperty,
			String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Fax.Resolution getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof IDeviceFaxProperties.ResolutionEnum) {
				IDeviceFaxProperties.ResolutionEnum realValue = (IDeviceFaxProperties.ResolutionEnum) unithruValue;
				switch (realValue) {
					case ColorFax:
						return Fax.Resolution.COLORFAX;
					case Fine:
						return Fax.Resolution.FINE;
					case PhotoFax:
						return Fax.Resolution.PHOTOFAX;
					case Standard:
						return Fax.Resolution.STANDARD;
					case SuperFine:
						return Fax.Resolution.SUPERFINE;
					default:
						throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value: " + realValue);
				}
			}
			else {
				throw new DeviceManagementException(null, UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}
		return null;
	}

	@Override
	protected IDeviceFaxProperties.ResolutionEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.Resolution) {
				Fax.Resolution realValue = (Fax.Resolution) sopapiValue;
				switch (realValue) {
					case COLORFAX:
						return IDeviceFaxProperties.ResolutionEnum.ColorFax;
					case FINE:
						return IDeviceFaxProperties.ResolutionEnum.Fine;
					case PHOTOFAX:
						return IDeviceFaxProperties.ResolutionEnum.PhotoFax;
					case STANDARD:
						return IDeviceFaxProperties.ResolutionEnum.Standard;
					case SUPERFINE:
						return IDeviceFaxProperties.ResolutionEnum.SuperFine;
					default:
						throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value: " + realValue);
				}
			}
			else {
				throw new DeviceManagementException(null, UnsupportedProperty,
						"Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}
		return null;
	}
}
