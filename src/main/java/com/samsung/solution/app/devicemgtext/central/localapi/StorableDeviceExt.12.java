package com.samsung.solution.app.devicemgtext.central.localapi;
import com.samsung.dpd.sopapi.attributes.SecurityInformationHidingObscure;
import com.samsung.dpd.sopapi.attributes.SecurityInformationHidingRestriction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IForeignResource;

/**
 * Getters and setters for the network, protocol, and security settings
 * of a stored device, together with their backing fields.
 */
public class StorableDeviceExt implements IForeignResource {

    private Integer NetworkSlpPort;    
    public Integer getNetworkSlpPort() {
        return this.NetworkSlpPort;
    }
    public void setNetworkSlpPort(final Integer networkSlpPort) {
        this.NetworkSlpPort = networkSlpPort;
    }
    
    private String scmHrNetworkSLPPrimaryScope;    
    public String getScmHrNetworkSLPPrimaryScope() {
        return this.scmHrNetworkSLPPrimaryScope;
    }
    public void setScmHrNetworkSLPPrimaryScope(final String scmHrNetworkSLPPrimaryScope) {
        this.scmHrNetworkSLPPrimaryScope = scmHrNetworkSLPPrimaryScope;
    }
    
    private IDeviceNetworkProperties.SlpMessageTypeEnum NetworkSlpMessageType;    
    public IDeviceNetworkProperties.SlpMessageTypeEnum getNetworkSlpMessageType() {
        return this.NetworkSlpMessageType;
    }
    public void setNetworkSlpMessageType(final IDeviceNetworkProperties.SlpMessageTypeEnum networkSlpMessageType) {
        this.NetworkSlpMessageType = networkSlpMessageType;
    }
    
    private Integer NetworkSlpMulticastRadius;    
    public Integer getNetworkSlpMulticastRadius() {
        return this.NetworkSlpMulticastRadius;
    }
    public void setNetworkSlpMulticastRadius(final Integer networkSlpMulticastRadius) {
        this.NetworkSlpMulticastRadius = networkSlpMulticastRadius;
    }
    
    private Integer NetworkSlpRegistrationLifetime;    
    public Integer getNetworkSlpRegistrationLifetime() {
        return this.NetworkSlpRegistrationLifetime;
    }
    public void setNetworkSlpRegistrationLifetime(final Integer networkSlpRegistrationLifetime) {
        this.NetworkSlpRegistrationLifetime = networkSlpRegistrationLifetime;
    }
    
    private String NetworkSlpMulticastAddress;    
    public String getNetworkSlpMulticastAddress() {
        return this.NetworkSlpMulticastAddress;
    }
    public void setNetworkSlpMulticastAddress(final String networkSlpMulticastAddress) {
        this.NetworkSlpMulticastAddress = networkSlpMulticastAddress;
    }
    
    private Integer scmHrNetworkSLPActiveDADiscoveryInterval;    
    public Integer getScmHrNetworkSLPActiveDADiscoveryInterval() {
        return this.scmHrNetworkSLPActiveDADiscoveryInterval;
    }
    public void setScmHrNetworkSLPActiveDADiscoveryInterval(final Integer scmHrNetworkSLPActiveDADiscoveryInterval) {
        this.scmHrNetworkSLPActiveDADiscoveryInterval = scmHrNetworkSLPActiveDADiscoveryInterval;
    }
    
    private EnabledEnum NetworkDnsEnable;    
    public EnabledEnum getNetworkDnsEnable() {
        return this.NetworkDnsEnable;
    }
    public void setNetworkDnsEnable(final EnabledEnum networkDnsEnable) {
        this.NetworkDnsEnable = networkDnsEnable;
    }
    
    private Integer scmHrNetworkLinkMDNSPort;    
    public Integer getScmHrNetworkLinkMDNSPort() {
        return this.scmHrNetworkLinkMDNSPort;
    }
    public void setScmHrNetworkLinkMDNSPort(final Integer scmHrNetworkLinkMDNSPort) {
        this.scmHrNetworkLinkMDNSPort = scmHrNetworkLinkMDNSPort;
    }
    
