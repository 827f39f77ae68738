/*
 * Builds SOPAPI device locators from XOA connection settings. createSnmpLocator sends an SNMP
 * setting to the v3 builder or the v1/v2 builder by its runtime type; local settings go through
 * their own builder. Each builder checks the host id before calling one of the
 * DeviceLocator.create overloads. The v3 builder turns XOA security mode, authentication and
 * privacy enums into SOPAPI protocol values, and reads a password only when it recognises the
 * matching protocol.
 */
package com.samsung.solution.app.core.common.sopapi;

import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceLocatorSnmp;
import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.ISnmpManagementAgentSetting;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;

/**
 * Factory creates the device locator of several types using SPT setting.
 *
 */
public class DeviceLocatorFactory {
    /**
     * Creates an SNMP v3 locator (authorization credentials) using connection setting.
     *
     * @param snmpV3ConnectionSetting
     *            SNMP v3 conn settings.
     *
     * @return {@link DeviceLocatorNetwork} with SNMP v3 authorization credentials.
     */
    public static DeviceLocatorNetwork createSnmpV3DeviceLocator(ISnmpV3ConnectionSetting snmpV3ConnectionSetting) {
        // These four stay null unless a recognised protocol is found below, so create can receive
        // null protocol and password pairs alongside the user and context names.
        SnmpAuthProtocol authProtocol = null;
        SnmpPrivProtocol privProtocol = null;

        String authPassword = null;
        String privPassword = null;

        // A null host id is rejected here, before any enum mapping, with IllegalArgumentException.
        String hostName = snmpV3ConnectionSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException("The connection setting host name is null");
        }

        ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum securityMode = snmpV3ConnectionSetting.getSecurityMode();

