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

    IProperty<EnabledEnum> DnsEnable = new PropertyImpl<EnabledEnum>("NetworkDnsEnable");
    IProperty<EnabledEnum> IppEnable = new PropertyImpl<EnabledEnum>("IppEnable");
    IProperty<EnabledEnum> LprEnable = new PropertyImpl<EnabledEnum>("NetworkLprEnable");
    IProperty<EnabledEnum> SlpEnable = new PropertyImpl<EnabledEnum>("NetworkSlpEnable");
    IProperty<EnabledEnum> SsdpEnable = new PropertyImpl<EnabledEnum>("NetworkSsdpEnable");
    IProperty<EnabledEnum> WirelessEnable = new PropertyImpl<EnabledEnum>("NetworkWirelessEnable");

    IProperty<EnabledEnum> AppleTalkEnable = new PropertyImpl<EnabledEnum>("NetworkAppleTalkEnable");
    IProperty<String> AppleTalkLastErrorInfo = new PropertyImpl<String>("NetworkAppleTalkLastErrorInfo");
    IProperty<Integer> AppleTalkPAPTimeout = new PropertyImpl<Integer>("NetworkAppleTalkPAPTimeout");
    IProperty<String> AppleTalkPrinterName = new PropertyImpl<String>("NetworkAppleTalkPrinterName");
    IProperty<String> AppleTalkPrinterType = new PropertyImpl<String>("NetworkAppleTalkPrinterType");
    IProperty<String> AppleTalkZipZone = new PropertyImpl<String>("NetworkAppleTalkZipZone");
    IProperty<EnabledEnum> AuthenticationTrapsEnable = new PropertyImpl<EnabledEnum>("NetworkAuthenticationTrapsEnable");
    IProperty<EnabledEnum> AutoIpEnable = new PropertyImpl<EnabledEnum>("NetworkAutoIpEnable");
    IProperty<EnabledEnum> DnsRegistrationEnable = new PropertyImpl<EnabledEnum>("NetworkDnsRegistrationEnable");
    IProperty<String> DomainName = new PropertyImpl<String>("NetworkDomainName");
    IProperty<EnabledEnum> IpFilteringEnable = new PropertyImpl<EnabledEnum>("NetworkIpFilteringEnable");
    IProperty<IppAuthenticationTypeEnum> IppAuthenticationType = new PropertyImpl<IppAuthenticationTypeEnum>("NetworkIppAuthenticationType");
    IProperty<String> IppDriverInstaller = new PropertyImpl<String>("NetworkIppDriverInstaller");
    IProperty<Integer> IppJobHistoryTimeout = new PropertyImpl<Integer>("NetworkIppJobHistoryTimeout");
    IProperty<String> IppManufacturerUri = new PropertyImpl<String>("NetworkIppManufacturerUri");
    IProperty<String> IppMessageFromOperator = new PropertyImpl<String>("NetworkIppMessageFromOperator");
    IProperty<Integer> IppMultipleOperationTimeout = new PropertyImpl<Integer>("NetworkIppMultipleOperationTimeout");
    IProperty<String> IppPrinterInfo = new PropertyImpl<String>("NetworkIppPrinterInfo");
    IProperty<String> IppPrinterLocation = new PropertyImpl<String>("NetworkIppPrinterLocation");
    IProperty<String> IppPrinterMoreInfoUri = new PropertyImpl<String>("NetworkIppPrinterMoreInfoUri");
    IProperty<String> IppPrinterName = new PropertyImpl<String>("NetworkIppPrinterName");
    IProperty<String> IppPrinterUri = new PropertyImpl<String>("NetworkIppPrinterUri");
    IProperty<Integer> LprPort = new PropertyImpl<Integer>("NetworkLprPort");
    IProperty<SlpMessageTypeEnum> SlpMessageType = new PropertyImpl<SlpMessageTypeEnum>("NetworkSlpMessageType");
    IProperty<String> SlpMulticastAddress = new PropertyImpl<String>("NetworkSlpMulticastAddress");
    IProperty<Integer> SlpMulticastRadius = new PropertyImpl<Integer>("NetworkSlpMulticastRadius");
    IProperty<Integer> SlpPort = new PropertyImpl<Integer>("NetworkSlpPort");
    IProperty<Integer> SlpRegistrationLifetime = new PropertyImpl<Integer>("NetworkSlpRegistrationLifetime");
    IProperty<String> TcpIpPrimaryDnsServer = new PropertyImpl<String>("NetworkTcpIpPrimaryDnsServer");
    IProperty<String> TcpIpPrimaryWinsServer = new PropertyImpl<String>("NetworkTcpIpPrimaryWinsServer");
    IProperty<String> TcpIpSecondaryDnsServer = new PropertyImpl<String>("NetworkTcpIpSecondaryDnsServer");
    IProperty<String> TcpIpSecondaryWinsServer = new PropertyImpl<String>("NetworkTcpIpSecondaryWinsServer");
    IProperty<EnabledEnum> TcpIpv6Enable = new PropertyImpl<EnabledEnum>("NetworkTcpIpv6Enable");
    IProperty<Integer> UpnpSsdpRadius = new PropertyImpl<Integer>("NetworkUpnpSsdpRadius");
}