    private String scmHrNetworkLinkMDNSName;    
    public String getScmHrNetworkLinkMDNSName() {
        return this.scmHrNetworkLinkMDNSName;
    }
    public void setScmHrNetworkLinkMDNSName(final String scmHrNetworkLinkMDNSName) {
        this.scmHrNetworkLinkMDNSName = scmHrNetworkLinkMDNSName;
    }
    
    private String scmHrNetworkLinkMDNSFriendlyName;    
    public String getScmHrNetworkLinkMDNSFriendlyName() {
        return this.scmHrNetworkLinkMDNSFriendlyName;
    }
    public void setScmHrNetworkLinkMDNSFriendlyName(final String scmHrNetworkLinkMDNSFriendlyName) {
        this.scmHrNetworkLinkMDNSFriendlyName = scmHrNetworkLinkMDNSFriendlyName;
    }
    
    private EnabledEnum NetworkSsdpEnable;    
    public EnabledEnum getNetworkSsdpEnable() {
        return this.NetworkSsdpEnable;
    }
    public void setNetworkSsdpEnable(final EnabledEnum networkSsdpEnable) {
        this.NetworkSsdpEnable = networkSsdpEnable;
    }
    
    private Integer scmHrNetworkUPNPSSDPPort;    
    public Integer getScmHrNetworkUPNPSSDPPort() {
        return this.scmHrNetworkUPNPSSDPPort;
    }
    public void setScmHrNetworkUPNPSSDPPort(final Integer scmHrNetworkUPNPSSDPPort) {
        this.scmHrNetworkUPNPSSDPPort = scmHrNetworkUPNPSSDPPort;
    }
    
    private Integer NetworkUpnpSsdpRadius;    
    public Integer getNetworkUpnpSsdpRadius() {
        return this.NetworkUpnpSsdpRadius;
    }
    public void setNetworkUpnpSsdpRadius(final Integer networkUpnpSsdpRadius) {
        this.NetworkUpnpSsdpRadius = networkUpnpSsdpRadius;
    }
    
    private String scmHrNetworkUPNPSSDPFriendlyName;    
    public String getScmHrNetworkUPNPSSDPFriendlyName() {
        return this.scmHrNetworkUPNPSSDPFriendlyName;
    }
    public void setScmHrNetworkUPNPSSDPFriendlyName(final String scmHrNetworkUPNPSSDPFriendlyName) {
        this.scmHrNetworkUPNPSSDPFriendlyName = scmHrNetworkUPNPSSDPFriendlyName;
    }
    
    private EnabledEnum networkRawTcpIpEnable;    
    public EnabledEnum getNetworkRawTcpIpEnable() {
        return this.networkRawTcpIpEnable;
    }
    public void setNetworkRawTcpIpEnable(final EnabledEnum networkRawTcpIpEnable) {
        this.networkRawTcpIpEnable = networkRawTcpIpEnable;
    }
    
    private Integer networkRawTcpIpPort;    
    public Integer getNetworkRawTcpIpPort() {
        return this.networkRawTcpIpPort;
    }
    public void setNetworkRawTcpIpPort(final Integer networkRawTcpIpPort) {
        this.networkRawTcpIpPort = networkRawTcpIpPort;
    }
    
    private EnabledEnum NetworkIppEnable;    
    public EnabledEnum getNetworkIppEnable() {
        return this.NetworkIppEnable;
    }
    public void setNetworkIppEnable(final EnabledEnum networkIppEnable) {
        this.NetworkIppEnable = networkIppEnable;
    }
    
    private Integer scmHrNetworkIPPPort;    
    public Integer getScmHrNetworkIPPPort() {
        return this.scmHrNetworkIPPPort;
    }
    public void setScmHrNetworkIPPPort(final Integer scmHrNetworkIPPPort) {
        this.scmHrNetworkIPPPort = scmHrNetworkIPPPort;
    }
    
