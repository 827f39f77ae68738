/*
 * Converts the forwarding mode between the host IDeviceServiceProperties.EnableForwardingEnum and
 * the sopapi Service.EnableForwarding enum. getSopApiPropertyValue goes from host to sopapi, and
 * getXoaPropertyValue goes from sopapi to host. Null returns null, while a value of another class
 * or a constant with no case fails with UnsupportedProperty. Two pairs differ in name: SendFaxonly
 * pairs with SENT_FAXES_ONLY, and ReceiveFaxOnly pairs with RECEIVED_FAXES_ONLY.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class EnableForwardingAdapter extends SimpleSopapiAdapter<IDeviceServiceProperties.EnableForwardingEnum, Service.EnableForwarding> {

    public EnableForwardingAdapter(IProperty<IDeviceServiceProperties.EnableForwardingEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * This switch has a default that throws, so an unlisted host constant fails inside the switch.
     * The throw after the type check therefore handles only a wrong class.
     */
    @Override
    protected Service.EnableForwarding getSopApiPropertyValue(Collection<IConnectionSetting> unithruDevice, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceServiceProperties.EnableForwardingEnum) {
                IDeviceServiceProperties.EnableForwardingEnum realValue = (IDeviceServiceProperties.EnableForwardingEnum) unithruValue;
                switch (realValue) {
                    case Disable:
                        return Service.EnableForwarding.DISABLE;
                    case Enable:
                        return Service.EnableForwarding.ENABLE;
                    case NotSupported:
                        return Service.EnableForwarding.NOT_SUPPORTED;
                    // SendFaxonly is matched exactly as the host enum spells it. It becomes
                    // SENT_FAXES_ONLY, not a sopapi constant of the same name.
                    case SendFaxonly:
                        return Service.EnableForwarding.SENT_FAXES_ONLY;
                    case ReceiveFaxOnly:
                        return Service.EnableForwarding.RECEIVED_FAXES_ONLY;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            }
            // A non-null value that is not the host enum ends here, and the message gives its
            // class and the destination address.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        }
        return null;
    }

    /**
     * Reverse mapping. This switch has no default, so an unlisted sopapi constant falls out of it
     * to the UnsupportedProperty throw that follows.
     */
    @Override
    protected IDeviceServiceProperties.EnableForwardingEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Service.EnableForwarding) {
                Service.EnableForwarding realValue = (Service.EnableForwarding) sopapiValue;
                switch (realValue) {
                    case DISABLE:
                        return IDeviceServiceProperties.EnableForwardingEnum.Disable;
                    case ENABLE:
                        return IDeviceServiceProperties.EnableForwardingEnum.Enable;
                    case NOT_SUPPORTED:
                        return IDeviceServiceProperties.EnableForwardingEnum.NotSupported;
                    // Each of these cases returns the host constant that the forward switch maps
                    // to this one, so a value survives a round trip. For example,
                    // RECEIVED_FAXES_ONLY comes back as ReceiveFaxOnly.
                    case SENT_FAXES_ONLY:
                        return IDeviceServiceProperties.EnableForwardingEnum.SendFaxonly;
                    case RECEIVED_FAXES_ONLY:
                        return IDeviceServiceProperties.EnableForwardingEnum.ReceiveFaxOnly;
                }
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
            }
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        }
        return null;
    }
}
