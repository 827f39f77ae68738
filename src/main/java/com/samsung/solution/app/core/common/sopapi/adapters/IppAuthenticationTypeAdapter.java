/*
 * Converts an IPP authentication setting between the XOA enum
 * IDeviceNetworkProperties.IppAuthenticationTypeEnum and the SOP API enum IppAuthenticationType by
 * overriding the two conversion hooks of SimpleSopapiAdapter. Each direction is a one-to-one
 * switch over the same five constants (Basic, Certificate, Digest, None, RequestingUserName), so
 * converting a value one way and back returns it unchanged. Null passes through as null in both
 * directions. A value of the wrong class, or a constant with no case, raises
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Network.IppAuthenticationType;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class IppAuthenticationTypeAdapter extends SimpleSopapiAdapter<IDeviceNetworkProperties.IppAuthenticationTypeEnum, IppAuthenticationType> {

	/**
	 * The three arguments go straight to the superclass constructor, and this class keeps no state
	 * of its own.
	 */
	public IppAuthenticationTypeAdapter(IProperty<IDeviceNetworkProperties.IppAuthenticationTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected IppAuthenticationType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		// Null must be handled first, because a switch on a null enum throws NullPointerException,
		// and so does the getClass call in the final throw.
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof IDeviceNetworkProperties.IppAuthenticationTypeEnum) {
			IDeviceNetworkProperties.IppAuthenticationTypeEnum realValue = (IDeviceNetworkProperties.IppAuthenticationTypeEnum) unithruValue;
			switch (realValue) {
				case Basic:
					return IppAuthenticationType.BASIC;
				case Certificate:
					return IppAuthenticationType.CERTIFICATE;
				case Digest:
					return IppAuthenticationType.DIGEST;
				case None:
					return IppAuthenticationType.NONE;
				case RequestingUserName:
					return IppAuthenticationType.REQUESTING_USER_NAME;
				// Reached only by a constant of the XOA enum that has no case above. The message
				// shows that constant's name.
				default:
					throw new
							DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);

			}
		}
		// Reached when the value is not an IppAuthenticationTypeEnum at all, for example a String.
		// The message names getDestinationAddress() and the runtime class.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
	}

	@Override
	protected IDeviceNetworkProperties.IppAuthenticationTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		// Mirrors getSopApiPropertyValue: null in gives null out, before the switch or getClass
		// can dereference it.
		if (sopapiValue == null) {
			return null;
		}
		if (sopapiValue instanceof IppAuthenticationType) {
			IppAuthenticationType realValue = (IppAuthenticationType) sopapiValue;
			switch (realValue) {
				case BASIC:
					return IDeviceNetworkProperties.IppAuthenticationTypeEnum.Basic;
				case CERTIFICATE:
					return IDeviceNetworkProperties.IppAuthenticationTypeEnum.Certificate;
				case DIGEST:
					return IDeviceNetworkProperties.IppAuthenticationTypeEnum.Digest;
				case NONE:
					return IDeviceNetworkProperties.IppAuthenticationTypeEnum.None;
				case REQUESTING_USER_NAME:
					return IDeviceNetworkProperties.IppAuthenticationTypeEnum.RequestingUserName;
				default:
					throw new
							DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
			}
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

}
