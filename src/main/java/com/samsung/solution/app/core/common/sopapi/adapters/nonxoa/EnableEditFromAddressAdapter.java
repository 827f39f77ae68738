/*
 * Translates the EnableEditFromAddress value between the device enum
 * Scan2Email.EnableEditFromAddress and the host enum
 * IDeviceConfigurationParameters.EnableEditFromAddress. Both directions map name for name across
 * three constants, NOT_EDITABLE, EDITABLE and REPLACE_DEFAULT, and pass null through as null. Any
 * other class, or a constant the switch does not handle, ends in DeviceManagementException with
 * code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Scan2Email;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class EnableEditFromAddressAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.EnableEditFromAddress, Scan2Email.EnableEditFromAddress> {
    /**
     * Forwards the host property, the SOPAPI attribute name and the bean field name to
     * SimpleSopapiAdapter unchanged.
     */
    public EnableEditFromAddressAdapter(
            IProperty<IDeviceConfigurationParameters.EnableEditFromAddress> hostProperty,
            String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Device-to-host conversion. For example, Scan2Email.EnableEditFromAddress.REPLACE_DEFAULT
     * yields the host REPLACE_DEFAULT, while a host-side enum passed here fails the instanceof
     * check and throws.
     */
    @Override
    protected IDeviceConfigurationParameters.EnableEditFromAddress getXoaPropertyValue(Collection<IConnectionSetting> device,
            Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Scan2Email.EnableEditFromAddress) {

                final Scan2Email.EnableEditFromAddress realValue = (Scan2Email.EnableEditFromAddress) sopapiValue;
                switch (realValue) {
                    case NOT_EDITABLE:
                        return IDeviceConfigurationParameters.EnableEditFromAddress.NOT_EDITABLE;
                    case EDITABLE:
                        return IDeviceConfigurationParameters.EnableEditFromAddress.EDITABLE;
                    case REPLACE_DEFAULT:
                        return IDeviceConfigurationParameters.EnableEditFromAddress.REPLACE_DEFAULT;
                    // Hit only if the device enum has a constant beyond the three handled; the
                    // message names that constant.
                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            }
            // The message gives the destination address and the actual class; a String value, for
            // instance, would show class java.lang.String.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress()
                            + "  has incorrect class: "
                            + sopapiValue.getClass());
        }
        // A null device value stays null, so an absent setting does not count as an error.
        return null;
    }

    /**
     * Host-to-device conversion, the mirror of getXoaPropertyValue, with the same null
     * pass-through and name-for-name mapping.
     */
    @Override
    protected Scan2Email.EnableEditFromAddress getSopApiPropertyValue(Collection<IConnectionSetting> device,
            Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceConfigurationParameters.EnableEditFromAddress) {

                final IDeviceConfigurationParameters.EnableEditFromAddress realValue = (IDeviceConfigurationParameters.EnableEditFromAddress) unithruValue;
                switch (realValue) {
                    case NOT_EDITABLE:
                        return Scan2Email.EnableEditFromAddress.NOT_EDITABLE;
                    case EDITABLE:
                        return Scan2Email.EnableEditFromAddress.EDITABLE;
                    case REPLACE_DEFAULT:
                        return Scan2Email.EnableEditFromAddress.REPLACE_DEFAULT;
                    default:
                        throw new DeviceManagementException(
                                null,
                                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            }
            // Here the message names the host property by its id instead of the destination
            // address.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getHostProperty().getId()
                            + "  has incorrect class: "
                            + unithruValue.getClass());
        }
        return null;
    }

}
