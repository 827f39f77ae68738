/*
 * Translates the two-factor authentication setting between the host enum and the SecuThru enum in
 * both directions, mapping each constant to the one of the same name. A null value passes through
 * as null either way. A value of the wrong class, or a constant with no case, raises
 * DeviceManagementException with UnsupportedProperty. The two switches mirror each other, so a new
 * constant needs a case in both to be accepted.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.SecuThru;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class TwoFactorAuthenticationAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.TwoFactorAuthenticationEnum, SecuThru.TwoFactorAuthentication> {

    /**
     * Unlike the user-authentication adapter, this one also passes a beanFieldName through to the
     * base constructor unchanged.
     */
    public TwoFactorAuthenticationAdapter(IProperty<IDeviceConfigurationParameters.TwoFactorAuthenticationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    @Override
    protected IDeviceConfigurationParameters.TwoFactorAuthenticationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        // Null is checked before instanceof so a missing device value returns null instead of
        // producing a wrong-class error.
        if (sopapiValue != null) {
            if (sopapiValue instanceof SecuThru.TwoFactorAuthentication) {
                SecuThru.TwoFactorAuthentication realValue = (SecuThru.TwoFactorAuthentication) sopapiValue;
                switch (realValue) {
                    case DISABLE:
                        return IDeviceConfigurationParameters.TwoFactorAuthenticationEnum.DISABLE;
                    case PASSWORD_AUTH:
                        return IDeviceConfigurationParameters.TwoFactorAuthenticationEnum.PASSWORD_AUTH;
                    case NOT_SUPPORTED:
                        return IDeviceConfigurationParameters.TwoFactorAuthenticationEnum.NOT_SUPPORTED;
                    // Reached only if SecuThru.TwoFactorAuthentication has a constant other than
                    // DISABLE, PASSWORD_AUTH and NOT_SUPPORTED.
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // This direction names the device-side destination address in its message; the
                // reverse direction names the host property id.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }

    @Override
    protected SecuThru.TwoFactorAuthentication getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        // Same null-first order as the read direction: null maps to null, and only non-null values
        // are type-checked.
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceConfigurationParameters.TwoFactorAuthenticationEnum) {
                IDeviceConfigurationParameters.TwoFactorAuthenticationEnum realValue = (IDeviceConfigurationParameters.TwoFactorAuthenticationEnum) unithruValue;
                switch (realValue) {
                    case DISABLE:
                        return SecuThru.TwoFactorAuthentication.DISABLE;
                    case PASSWORD_AUTH:
                        return SecuThru.TwoFactorAuthentication.PASSWORD_AUTH;
                    case NOT_SUPPORTED:
                        return SecuThru.TwoFactorAuthentication.NOT_SUPPORTED;
                    // Reached only if the host enum has a constant other than the three mapped
                    // here.
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
            }
        } else {
            return null;
        }
    }

}
