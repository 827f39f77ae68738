/*
 * Converts the SLP message type between the XOA network-properties enum and the SOP API Network
 * attribute enum, both ways, for a SimpleSopapiAdapter. Multicast and Broadcast map one to one in
 * each direction. Null passes through as null. A value of the wrong class, or an unlisted
 * constant, raises an UnsupportedProperty DeviceManagementException.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Network;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Adapter for mapping {@link IDeviceNetworkProperties.SlpMessageTypeEnum} to {@link Network.SlpMessageType}
 * 
 */
public class SlpMessageTypeAdapter extends SimpleSopapiAdapter<IDeviceNetworkProperties.SlpMessageTypeEnum, Network.SlpMessageType> {

	public SlpMessageTypeAdapter(IProperty<IDeviceNetworkProperties.SlpMessageTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	/**
	 * Converts from the device side to the SOP API; for example, Broadcast becomes BROADCAST. The
	 * device settings argument is not read.
	 */
	@Override
	protected Network.SlpMessageType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		// Null is treated as "no value" and returned as null rather than rejected.
		if (unithruValue != null) {
			if (unithruValue instanceof IDeviceNetworkProperties.SlpMessageTypeEnum) {
				IDeviceNetworkProperties.SlpMessageTypeEnum realValue = (IDeviceNetworkProperties.SlpMessageTypeEnum) unithruValue;
				switch (realValue) {
					case Multicast:
						return Network.SlpMessageType.MULTICAST;
					case Broadcast:
						return Network.SlpMessageType.BROADCAST;
					default:
						// Only the two listed constants convert; any other constant of the enum
						// ends up here.
						throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
				}
			} else {
				// The message includes the superclass's destination address and the runtime class,
				// to identify a mismatched value type.
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
			}
		}

		return null;
	}

	/**
	 * Reverse mapping. Its cases must match the forward switch so that a value survives a round
	 * trip unchanged.
	 */
	@Override
	protected IDeviceNetworkProperties.SlpMessageTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		if (sopapiValue != null) {
			if (sopapiValue instanceof Network.SlpMessageType) {
				Network.SlpMessageType realValue = (Network.SlpMessageType) sopapiValue;
				switch (realValue) {
					case MULTICAST:
						return IDeviceNetworkProperties.SlpMessageTypeEnum.Multicast;
					case BROADCAST:
						return IDeviceNetworkProperties.SlpMessageTypeEnum.Broadcast;
					default:
						throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
				}
			} else {
				throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
			}
		}

		return null;
	}

}
