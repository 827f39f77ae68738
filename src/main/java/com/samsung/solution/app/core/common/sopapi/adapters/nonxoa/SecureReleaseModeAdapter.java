/*
 * Converts the secure release mode between the device-configuration SecureReleaseModeEnum and the
 * SOP API SecureReleaseMode enum by overriding the two conversion hooks of SimpleSopapiAdapter.
 * Both enums use the same five constant names, and each switch maps a constant to its namesake. A
 * null input passes through as null. A value of the wrong class or a constant with no case raises
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SecuThru.SecureReleaseMode;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters.SecureReleaseModeEnum;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class SecureReleaseModeAdapter extends SimpleSopapiAdapter<SecureReleaseModeEnum, SecureReleaseMode> {

	public SecureReleaseModeAdapter(
			IProperty<SecureReleaseModeEnum> hostProperty,
			String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Maps a SOP API SecureReleaseMode to the device enum; for example, ENABLE_WITH_MIXED_MODE
	 * comes back as SecureReleaseModeEnum.ENABLE_WITH_MIXED_MODE.
	 */
	@Override
	protected SecureReleaseModeEnum getXoaPropertyValue(
			Collection<IConnectionSetting> device, Object sopapiValue)
			throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof SecureReleaseMode) {
				SecureReleaseMode realValue = (SecureReleaseMode) sopapiValue;
				switch (realValue) {
				case DISABLE:
					return SecureReleaseModeEnum.DISABLE;
				case NOT_SUPPORTED:
					return SecureReleaseModeEnum.NOT_SUPPORTED;
				case NOT_INSTALLED:
					return SecureReleaseModeEnum.NOT_INSTALLED;
				case ENABLE_WITH_SECURE_MODE:
					return SecureReleaseModeEnum.ENABLE_WITH_SECURE_MODE;
				case ENABLE_WITH_MIXED_MODE:
					return SecureReleaseModeEnum.ENABLE_WITH_MIXED_MODE;

				// Only a constant not named in the cases reaches this line, so a new
				// SecureReleaseMode constant fails with an exception until a case is added for it.
				default:
					throw new DeviceManagementException(null,
							DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			}
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.UnsupportedProperty,
					"Property " + getDestinationAddress()
							+ "  has incorrect class: "
							+ sopapiValue.getClass());
		}
		return null;
	}
	
	/**
	 * The opposite direction of getXoaPropertyValue, using the same five one-to-one pairs.
	 */
	@Override
	protected SecureReleaseMode getSopApiPropertyValue(
			Collection<IConnectionSetting> device, Object unithruValue)
			throws DeviceManagementException {
		if (unithruValue != null) {
			if (unithruValue instanceof SecureReleaseModeEnum) {
				SecureReleaseModeEnum realValue = (SecureReleaseModeEnum) unithruValue;
				switch (realValue) {
				case DISABLE:
					return SecureReleaseMode.DISABLE;
				case NOT_SUPPORTED:
					return SecureReleaseMode.NOT_SUPPORTED;
				case NOT_INSTALLED:
					return SecureReleaseMode.NOT_INSTALLED;
				case ENABLE_WITH_SECURE_MODE:
					return SecureReleaseMode.ENABLE_WITH_SECURE_MODE;
				case ENABLE_WITH_MIXED_MODE:
					return SecureReleaseMode.ENABLE_WITH_MIXED_MODE;

				default:
					throw new DeviceManagementException(null,
							DeviceManagementExceptionCode.UnsupportedProperty,
							"Unknown value: " + realValue);
				}
			}
			// Unlike the other direction, this message identifies the property by the host
			// property's id rather than by the destination address.
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.UnsupportedProperty,
					"Property " + getHostProperty().getId()
							+ "  has incorrect class: "
							+ unithruValue.getClass());
		}
		return null;
	}
}
