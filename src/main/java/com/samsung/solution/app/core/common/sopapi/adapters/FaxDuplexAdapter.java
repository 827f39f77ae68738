/*
 * Translates the fax duplex setting between the host enum IDeviceFaxProperties.DuplexEnum and the
 * SOPAPI enum Fax.Duplex, one method for each direction. The constructor only hands the host
 * property, attribute name and bean field name to SimpleSopapiAdapter. The two switches mirror
 * each other, so a value converted one way and then back comes out unchanged. A null value passes
 * through as null in both directions.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class FaxDuplexAdapter
		extends SimpleSopapiAdapter<IDeviceFaxProperties.DuplexEnum, Fax.Duplex> {

	public FaxDuplexAdapter(IProperty<IDeviceFaxProperties.DuplexEnum> hostProperty,
			String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected Fax.Duplex getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof IDeviceFaxProperties.DuplexEnum) {
				IDeviceFaxProperties.DuplexEnum realValue = (IDeviceFaxProperties.DuplexEnum) unithruValue;
				switch (realValue) {
					case Disable:
						return Fax.Duplex.DISABLE;
					case Enable:
						return Fax.Duplex.ENABLE;
					case LongEdge:
						return Fax.Duplex.LONG_EDGE;
					case NotSupported:
						return Fax.Duplex.NOT_SUPPORTED;
					case ShortEdge:
						return Fax.Duplex.SHORT_EDGE;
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
	protected IDeviceFaxProperties.DuplexEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.Duplex) {
				Fax.Duplex realValue = (Fax.Duplex) sopapiValue;
				switch (realValue) {
					case DISABLE:
						return IDeviceFaxProperties.DuplexEnum.Disable;
					case ENABLE:
						return IDeviceFaxProperties.DuplexEnum.Enable;
					case LONG_EDGE:
						return IDeviceFaxProperties.DuplexEnum.LongEdge;
					case NOT_SUPPORTED:
						return IDeviceFaxProperties.DuplexEnum.NotSupported;
					case SHORT_EDGE:
						return IDeviceFaxProperties.DuplexEnum.ShortEdge;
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