    private String NetworkIppDriverInstaller;    
    public String getNetworkIppDriverInstaller() {
        return this.NetworkIppDriverInstaller;
    }
    public void setNetworkIppDriverInstaller(final String networkIppDriverInstaller) {
        this.NetworkIppDriverInstaller = networkIppDriverInstaller;
    }
    
    private String NetworkIppManufacturerUri;    
    public String getNetworkIppManufacturerUri() {
        return this.NetworkIppManufacturerUri;
    }
    public void setNetworkIppManufacturerUri(final String networkIppManufacturerUri) {
        this.NetworkIppManufacturerUri = networkIppManufacturerUri;
    }
    
    private IDeviceNetworkProperties.IppAuthenticationTypeEnum NetworkIppAuthenticationType;    
    public IDeviceNetworkProperties.IppAuthenticationTypeEnum getNetworkIppAuthenticationType() {
        return this.NetworkIppAuthenticationType;
    }
    public void setNetworkIppAuthenticationType(final IDeviceNetworkProperties.IppAuthenticationTypeEnum networkIppAuthenticationType) {
        this.NetworkIppAuthenticationType = networkIppAuthenticationType;
    }
    
    private String NetworkIppPrinterName;    
    public String getNetworkIppPrinterName() {
        return this.NetworkIppPrinterName;
    }
    public void setNetworkIppPrinterName(final String networkIppPrinterName) {
        this.NetworkIppPrinterName = networkIppPrinterName;
    }
    
    private String NetworkIppPrinterUri;    
    public String getNetworkIppPrinterUri() {
        return this.NetworkIppPrinterUri;
    }
    public void setNetworkIppPrinterUri(final String networkIppPrinterUri) {
        this.NetworkIppPrinterUri = networkIppPrinterUri;
    }
    
    private String NetworkIppPrinterInfo;    
    public String getNetworkIppPrinterInfo() {
        return this.NetworkIppPrinterInfo;
    }
    public void setNetworkIppPrinterInfo(final String networkIppPrinterInfo) {
        this.NetworkIppPrinterInfo = networkIppPrinterInfo;
    }
    
    private String NetworkIppPrinterMoreInfoUri;    
    public String getNetworkIppPrinterMoreInfoUri() {
        return this.NetworkIppPrinterMoreInfoUri;
    }
    public void setNetworkIppPrinterMoreInfoUri(final String networkIppPrinterMoreInfoUri) {
        this.NetworkIppPrinterMoreInfoUri = networkIppPrinterMoreInfoUri;
    }
    
    private String NetworkIppPrinterLocation;    
    public String getNetworkIppPrinterLocation() {
        return this.NetworkIppPrinterLocation;
    }
    public void setNetworkIppPrinterLocation(final String networkIppPrinterLocation) {
        this.NetworkIppPrinterLocation = networkIppPrinterLocation;
    }
    
    private Integer NetworkIppMultipleOperationTimeout;    
    public Integer getNetworkIppMultipleOperationTimeout() {
        return this.NetworkIppMultipleOperationTimeout;
    }
    public void setNetworkIppMultipleOperationTimeout(final Integer networkIppMultipleOperationTimeout) {
        this.NetworkIppMultipleOperationTimeout = networkIppMultipleOperationTimeout;
    }
    
    private Integer NetworkIppJobHistoryTimeout;    
    public Integer getNetworkIppJobHistoryTimeout() {
        return this.NetworkIppJobHistoryTimeout;
    }
    public void setNetworkIppJobHistoryTimeout(final Integer networkIppJobHistoryTimeout) {
        this.NetworkIppJobHistoryTimeout = networkIppJobHistoryTimeout;
    }
    
