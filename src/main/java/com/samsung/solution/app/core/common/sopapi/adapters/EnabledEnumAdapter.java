/*
 * Adapts a property typed EnabledEnum to a device attribute typed Enabled, translating in both
 * directions between the two three-valued enums. The static converters hold the mapping, and the
 * two overridden hooks reuse them: getSopApiPropertyValue for values sent to the device and
 * getXoaPropertyValue for values read back. Null passes through unchanged either way. A value of
 * the wrong class is rejected with UnsupportedProperty, naming the destination address.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class EnabledEnumAdapter extends SimpleSopapiAdapter<EnabledEnum, Enabled> {

	/**
	 * Takes only the attribute name; the other constructor also passes a bean name to the
	 * superclass.
	 */
	public EnabledEnumAdapter(IProperty<EnabledEnum> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	public EnabledEnumAdapter(IProperty<EnabledEnum> hostProperty, String sopapiAttributeName, String sopapiBeanName) {
		super(hostProperty, sopapiAttributeName, sopapiBeanName);
	}

	/**
	 * Maps each device-side constant to the EnabledEnum constant with the same meaning, e.g.
	 * ENABLE becomes Enable; any constant outside the three listed reaches default and throws
	 * UnsupportedProperty.
	 */
	public static EnabledEnum convertToEnabledEnum(Enabled realValue) throws DeviceManagementException {
		if (realValue == null) {
			return null;
		} else {
			switch (realValue) {
			case DISABLE:
				return EnabledEnum.Disable;
			case ENABLE:
				return EnabledEnum.Enable;
			case NOT_SUPPORTED:
				return EnabledEnum.NotSupported;
			default:
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Unknown value: " + realValue);
			}
		}
	}

	/**
	 * Inverse of convertToEnabledEnum, so a round trip returns the starting value for all three
	 * mapped constants.
	 */
	public static Enabled convertToEnabled(EnabledEnum realValue) throws DeviceManagementException {
		if (realValue == null) {
			return null;
		} else {
			switch (realValue) {
			case Disable:
				return Enabled.DISABLE;
			case Enable:
				return Enabled.ENABLE;
			case NotSupported:
				return Enabled.NOT_SUPPORTED;
			default:
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
						"Unknown value: " + realValue);
			}
		}
	}

	@Override
	protected Enabled getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			// The value arrives as Object, so its class is checked before the cast; e.g. the
			// String "Enable" is rejected rather than parsed.
			if (unithruValue instanceof EnabledEnum) {
				return convertToEnabled((EnabledEnum) unithruValue);
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property "
						+ getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		} else {
			return null;
		}
	}

	@Override
	protected EnabledEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Enabled) {
				return convertToEnabledEnum((Enabled) sopapiValue);
			} else {
				throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property "
						+ getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		} else {
			return null;
		}
	}

}
