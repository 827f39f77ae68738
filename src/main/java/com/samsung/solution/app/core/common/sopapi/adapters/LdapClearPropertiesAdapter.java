/*
 * Converts the LDAP clear-properties value between the XOA enum
 * IDeviceLdapProperties.ClearPropertiesEnum and the SOP API enum ClearProperties, overriding both
 * conversion hooks of SimpleSopapiAdapter. The switches pair eight constants one to one: ClearAll,
 * ClearGeneral and ClearServers, plus Idle, InProgress, NotSupported, Other and Unknown. A round
 * trip therefore returns the input. Null stays null. Any value of another class, or a constant
 * without a case, raises DeviceManagementException with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Ldap.ClearProperties;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceLdapProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class LdapClearPropertiesAdapter extends SimpleSopapiAdapter<IDeviceLdapProperties.ClearPropertiesEnum, ClearProperties> {

	/**
	 * Constructor arguments pass straight to SimpleSopapiAdapter, and no state is added here.
	 */
	public LdapClearPropertiesAdapter(IProperty<IDeviceLdapProperties.ClearPropertiesEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected ClearProperties getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		// Returning before the switch avoids a NullPointerException, both from switching on null
		// and from getClass() in the final throw.
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof IDeviceLdapProperties.ClearPropertiesEnum) {
			IDeviceLdapProperties.ClearPropertiesEnum realValue = (IDeviceLdapProperties.ClearPropertiesEnum) unithruValue;
			// For example, ClearServers yields CLEAR_SERVERS, which getXoaPropertyValue turns back
			// into ClearServers.
			switch (realValue) {
				case ClearAll:
					return ClearProperties.CLEAR_ALL;
				case ClearGeneral:
					return ClearProperties.CLEAR_GENERAL;
				case ClearServers:
					return ClearProperties.CLEAR_SERVERS;
				case Idle:
					return ClearProperties.IDLE;
				case InProgress:
					return ClearProperties.IN_PROGRESS;
				case NotSupported:
					return ClearProperties.NOT_SUPPORTED;
				case Other:
					return ClearProperties.OTHER;
				case Unknown:
					return ClearProperties.UNKNOWN;
				// Hit only by an XOA constant that lacks a case above. The message includes that
				// constant's name.
				default:
					throw new
							DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
			}
		}
		// Reached when the value is not a ClearPropertiesEnum. The message names
		// getDestinationAddress() and the actual class.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
	}

	@Override
	protected IDeviceLdapProperties.ClearPropertiesEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		// Same null guard as in the other direction, for the same two reasons.
		if (sopapiValue == null) {
			return null;
		}
		if (sopapiValue instanceof ClearProperties) {
			ClearProperties realValue = (ClearProperties) sopapiValue;
			switch (realValue) {
				case CLEAR_ALL:
					return IDeviceLdapProperties.ClearPropertiesEnum.ClearAll;
				case CLEAR_GENERAL:
					return IDeviceLdapProperties.ClearPropertiesEnum.ClearGeneral;
				case CLEAR_SERVERS:
					return IDeviceLdapProperties.ClearPropertiesEnum.ClearServers;
				case IDLE:
					return IDeviceLdapProperties.ClearPropertiesEnum.Idle;
				case IN_PROGRESS:
					return IDeviceLdapProperties.ClearPropertiesEnum.InProgress;
				case NOT_SUPPORTED:
					return IDeviceLdapProperties.ClearPropertiesEnum.NotSupported;
				case OTHER:
					return IDeviceLdapProperties.ClearPropertiesEnum.Other;
				case UNKNOWN:
					return IDeviceLdapProperties.ClearPropertiesEnum.Unknown;
				// Hit only by a ClearProperties constant with no case above.
				default:
					throw new
							DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
			}
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

}