    private String NetworkIppMessageFromOperator;    
    public String getNetworkIppMessageFromOperator() {
        return this.NetworkIppMessageFromOperator;
    }
    public void setNetworkIppMessageFromOperator(final String networkIppMessageFromOperator) {
        this.NetworkIppMessageFromOperator = networkIppMessageFromOperator;
    }
    
    private EnabledEnum NetworkLprEnable;    
    public EnabledEnum getNetworkLprEnable() {
        return this.NetworkLprEnable;
    }
    public void setNetworkLprEnable(final EnabledEnum networkLprEnable) {
        this.NetworkLprEnable = networkLprEnable;
    }
    
    private Integer NetworkLprPort;    
    public Integer getNetworkLprPort() {
        return this.NetworkLprPort;
    }
    public void setNetworkLprPort(final Integer networkLprPort) {
        this.NetworkLprPort = networkLprPort;
    }
    
    private EnabledEnum scmHrNetworkLTPEnable;    
    public EnabledEnum getScmHrNetworkLTPEnable() {
        return this.scmHrNetworkLTPEnable;
    }
    public void setScmHrNetworkLTPEnable(final EnabledEnum scmHrNetworkLTPEnable) {
        this.scmHrNetworkLTPEnable = scmHrNetworkLTPEnable;
    }
    
    private Integer scmHrNetworkLTPPort;    
    public Integer getScmHrNetworkLTPPort() {
        return this.scmHrNetworkLTPPort;
    }
    public void setScmHrNetworkLTPPort(final Integer scmHrNetworkLTPPort) {
        this.scmHrNetworkLTPPort = scmHrNetworkLTPPort;
    }
    
    private EnabledEnum scmHrNetworkWSDEnable;    
    public EnabledEnum getScmHrNetworkWSDEnable() {
        return this.scmHrNetworkWSDEnable;
    }
    public void setScmHrNetworkWSDEnable(final EnabledEnum scmHrNetworkWSDEnable) {
        this.scmHrNetworkWSDEnable = scmHrNetworkWSDEnable;
    }
    
    private Integer scmHrNetworkWSDPort;    
    public Integer getScmHrNetworkWSDPort() {
        return this.scmHrNetworkWSDPort;
    }
    public void setScmHrNetworkWSDPort(final Integer scmHrNetworkWSDPort) {
        this.scmHrNetworkWSDPort = scmHrNetworkWSDPort;
    }
    
    private EnabledEnum scmHrNetworkT4NETEnable;    
    public EnabledEnum getScmHrNetworkT4NETEnable() {
        return this.scmHrNetworkT4NETEnable;
    }
    public void setScmHrNetworkT4NETEnable(final EnabledEnum scmHrNetworkT4NETEnable) {
        this.scmHrNetworkT4NETEnable = scmHrNetworkT4NETEnable;
    }
    
    private Integer scmHrNetworkT4NETDataPort;    
    public Integer getScmHrNetworkT4NETDataPort() {
        return this.scmHrNetworkT4NETDataPort;
    }
    public void setScmHrNetworkT4NETDataPort(final Integer scmHrNetworkT4NETDataPort) {
        this.scmHrNetworkT4NETDataPort = scmHrNetworkT4NETDataPort;
    }
    
    private Integer scmHrNetworkT4NETControlPort;    
    public Integer getScmHrNetworkT4NETControlPort() {
        return this.scmHrNetworkT4NETControlPort;
    }
    public void setScmHrNetworkT4NETControlPort(final Integer scmHrNetworkT4NETControlPort) {
        this.scmHrNetworkT4NETControlPort = scmHrNetworkT4NETControlPort;
    }
    
    private EnabledEnum scmHrNetworkThinPrintEnable;    
    public EnabledEnum getScmHrNetworkThinPrintEnable() {
        return this.scmHrNetworkThinPrintEnable;
    }
    public void setScmHrNetworkThinPrintEnable(final EnabledEnum scmHrNetworkThinPrintEnable) {
        this.scmHrNetworkThinPrintEnable = scmHrNetworkThinPrintEnable;
    }
    
