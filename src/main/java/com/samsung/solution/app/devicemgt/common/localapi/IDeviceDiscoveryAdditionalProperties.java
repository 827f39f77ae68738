package com.samsung.solution.app.devicemgt.common.localapi;

import java.util.Collection;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Properties for extended device discovery task.
 */
@SuppressWarnings("javadoc")
public interface IDeviceDiscoveryAdditionalProperties {

    /**
     * Property names are the lookup keys; several differ from the field names, so code that reads
     * by name must use the string, not the field name.
     */
    IProperty<String> retryDiscoveryAlgorithm =
            new PropertyImpl<String>("retryDiscoveryAlgorithm");

    /**
     * Boxed type, so an absent value reads as null rather than zero.
     */
    IProperty<Long> ldapConfigId = new PropertyImpl<Long>("LdapConfigId");

    IProperty<String> csvFileName = new PropertyImpl<String>("CsvFileName");

    /**
     * Key text refers to IPs although the field is named for hosts; the string is what is matched.
     */
    IProperty<Collection<String>> hostListCollection =
            new PropertyImpl<Collection<String>>("HostListDiscoveryIps");

    /**
     * The four default-settings flags are boxed Booleans; an unset flag is null, and unboxing it
     * would throw.
     */
    IProperty<Boolean> defaultSnmpV1V2ConnectionSettingsUsed =
            new PropertyImpl<Boolean>("deviceDefaultSnmpV1V2ConnectionSettingsUsed");

    IProperty<Boolean> defaultSnmpV3ConnectionSettingsUsed =
            new PropertyImpl<Boolean>("deviceDefaultSnmpV3ConnectionSettingsUsed");

    IProperty<Boolean> defaultEwsConnectionSettingsUsed =
            new PropertyImpl<Boolean>("deviceDefaultEwsConnectionSettingsUsed");

    IProperty<Boolean> defaultLocalConnectionSettingsUsed =
            new PropertyImpl<Boolean>("deviceDefaultLocalConnectionSettingsUsed");

    /**
     * Whether the passive discovery algorithm should be executed on all site managers.
     */
    IProperty<Boolean> runDiscoveryOnAllSiteManagers = new PropertyImpl<Boolean>("runDiscoveryOnAllSiteManagers");

    /**
     * Key reads as a generic TCP/IP setting although it is used for EWS; keep the string unchanged
     * for existing readers.
     */
    IProperty<ITcpIpConnectionSetting> ewsConnectionSettings =
            new PropertyImpl<ITcpIpConnectionSetting>("deviceTcpIpConnectionSetting");

    /**
     * Unique id of the device to discover.
     */
    IProperty<String> deviceUniqueId = new PropertyImpl<String>("deviceUniqueId");

    /** Track id shared by passive discovery tasks */
    Long PASSIVE_DISCOVERY_COMMON_TASK_TRACK_ID = -100500L;

    /** Name of SLP discovery algorithm */
    String SLP_DISCOVERY_ALGORITHM = "SLP_DISCOVERY_ALGORITHM";

    /** Name of mDNS discovery algorithm */
    String MDNS_DISCOVERY_ALGORITHM = "MDNS_DISCOVERY_ALGORITHM";

    /** Name of discovery task info */
    String DISCOVERY_TASK_INFO = "DISCOVERY_TASK_INFO";
}
