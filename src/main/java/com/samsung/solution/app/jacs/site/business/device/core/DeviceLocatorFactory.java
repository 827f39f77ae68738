/*
 * Builds device locators from connection settings for the device-session API. Each public factory
 * method requires a non-null host id and throws IllegalArgumentException otherwise.
 * createSnmpLocator dispatches an SNMP setting to the version 3 builder or the version 1/2
 * builder. The version 3 builder translates the setting's authentication and privacy choices into
 * the library's protocol enums. The local builder covers settings identified by serial number and
 * a Windows account.
 */
package com.samsung.solution.app.jacs.site.business.device.core;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;

/**
 * Helper class with static methods for creating DeviceLocator, e.g. used for connecting to a device with SOP API.
 * 
 */
public class DeviceLocatorFactory {

    /**
     * Fills authentication and privacy protocol/password pairs together, so a protocol never
     * travels without its password or the reverse; any unrecognised value leaves both of its pair
     * null.
     */
    public static DeviceLocator createSnmpV3DeviceLocator(ISnmpV3ConnectionSetting snmpV3ConnectionSetting) {
        String hostName = snmpV3ConnectionSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException("The connection setting host name is null");
        }
        SnmpAuthProtocol sopapiAuthProtocol;
        String sopapiAuthPassword;
        SnmpPrivProtocol sopapiPrivProtocol;
        String sopapiPrivatePassword;
        ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum securityMode = snmpV3ConnectionSetting.getSecurityMode();
        // A null security mode is treated the same as NONE, meaning no authentication and no
        // privacy.
        if (securityMode == null || ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.NONE.equals(securityMode)) {
            sopapiAuthProtocol = null;
            sopapiAuthPassword = null;
            sopapiPrivProtocol = null;
            sopapiPrivatePassword = null;
        } else {
            // Authentication is mapped in every mode except none, including AUTH_PRIV. A null or
            // unmapped protocol yields an unauthenticated locator rather than an error.
            if (snmpV3ConnectionSetting.getAuthenticationProtocol() != null) {
                switch (snmpV3ConnectionSetting.getAuthenticationProtocol()) {
                case SHA:
                    sopapiAuthProtocol = SnmpAuthProtocol.SHA;
                    sopapiAuthPassword = snmpV3ConnectionSetting.getAuthenticationPassword();
                    break;
                case MD5:
                    sopapiAuthProtocol = SnmpAuthProtocol.MD5;
                    sopapiAuthPassword = snmpV3ConnectionSetting.getAuthenticationPassword();
                    break;
                default:
                    sopapiAuthProtocol = null;
                    sopapiAuthPassword = null;
                    break;
                }
            } else {
                sopapiAuthProtocol = null;
                sopapiAuthPassword = null;
            }

            // Privacy is set only under AUTH_PRIV. Any other non-none mode keeps authentication
            // but sends null privacy values.
            if (ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.AUTH_PRIV.equals(securityMode)) {
                if (snmpV3ConnectionSetting.getPrivacyProtocol() != null) {
                    switch (snmpV3ConnectionSetting.getPrivacyProtocol()) {
                    case DES:
                        sopapiPrivProtocol = SnmpPrivProtocol.DES;
                        sopapiPrivatePassword = snmpV3ConnectionSetting.getPrivatePassword();
                        break;
                    case DES3:
                        sopapiPrivProtocol = SnmpPrivProtocol.DES3;
                        sopapiPrivatePassword = snmpV3ConnectionSetting.getPrivatePassword();
                        break;
                    case AES128:
                        sopapiPrivProtocol = SnmpPrivProtocol.AES128;
                        sopapiPrivatePassword = snmpV3ConnectionSetting.getPrivatePassword();
                        break;
                    case AES192:
                        sopapiPrivProtocol = SnmpPrivProtocol.AES192;
                        sopapiPrivatePassword = snmpV3ConnectionSetting.getPrivatePassword();
                        break;
                    case AES256:
                        sopapiPrivProtocol = SnmpPrivProtocol.AES256;
                        sopapiPrivatePassword = snmpV3ConnectionSetting.getPrivatePassword();
                        break;
                    default:
                        sopapiPrivProtocol = null;
                        sopapiPrivatePassword = null;
                        break;
                    }
                } else {
                    sopapiPrivProtocol = null;
                    sopapiPrivatePassword = null;
                }
            } else {
                sopapiPrivProtocol = null;
                sopapiPrivatePassword = null;
            }
        }
        // User name and context name are passed unchanged in every mode, including none.
        return DeviceLocator.create(hostName, snmpV3ConnectionSetting.getUserName(), snmpV3ConnectionSetting.getContextName(),
                sopapiAuthProtocol, sopapiAuthPassword, sopapiPrivProtocol, sopapiPrivatePassword);
    }

    /**
     * Passes serial number and Windows account credentials through unchecked; only the host id is
     * validated.
     */
    public static DeviceLocator createLocalDeviceLocator(ILocalDeviceConnectionSetting localSetting) {
        String hostName = localSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException("The connection setting host name is null");
        }
        return DeviceLocator.create(hostName, localSetting.getSerialNumber(), localSetting.getWindowsAccountUserName(),
                localSetting.getWindowsAccountPassword());
    }

    /**
     * The V2 test must come first. Any setting that is not an ISnmpV2ConnectionSetting is treated
     * as SNMP1, and both versions pass the get and set community names.
     */
    public static DeviceLocator createSnmpV12DeviceLocator(ISnmpV1ConnectionSetting snmpV12ConnectionSetting) {
        String hostName = snmpV12ConnectionSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException("The connection setting host name is null");
        }
        if (snmpV12ConnectionSetting instanceof ISnmpV2ConnectionSetting) {
            return DeviceLocator.create(hostName, DeviceLocatorSnmp.ProtocolVersion.SNMP2,
                    snmpV12ConnectionSetting.getGetCommunityName(), snmpV12ConnectionSetting.getSetCommunityName());
        } else {
            return DeviceLocator.create(hostName, DeviceLocatorSnmp.ProtocolVersion.SNMP1,
                    snmpV12ConnectionSetting.getGetCommunityName(), snmpV12ConnectionSetting.getSetCommunityName());
        }
    }

    /**
     * V3 is tested before V1, so a setting implementing both interfaces becomes a V3 locator. Any
     * other setting type throws IllegalArgumentException, which collect logs and then moves on.
     */
    public static DeviceLocator createSnmpLocator(ISnmpManagementAgentSetting snmpManagementAgentSetting) {
        if (snmpManagementAgentSetting instanceof ISnmpV3ConnectionSetting) {
            return createSnmpV3DeviceLocator((ISnmpV3ConnectionSetting) snmpManagementAgentSetting);
        } else if (snmpManagementAgentSetting instanceof ISnmpV1ConnectionSetting) {
            return createSnmpV12DeviceLocator((ISnmpV1ConnectionSetting) snmpManagementAgentSetting);
        } else {
            throw new IllegalArgumentException("Unknown SNMP setting class");
        }
    }

}