    private Integer scmHrNetworkThinPrintPort;    
    public Integer getScmHrNetworkThinPrintPort() {
        return this.scmHrNetworkThinPrintPort;
    }
    public void setScmHrNetworkThinPrintPort(final Integer scmHrNetworkThinPrintPort) {
        this.scmHrNetworkThinPrintPort = scmHrNetworkThinPrintPort;
    }
    
    private Integer scmHrNetworkThinPrintBandwidth;    
    public Integer getScmHrNetworkThinPrintBandwidth() {
        return this.scmHrNetworkThinPrintBandwidth;
    }
    public void setScmHrNetworkThinPrintBandwidth(final Integer scmHrNetworkThinPrintBandwidth) {
        this.scmHrNetworkThinPrintBandwidth = scmHrNetworkThinPrintBandwidth;
    }
    
    private Integer scmHrNetworkThinPrintPacketSize;    
    public Integer getScmHrNetworkThinPrintPacketSize() {
        return this.scmHrNetworkThinPrintPacketSize;
    }
    public void setScmHrNetworkThinPrintPacketSize(final Integer scmHrNetworkThinPrintPacketSize) {
        this.scmHrNetworkThinPrintPacketSize = scmHrNetworkThinPrintPacketSize;
    }
    
    private Integer scmHrNetworkThinPrintTimeout;    
    public Integer getScmHrNetworkThinPrintTimeout() {
        return this.scmHrNetworkThinPrintTimeout;
    }
    public void setScmHrNetworkThinPrintTimeout(final Integer scmHrNetworkThinPrintTimeout) {
        this.scmHrNetworkThinPrintTimeout = scmHrNetworkThinPrintTimeout;
    }
    
    private String scmHrNetworkThinPrintPrinterName;    
    public String getScmHrNetworkThinPrintPrinterName() {
        return this.scmHrNetworkThinPrintPrinterName;
    }
    public void setScmHrNetworkThinPrintPrinterName(final String scmHrNetworkThinPrintPrinterName) {
        this.scmHrNetworkThinPrintPrinterName = scmHrNetworkThinPrintPrinterName;
    }
    
    private String scmHrNetworkThinPrintPrinterClass;    
    public String getScmHrNetworkThinPrintPrinterClass() {
        return this.scmHrNetworkThinPrintPrinterClass;
    }
    public void setScmHrNetworkThinPrintPrinterClass(final String scmHrNetworkThinPrintPrinterClass) {
        this.scmHrNetworkThinPrintPrinterClass = scmHrNetworkThinPrintPrinterClass;
    }
    
    private String scmHrNetworkThinPrintDriverName;    
    public String getScmHrNetworkThinPrintDriverName() {
        return this.scmHrNetworkThinPrintDriverName;
    }
    public void setScmHrNetworkThinPrintDriverName(final String scmHrNetworkThinPrintDriverName) {
        this.scmHrNetworkThinPrintDriverName = scmHrNetworkThinPrintDriverName;
    }
    
    private EnabledEnum NetworkAppleTalkEnable;    
    public EnabledEnum getNetworkAppleTalkEnable() {
        return this.NetworkAppleTalkEnable;
    }
    public void setNetworkAppleTalkEnable(final EnabledEnum networkAppleTalkEnable) {
        this.NetworkAppleTalkEnable = networkAppleTalkEnable;
    }
    
    private String NetworkAppleTalkPrinterName;    
    public String getNetworkAppleTalkPrinterName() {
        return this.NetworkAppleTalkPrinterName;
    }
    public void setNetworkAppleTalkPrinterName(final String networkAppleTalkPrinterName) {
        this.NetworkAppleTalkPrinterName = networkAppleTalkPrinterName;
    }
    
    private String NetworkAppleTalkPrinterType;    
    public String getNetworkAppleTalkPrinterType() {
        return this.NetworkAppleTalkPrinterType;
    }
    public void setNetworkAppleTalkPrinterType(final String networkAppleTalkPrinterType) {
        this.NetworkAppleTalkPrinterType = networkAppleTalkPrinterType;
    }
    
