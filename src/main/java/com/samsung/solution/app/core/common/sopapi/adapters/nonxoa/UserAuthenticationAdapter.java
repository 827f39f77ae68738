/*
 * Translates the user-authentication mode between the host enum and the UserAuthentication enum in
 * both directions. Each of eight constants maps to the one of the same name. Null passes through
 * as null. A wrong-class value or an unmapped constant raises DeviceManagementException with
 * UnsupportedProperty. The two switches are mirror images, so a constant added to either enum must
 * get a case in both methods or it fails in that direction.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.UserAuthentication;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Extends the simple adapter, so each call converts one enum value and has no Snmp3-style merging.
 */
public class UserAuthenticationAdapter extends SimpleSopapiAdapter<IDeviceConfigurationParameters.UserAuthenticationEnum, UserAuthentication> {

    /**
     * Uses the two-argument base constructor, passing no bean field name.
     */
    public UserAuthenticationAdapter(IProperty<IDeviceConfigurationParameters.UserAuthenticationEnum> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Read direction: from the device value to the host enum. The device collection is not
     * consulted, so the result depends only on sopapiValue.
     */
    @Override
    protected IDeviceConfigurationParameters.UserAuthenticationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof UserAuthentication) {
                UserAuthentication realValue = (UserAuthentication) sopapiValue;
                // Example: UserAuthentication.LDAP returns UserAuthenticationEnum.LDAP; the names
                // match one-to-one, including KERBEROS_UNIXL_INUX.
                switch (realValue) {
                    case NONE:
                        return IDeviceConfigurationParameters.UserAuthenticationEnum.NONE;
                    case LOCAL:
                        return IDeviceConfigurationParameters.UserAuthenticationEnum.LOCAL;
                    case LDAP:
                        return IDeviceConfigurationParameters.UserAuthenticationEnum.LDAP;
                    case SMB_WINDOWS_NT4:
                        return IDeviceConfigurationParameters.UserAuthenticationEnum.SMB_WINDOWS_NT4;
                    case SMB_WINDOWS_ADS:
                        return IDeviceConfigurationParameters.UserAuthenticationEnum.SMB_WINDOWS_ADS;
                    case KERBEROS_WINDOWS_ADS:
                        return IDeviceConfigurationParameters.UserAuthenticationEnum.KERBEROS_WINDOWS_ADS;
                    case KERBEROS_UNIXL_INUX:
                        return IDeviceConfigurationParameters.UserAuthenticationEnum.KERBEROS_UNIXL_INUX;
                    case XOA_WEB:
                        return IDeviceConfigurationParameters.UserAuthenticationEnum.XOA_WEB;
                    // Reached only for a UserAuthentication constant with no case above. The
                    // message includes the value's toString so the unmapped constant can be
                    // identified.
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // The message reports the actual runtime class of sopapiValue together with
                // getDestinationAddress(), which helps track down a mismatched attribute mapping.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            // Returning null rather than throwing lets an absent device value reach the host side
            // as an absent value.
            return null;
        }
    }

    /**
     * Write direction: from the host enum to the device value, the exact inverse of
     * getXoaPropertyValue. A round trip of any of the eight constants returns the same constant.
     */
    @Override
    protected UserAuthentication getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceConfigurationParameters.UserAuthenticationEnum) {
                IDeviceConfigurationParameters.UserAuthenticationEnum realValue = (IDeviceConfigurationParameters.UserAuthenticationEnum) unithruValue;
                switch (realValue) {
                    case NONE:
                        return UserAuthentication.NONE;
                    case LOCAL:
                        return UserAuthentication.LOCAL;
                    case LDAP:
                        return UserAuthentication.LDAP;
                    case SMB_WINDOWS_NT4:
                        return UserAuthentication.SMB_WINDOWS_NT4;
                    case SMB_WINDOWS_ADS:
                        return UserAuthentication.SMB_WINDOWS_ADS;
                    case KERBEROS_WINDOWS_ADS:
                        return UserAuthentication.KERBEROS_WINDOWS_ADS;
                    case KERBEROS_UNIXL_INUX:
                        return UserAuthentication.KERBEROS_UNIXL_INUX;
                    case XOA_WEB:
                        return UserAuthentication.XOA_WEB;
                    // Reached only for a host constant with no case here, so a new host constant
                    // is rejected until it is mapped.
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                                "Unknown value: " + realValue);
                }
            } else {
                // This direction identifies the field by getHostProperty().getId() rather than the
                // destination address.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getHostProperty().getId() + "  has incorrect class: " + unithruValue.getClass());
            }
        } else {
            // A null host value yields null here instead of a default such as NONE.
            return null;
        }
    }

}
