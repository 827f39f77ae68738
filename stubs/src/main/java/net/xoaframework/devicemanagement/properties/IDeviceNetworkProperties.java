/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/** Device property keys and their value types. */
public interface IDeviceNetworkProperties {

    /** Values of the EthernetSpeed setting. */
    enum EthernetSpeedEnum {
        
    }

    /** Values of the IppAuthenticationType setting. */
    enum IppAuthenticationTypeEnum {
        Basic,
        Certificate,
        Digest,
        None,
        RequestingUserName
    }

    /** Values of the SlpMessageType setting. */
    enum SlpMessageTypeEnum {
        Broadcast,
        Multicast
    }

    IProperty<EnabledEnum> DnsEnable = new PropertyImpl<EnabledEnum>("DnsEnable");
    IProperty<EnabledEnum> IppEnable = new PropertyImpl<EnabledEnum>("IppEnable");
    IProperty<EnabledEnum> LprEnable = new PropertyImpl<EnabledEnum>("LprEnable");
    IProperty<EnabledEnum> SlpEnable = new PropertyImpl<EnabledEnum>("SlpEnable");
    IProperty<EnabledEnum> SsdpEnable = new PropertyImpl<EnabledEnum>("SsdpEnable");
    IProperty<EnabledEnum> WirelessEnable = new PropertyImpl<EnabledEnum>("WirelessEnable");
}