    private String NetworkAppleTalkLastErrorInfo;    
    public String getNetworkAppleTalkLastErrorInfo() {
        return this.NetworkAppleTalkLastErrorInfo;
    }
    public void setNetworkAppleTalkLastErrorInfo(final String networkAppleTalkLastErrorInfo) {
        this.NetworkAppleTalkLastErrorInfo = networkAppleTalkLastErrorInfo;
    }
    
    private Integer scmHrNetworkAppleTalkRTMPTimeout;    
    public Integer getScmHrNetworkAppleTalkRTMPTimeout() {
        return this.scmHrNetworkAppleTalkRTMPTimeout;
    }
    public void setScmHrNetworkAppleTalkRTMPTimeout(final Integer scmHrNetworkAppleTalkRTMPTimeout) {
        this.scmHrNetworkAppleTalkRTMPTimeout = scmHrNetworkAppleTalkRTMPTimeout;
    }
    
    private Integer NetworkAppleTalkPAPTimeout;    
    public Integer getNetworkAppleTalkPAPTimeout() {
        return this.NetworkAppleTalkPAPTimeout;
    }
    public void setNetworkAppleTalkPAPTimeout(final Integer networkAppleTalkPAPTimeout) {
        this.NetworkAppleTalkPAPTimeout = networkAppleTalkPAPTimeout;
    }
    
    private String NetworkAppleTalkZipZone;    
    public String getNetworkAppleTalkZipZone() {
        return this.NetworkAppleTalkZipZone;
    }
    public void setNetworkAppleTalkZipZone(final String networkAppleTalkZipZone) {
        this.NetworkAppleTalkZipZone = networkAppleTalkZipZone;
    }

    private EnabledEnum scmHrSystemEnableCTS;
    public EnabledEnum getScmHrSystemEnableCTS() {
        return this.scmHrSystemEnableCTS;
    }
    public void setScmHrSystemEnableCTS(final EnabledEnum enableCTS) {
        this.scmHrSystemEnableCTS = enableCTS;
    }
    
    private Integer scmHrSystemCTSPort;
    public Integer getScmHrSystemCTSPort() {
        return this.scmHrSystemCTSPort;
    }
    public void setScmHrSystemCTSPort(final Integer CTSPort) {
        this.scmHrSystemCTSPort = CTSPort;
    }
    
    private EnabledEnum xoaWebEnabled;
    public EnabledEnum getXoaWebEnabled() {
        return this.xoaWebEnabled;
    }
    public void setXoaWebEnabled(final EnabledEnum enabled) {
    	this.xoaWebEnabled = enabled;
    }
    
    private String xoaWebLoginWindowUri;
    public String getXoaWebLoginWindowUri() {
        return this.xoaWebLoginWindowUri;
    }
    public void setXoaWebLoginWindowUri(final String uri) {
        this.xoaWebLoginWindowUri = uri;
    }
    private CertConfigEnable CertConfigEnable;
    public CertConfigEnable getCertConfigEnable() {
        return this.CertConfigEnable;
    }
    public void setCertConfigEnable(final CertConfigEnable value) {
        this.CertConfigEnable = value;
    }
    private SecurityInformationHidingRestriction scmSvcSecurityInformationHidingRestriction;
    public SecurityInformationHidingRestriction getScmSvcSecurityInformationHidingRestriction() {
        return this.scmSvcSecurityInformationHidingRestriction;
    }
    public void setScmSvcSecurityInformationHidingRestriction(final SecurityInformationHidingRestriction value) {
        this.scmSvcSecurityInformationHidingRestriction = value;
    }
    private SecurityInformationHidingObscure scmSvcSecurityInformationHidingObscure;
    public SecurityInformationHidingObscure getScmSvcSecurityInformationHidingObscure() {
        return this.scmSvcSecurityInformationHidingObscure;
    }
}