        // A null or NONE mode skips both switches. Any other mode fills the authentication pair.
        // Only AUTH_PRIV also fills the privacy pair.
        if (securityMode != null && !ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.NONE.equals(securityMode)) {
            // The null check is needed because a switch on a null enum throws
            // NullPointerException.
            if (snmpV3ConnectionSetting.getAuthenticationProtocol() != null) {
                // Only MD5 and SHA are mapped; any other value falls to default and leaves both
                // authProtocol and authPassword null.
                switch (snmpV3ConnectionSetting.getAuthenticationProtocol()) {
                    case MD5:
                        authProtocol = SnmpAuthProtocol.MD5;
                        authPassword = snmpV3ConnectionSetting.getAuthenticationPassword();
                        break;
                    case SHA:
                        authProtocol = SnmpAuthProtocol.SHA;
                        authPassword = snmpV3ConnectionSetting.getAuthenticationPassword();
                        break;
                    default:
                        break;
                }
            }

            // Privacy settings are ignored outside AUTH_PRIV. For example, in any other non-NONE
            // mode a configured AES128 still leaves privProtocol and privPassword null.
            if (ISnmpV3ConnectionSetting.SnmpV3SecurityModeEnum.AUTH_PRIV.equals(securityMode)) {
                if (snmpV3ConnectionSetting.getPrivacyProtocol() != null) {
                    // Each of the five named ciphers maps to the SOPAPI constant of the same name.
                    // An unlisted value leaves privacy unset, even in AUTH_PRIV mode.
                    switch (snmpV3ConnectionSetting.getPrivacyProtocol()) {
                        case AES128:
                            privProtocol = SnmpPrivProtocol.AES128;
                            privPassword = snmpV3ConnectionSetting.getPrivatePassword();
                            break;
                        case AES192:
                            privProtocol = SnmpPrivProtocol.AES192;
                            privPassword = snmpV3ConnectionSetting.getPrivatePassword();
                            break;
                        case AES256:
                            privProtocol = SnmpPrivProtocol.AES256;
                            privPassword = snmpV3ConnectionSetting.getPrivatePassword();
                            break;
                        case DES:
                            privProtocol = SnmpPrivProtocol.DES;
                            privPassword = snmpV3ConnectionSetting.getPrivatePassword();
                            break;
                        case DES3:
                            privProtocol = SnmpPrivProtocol.DES3;
                            privPassword = snmpV3ConnectionSetting.getPrivatePassword();
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // The seven-argument create overload is used, and its result is cast to
        // DeviceLocatorNetwork.
        return (DeviceLocatorNetwork) DeviceLocator.create(hostName, snmpV3ConnectionSetting.getUserName(),
                snmpV3ConnectionSetting.getContextName(), authProtocol, authPassword, privProtocol, privPassword);
    }

    /**
     * Creates a local device locator via SOPAPI.
     *
     * @param localSetting
     *            Local device authorization settings.
     *
     * @return {@link DeviceLocator} with local device authorization credentials.
     */
    public static DeviceLocator createLocalDeviceLocator(ILocalDeviceConnectionSetting localSetting) {
        // Same null host rule as the SNMP builders. The serial number and Windows account
        // credentials pass through unchecked.
        String hostName = localSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException("The connection setting host name is null");
        }

        return DeviceLocator.create(hostName, localSetting.getSerialNumber(),
                localSetting.getWindowsAccountUserName(), localSetting.getWindowsAccountPassword());
    }

    /**
     * Creates an SNMP v1/v2 locator using connection setting.
     *
     * @param snmpV12ConnectionSetting
     *            SNMP v1/v2 conn settings.
     *
     * @return {@link DeviceLocatorNetwork} with SNMP v1/v2 authorization credentials.
     */
    public static DeviceLocatorNetwork createSnmpV12DeviceLocator(ISnmpV1ConnectionSetting snmpV12ConnectionSetting) {
        String hostName = snmpV12ConnectionSetting.getHostId();
        if (hostName == null) {
            throw new IllegalArgumentException("The connection setting host name is null");
        }

        // Only a setting that is also an ISnmpV2ConnectionSetting gets SNMP2. Every other v1-typed
        // setting falls to SNMP1. Both branches pass the get and set community names unchanged.
        if (snmpV12ConnectionSetting instanceof ISnmpV2ConnectionSetting) {

            return DeviceLocator.create(hostName, DeviceLocatorSnmp.ProtocolVersion.SNMP2,
                    snmpV12ConnectionSetting.getGetCommunityName(), snmpV12ConnectionSetting.getSetCommunityName());

        } else {
            // suppose it is SNMPv1
            return DeviceLocator.create(hostName, DeviceLocatorSnmp.ProtocolVersion.SNMP1,
                    snmpV12ConnectionSetting.getGetCommunityName(), snmpV12ConnectionSetting.getSetCommunityName());
        }
    }

    /**
     * Creates SNMP device locator.
     *
     * @param snmpManagementAgentSetting
     *            A SNMP connection setting.
     * @return created locator.
     */
    public static DeviceLocatorNetwork createSnmpLocator(ISnmpManagementAgentSetting snmpManagementAgentSetting) {
        // The v3 type is tested first, so a setting that matches it never reaches the v1/v2
        // branch.
        if (snmpManagementAgentSetting instanceof ISnmpV3ConnectionSetting) {
            return DeviceLocatorFactory.createSnmpV3DeviceLocator((ISnmpV3ConnectionSetting) snmpManagementAgentSetting);
        } else if (snmpManagementAgentSetting instanceof ISnmpV1ConnectionSetting
                || snmpManagementAgentSetting instanceof ISnmpV2ConnectionSetting) {
            return DeviceLocatorFactory.createSnmpV12DeviceLocator((ISnmpV1ConnectionSetting) snmpManagementAgentSetting);
        } else {
            // A null setting also ends here, since instanceof is false for null, so callers get
            // IllegalArgumentException rather than NullPointerException.
            throw new IllegalArgumentException("Unknown SNMP setting class");
        }
    }
}
