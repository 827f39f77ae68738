/*
 * Converts the fax speaker setting between the XOA fax-properties enum and the SOP API Fax
 * attribute enum, in both directions, for a SimpleSopapiAdapter. NotSupported, Enable, Disable and
 * Comm each map to one constant on the other side. Null passes through as null. A value of the
 * wrong class, or an unlisted constant, raises an UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for mapping {@link IDeviceFaxProperties.SpeakerEnum} to {@link Fax.Speaker}
 * 
 */
public class SpeakerAdapter extends SimpleSopapiAdapter<IDeviceFaxProperties.SpeakerEnum, Fax.Speaker> {

	public SpeakerAdapter(IProperty<IDeviceFaxProperties.SpeakerEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Converts from the device side to the SOP API; for example, Comm becomes COMM. The device
	 * settings collection is not read.
	 */
	@Override
	protected Fax.Speaker getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		// Null means "no value" and is returned as null rather than rejected.
		if (unithruValue != null) {
			if (unithruValue instanceof IDeviceFaxProperties.SpeakerEnum) {
				IDeviceFaxProperties.SpeakerEnum realValue = (IDeviceFaxProperties.SpeakerEnum) unithruValue;
				switch (realValue) {
					case NotSupported:
						return Fax.Speaker.NOT_SUPPORTED;
					case Enable:
						return Fax.Speaker.ENABLE;
					case Disable:
						return Fax.Speaker.DISABLE;
					case Comm:
						return Fax.Speaker.COMM;
					default:
						// Only the four listed constants convert; any other constant ends up here.
						throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}

		return null;
	}

	/**
	 * Reverse of the forward switch. Both switches must list the same four pairs so that a value
	 * round-trips unchanged.
	 */
	@Override
	protected IDeviceFaxProperties.SpeakerEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Fax.Speaker) {
				Fax.Speaker realValue = (Fax.Speaker) sopapiValue;
				switch (realValue) {
					case NOT_SUPPORTED:
						return IDeviceFaxProperties.SpeakerEnum.NotSupported;
					case ENABLE:
						return IDeviceFaxProperties.SpeakerEnum.Enable;
					case DISABLE:
						return IDeviceFaxProperties.SpeakerEnum.Disable;
					case COMM:
						return IDeviceFaxProperties.SpeakerEnum.Comm;
					default:
						throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
				}
			} else {
				// The message names the destination address and the actual class, to trace a
				// wrongly typed value.
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}

		return null;
	}

}
