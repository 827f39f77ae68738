package com.samsung.solution.app.devicemgtext.central.localapi;

import com.samsung.dpd.sopapi.attributes.EcoEnabled;
import com.samsung.dpd.sopapi.attributes.EcoManagementEntry;
import com.samsung.dpd.sopapi.attributes.EcoTonerSaveLevel;
import com.samsung.dpd.sopapi.attributes.FaxLine2OutDialMode;
import com.samsung.dpd.sopapi.attributes.TcpipAssignMethod;
import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IForeignResource;

public class StorableDeviceExt implements IForeignResource {

    private EnabledEnum scmHrFaxLine2OutEnableECM;
    private FaxLine2OutDialMode scmHrFaxLine2OutDialMode;
    private EnabledEnum scmHrFaxLine2OutEnableTollSave;
    private String scmHrFaxLine2OutTollSaveStartTime;
    private String scmHrFaxLine2OutTollSaveEndTime;
    private Integer scmHrFaxLine2OutMaxRedialCount;
    private Integer scmHrFaxLine2OutRedialInterval;

    private String ServiceFax2EmailFromAddress;
    private String ServiceFax2EmailRecipientAddress;
    private IDeviceServiceProperties.FileFormatEnum ServiceFax2EmailFileFormat;
    private IDeviceServiceProperties.EnableForwardingEnum ServiceFax2EmailEnableForwarding;
    private EnabledEnum ServiceFax2EmailEnablePrintLocalCopy;
    private EnabledEnum ServiceFax2EmailEnablePrintSendReport;

    private EcoEnabled scmHrSystemEnableEcoMode;
    private String scmHrSystemEcoAccessCode;
    private EnabledEnum scmHrSystemEcoPhysicalButtonMode;
    private EcoManagementEntry.DuplexForImage ecoCopyDuplex;
    private EcoManagementEntry.Binding ecoCopyOriginalBinding;
    private EcoManagementEntry.Binding ecoCopyOutputBinding;
    private EcoManagementEntry.Nup ecoCopyNUp;
    private EcoManagementEntry.ColorMode ecoCopyColorMode;
    private EcoManagementEntry.DuplexFromFile ecoBoxPrintDuplex;
    private EcoManagementEntry.ColorMode ecoBoxPrintColorMode;
    private EcoManagementEntry.DuplexFromFile ecoPrintDuplex;
    private EcoManagementEntry.Nup ecoPrintNUp;
    private EnabledEnum ecoPrintSkipBlank;
    private EcoManagementEntry.ColorMode ecoPrintColorMode;
    private EcoTonerSaveLevel scmHrSystemEcoManagementPrintTonerSaveLevelList;

    private EnabledEnum scmHrNetworkEthernetEnable;
    private IDeviceNetworkProperties.EthernetSpeedEnum scmHrNetworkEthernetSpeed;
    private Long ifSpeed;
    private EnabledEnum NetworkWirelessEnable;
    private TcpipAssignMethod scmHrNetworkTCPIPAssignMethod;
    private EnabledEnum NetworkAutoIpEnable;
    private String scmHrNetworkTCPIPv4HostAddress;
    private String scmHrNetworkTCPIPv4SubnetMask;
    private String scmHrNetworkTCPIPv4Gateway;
    private String NetworkTcpIpPrimaryDnsServer;
    private String NetworkTcpIpSecondaryDnsServer;

    private String NetworkDomainName;
    private Integer scmHrNetworkTCPIPv4DDNSPort;
    private EnabledEnum NetworkDnsRegistrationEnable;

    private EnabledEnum scmHrNetworkTCPIPv4EnableWINS;
    private String NetworkTcpIpPrimaryWinsServer;
    private String NetworkTcpIpSecondaryWinsServer;
    private Integer scmHrNetworkTCPIPv4WINSPort;

    private EnabledEnum NetworkTcpIpv6Enable;
    private EnabledEnum scmHrNetworkTCPIPv6EnableManualIPv6Address;
    private String scmHrNetworkTCPIPv6HostAddress;
    private String scmHrNetworkTCPIPv6Prefix;
    private String scmHrNetworkTCPIPv6LocalAddress;
    private String scmHrNetworkTCPIPv6DomainName;
    private String scmHrNetworkTCPIPv6StatelessAddress;

    public void setScmHrFaxLine2OutEnableECM(EnabledEnum scmHrFaxLine2OutEnableECM) {
        this.scmHrFaxLine2OutEnableECM = scmHrFaxLine2OutEnableECM;
    }

    public FaxLine2OutDialMode getScmHrFaxLine2OutDialMode() {
        return scmHrFaxLine2OutDialMode;
    }

    public void setScmHrFaxLine2OutDialMode(FaxLine2OutDialMode scmHrFaxLine2OutDialMode) {
        this.scmHrFaxLine2OutDialMode = scmHrFaxLine2OutDialMode;
    }

    public EnabledEnum getScmHrFaxLine2OutEnableTollSave() {
        return scmHrFaxLine2OutEnableTollSave;
    }

    public void setScmHrFaxLine2OutEnableTollSave(EnabledEnum scmHrFaxLine2OutEnableTollSave) {
        this.scmHrFaxLine2OutEnableTollSave = scmHrFaxLine2OutEnableTollSave;
    }

    public String getScmHrFaxLine2OutTollSaveStartTime() {
        return scmHrFaxLine2OutTollSaveStartTime;
    }

    public void setScmHrFaxLine2OutTollSaveStartTime(String scmHrFaxLine2OutTollSaveStartTime) {
        this.scmHrFaxLine2OutTollSaveStartTime = scmHrFaxLine2OutTollSaveStartTime;
    }

    public String getScmHrFaxLine2OutTollSaveEndTime() {
        return scmHrFaxLine2OutTollSaveEndTime;
    }

    public void setScmHrFaxLine2OutTollSaveEndTime(String scmHrFaxLine2OutTollSaveEndTime) {
        this.scmHrFaxLine2OutTollSaveEndTime = scmHrFaxLine2OutTollSaveEndTime;
    }

    public Integer getScmHrFaxLine2OutMaxRedialCount() {
        return scmHrFaxLine2OutMaxRedialCount;
    }

    public void setScmHrFaxLine2OutMaxRedialCount(Integer scmHrFaxLine2OutMaxRedialCount) {
        this.scmHrFaxLine2OutMaxRedialCount = scmHrFaxLine2OutMaxRedialCount;
    }

    public Integer getScmHrFaxLine2OutRedialInterval() {
        return scmHrFaxLine2OutRedialInterval;
    }

    public void setScmHrFaxLine2OutRedialInterval(Integer scmHrFaxLine2OutRedialInterval) {
        this.scmHrFaxLine2OutRedialInterval = scmHrFaxLine2OutRedialInterval;
    }

    public String getServiceFax2EmailFromAddress() {
        return ServiceFax2EmailFromAddress;
    }

    public void setServiceFax2EmailFromAddress(String serviceFax2EmailFromAddress) {
        this.ServiceFax2EmailFromAddress = serviceFax2EmailFromAddress;
    }

    public String getServiceFax2EmailRecipientAddress() {
        return ServiceFax2EmailRecipientAddress;
    }

    public void setServiceFax2EmailRecipientAddress(String serviceFax2EmailRecipientAddress) {
        this.ServiceFax2EmailRecipientAddress = serviceFax2EmailRecipientAddress;
    }

    public IDeviceServiceProperties.FileFormatEnum getServiceFax2EmailFileFormat() {
        return ServiceFax2EmailFileFormat;
    }

    public void setServiceFax2EmailFileFormat(IDeviceServiceProperties.FileFormatEnum serviceFax2EmailFileFormat) {
        this.ServiceFax2EmailFileFormat = serviceFax2EmailFileFormat;
    }

    public IDeviceServiceProperties.EnableForwardingEnum getServiceFax2EmailEnableForwarding() {
        return ServiceFax2EmailEnableForwarding;
    }

    public void setServiceFax2EmailEnableForwarding(IDeviceServiceProperties.EnableForwardingEnum serviceFax2EmailEnableForwarding) {
        this.ServiceFax2EmailEnableForwarding = serviceFax2EmailEnableForwarding;
    }

    public EnabledEnum getServiceFax2EmailEnablePrintLocalCopy() {
        return ServiceFax2EmailEnablePrintLocalCopy;
    }

    public void setServiceFax2EmailEnablePrintLocalCopy(EnabledEnum serviceFax2EmailEnablePrintLocalCopy) {
        this.ServiceFax2EmailEnablePrintLocalCopy = serviceFax2EmailEnablePrintLocalCopy;
    }

    public EnabledEnum getServiceFax2EmailEnablePrintSendReport() {
        return ServiceFax2EmailEnablePrintSendReport;
    }

    public void setServiceFax2EmailEnablePrintSendReport(EnabledEnum serviceFax2EmailEnablePrintSendReport) {
        this.ServiceFax2EmailEnablePrintSendReport = serviceFax2EmailEnablePrintSendReport;
    }

    public EcoEnabled getScmHrSystemEnableEcoMode() {
        return scmHrSystemEnableEcoMode;
    }

    public void setScmHrSystemEnableEcoMode(EcoEnabled scmHrSystemEnableEcoMode) {
        this.scmHrSystemEnableEcoMode = scmHrSystemEnableEcoMode;
    }

    public String getScmHrSystemEcoAccessCode() {
        return scmHrSystemEcoAccessCode;
    }

    public void setScmHrSystemEcoAccessCode(String scmHrSystemEcoAccessCode) {
        this.scmHrSystemEcoAccessCode = scmHrSystemEcoAccessCode;
    }

    public EnabledEnum getScmHrSystemEcoPhysicalButtonMode() {
        return scmHrSystemEcoPhysicalButtonMode;
    }

    public void setScmHrSystemEcoPhysicalButtonMode(EnabledEnum scmHrSystemEcoPhysicalButtonMode) {
        this.scmHrSystemEcoPhysicalButtonMode = scmHrSystemEcoPhysicalButtonMode;
    }

    public EcoManagementEntry.DuplexForImage getEcoCopyDuplex() {
        return ecoCopyDuplex;
    }

    public void setEcoCopyDuplex(EcoManagementEntry.DuplexForImage ecoCopyDuplex) {
        this.ecoCopyDuplex = ecoCopyDuplex;
    }

    public EcoManagementEntry.Binding getEcoCopyOriginalBinding() {
        return ecoCopyOriginalBinding;
    }

    public void setEcoCopyOriginalBinding(EcoManagementEntry.Binding ecoCopyOriginalBinding) {
        this.ecoCopyOriginalBinding = ecoCopyOriginalBinding;
    }

    public EcoManagementEntry.Binding getEcoCopyOutputBinding() {
        return ecoCopyOutputBinding;
    }

    public void setEcoCopyOutputBinding(EcoManagementEntry.Binding ecoCopyOutputBinding) {
        this.ecoCopyOutputBinding = ecoCopyOutputBinding;
    }

    public EcoManagementEntry.Nup getEcoCopyNUp() {
        return ecoCopyNUp;
    }

    public void setEcoCopyNUp(EcoManagementEntry.Nup ecoCopyNUp) {
        this.ecoCopyNUp = ecoCopyNUp;
    }

    public EcoManagementEntry.ColorMode getEcoCopyColorMode() {
        return ecoCopyColorMode;
    }

    public void setEcoCopyColorMode(EcoManagementEntry.ColorMode ecoCopyColorMode) {
        this.ecoCopyColorMode = ecoCopyColorMode;
    }

    public EcoManagementEntry.DuplexFromFile getEcoBoxPrintDuplex() {
        return ecoBoxPrintDuplex;
    }

    public void setEcoBoxPrintDuplex(EcoManagementEntry.DuplexFromFile ecoBoxPrintDuplex) {
        this.ecoBoxPrintDuplex = ecoBoxPrintDuplex;
    }

    public EcoManagementEntry.ColorMode getEcoBoxPrintColorMode() {
        return ecoBoxPrintColorMode;
    }

    public void setEcoBoxPrintColorMode(EcoManagementEntry.ColorMode ecoBoxPrintColorMode) {
        this.ecoBoxPrintColorMode = ecoBoxPrintColorMode;
    }

    public EcoManagementEntry.DuplexFromFile getEcoPrintDuplex() {
        return ecoPrintDuplex;
    }

    public void setEcoPrintDuplex(EcoManagementEntry.DuplexFromFile ecoPrintDuplex) {
        this.ecoPrintDuplex = ecoPrintDuplex;
    }

    public EcoManagementEntry.Nup getEcoPrintNUp() {
        return ecoPrintNUp;
    }

    public void setEcoPrintNUp(EcoManagementEntry.Nup ecoPrintNUp) {
        this.ecoPrintNUp = ecoPrintNUp;
    }

    public EnabledEnum getEcoPrintSkipBlank() {
        return ecoPrintSkipBlank;
    }

    public void setEcoPrintSkipBlank(EnabledEnum ecoPrintSkipBlank) {
        this.ecoPrintSkipBlank = ecoPrintSkipBlank;
    }

    public EcoManagementEntry.ColorMode getEcoPrintColorMode() {
        return ecoPrintColorMode;
    }

    public void setEcoPrintColorMode(EcoManagementEntry.ColorMode ecoPrintColorMode) {
        this.ecoPrintColorMode = ecoPrintColorMode;
    }

    public EcoTonerSaveLevel getScmHrSystemEcoManagementPrintTonerSaveLevelList() {
        return scmHrSystemEcoManagementPrintTonerSaveLevelList;
    }

    public void setScmHrSystemEcoManagementPrintTonerSaveLevelList(
            EcoTonerSaveLevel scmHrSystemEcoManagementPrintTonerSaveLevelList) {
        this.scmHrSystemEcoManagementPrintTonerSaveLevelList = scmHrSystemEcoManagementPrintTonerSaveLevelList;
    }

    public EnabledEnum getScmHrNetworkEthernetEnable() {
        return scmHrNetworkEthernetEnable;
    }

    public void setScmHrNetworkEthernetEnable(EnabledEnum scmHrNetworkEthernetEnable) {
        this.scmHrNetworkEthernetEnable = scmHrNetworkEthernetEnable;
    }

    public IDeviceNetworkProperties.EthernetSpeedEnum getScmHrNetworkEthernetSpeed() {
        return scmHrNetworkEthernetSpeed;
    }

    public void setScmHrNetworkEthernetSpeed(IDeviceNetworkProperties.EthernetSpeedEnum scmHrNetworkEthernetSpeed) {
        this.scmHrNetworkEthernetSpeed = scmHrNetworkEthernetSpeed;
    }

    public Long getIfSpeed() {
        return ifSpeed;
    }

    public void setIfSpeed(Long ifSpeed) {
        this.ifSpeed = ifSpeed;
    }

    public EnabledEnum getNetworkWirelessEnable() {
        return NetworkWirelessEnable;
    }

    public void setNetworkWirelessEnable(EnabledEnum networkWirelessEnable) {
        this.NetworkWirelessEnable = networkWirelessEnable;
    }

    public TcpipAssignMethod getScmHrNetworkTCPIPAssignMethod() {
        return scmHrNetworkTCPIPAssignMethod;
    }

    public void setScmHrNetworkTCPIPAssignMethod(TcpipAssignMethod scmHrNetworkTCPIPAssignMethod) {
        this.scmHrNetworkTCPIPAssignMethod = scmHrNetworkTCPIPAssignMethod;
    }

    public EnabledEnum getNetworkAutoIpEnable() {
        return NetworkAutoIpEnable;
    }

    public void setNetworkAutoIpEnable(EnabledEnum networkAutoIpEnable) {
        this.NetworkAutoIpEnable = networkAutoIpEnable;
    }

    public String getScmHrNetworkTCPIPv4HostAddress() {
        return scmHrNetworkTCPIPv4HostAddress;
    }

    public void setScmHrNetworkTCPIPv4HostAddress(String scmHrNetworkTCPIPv4HostAddress) {
        this.scmHrNetworkTCPIPv4HostAddress = scmHrNetworkTCPIPv4HostAddress;
    }

    public String getScmHrNetworkTCPIPv4SubnetMask() {
        return scmHrNetworkTCPIPv4SubnetMask;
    }

    public void setScmHrNetworkTCPIPv4SubnetMask(String scmHrNetworkTCPIPv4SubnetMask) {
        this.scmHrNetworkTCPIPv4SubnetMask = scmHrNetworkTCPIPv4SubnetMask;
    }

    public String getScmHrNetworkTCPIPv4Gateway() {
        return scmHrNetworkTCPIPv4Gateway;
    }

    public void setScmHrNetworkTCPIPv4Gateway(String scmHrNetworkTCPIPv4Gateway) {
        this.scmHrNetworkTCPIPv4Gateway = scmHrNetworkTCPIPv4Gateway;
    }

    public String getNetworkTcpIpPrimaryDnsServer() {
        return NetworkTcpIpPrimaryDnsServer;
    }

    public void setNetworkTcpIpPrimaryDnsServer(String networkTcpIpPrimaryDnsServer) {
        this.NetworkTcpIpPrimaryDnsServer = networkTcpIpPrimaryDnsServer;
    }

    public String getNetworkTcpIpSecondaryDnsServer() {
        return NetworkTcpIpSecondaryDnsServer;
    }

    public void setNetworkTcpIpSecondaryDnsServer(String networkTcpIpSecondaryDnsServer) {
        this.NetworkTcpIpSecondaryDnsServer = networkTcpIpSecondaryDnsServer;
    }

    public String getNetworkDomainName() {
        return NetworkDomainName;
    }

    public void setNetworkDomainName(String networkDomainName) {
        this.NetworkDomainName = networkDomainName;
    }

    public Integer getScmHrNetworkTCPIPv4DDNSPort() {
        return scmHrNetworkTCPIPv4DDNSPort;
    }

    public void setScmHrNetworkTCPIPv4DDNSPort(Integer scmHrNetworkTCPIPv4DDNSPort) {
        this.scmHrNetworkTCPIPv4DDNSPort = scmHrNetworkTCPIPv4DDNSPort;
    }

    public EnabledEnum getNetworkDnsRegistrationEnable() {
        return NetworkDnsRegistrationEnable;
    }

    public void setNetworkDnsRegistrationEnable(EnabledEnum networkDnsRegistrationEnable) {
        this.NetworkDnsRegistrationEnable = networkDnsRegistrationEnable;
    }

    public EnabledEnum getScmHrNetworkTCPIPv4EnableWINS() {
        return scmHrNetworkTCPIPv4EnableWINS;
    }

    public void setScmHrNetworkTCPIPv4EnableWINS(EnabledEnum scmHrNetworkTCPIPv4EnableWINS) {
        this.scmHrNetworkTCPIPv4EnableWINS = scmHrNetworkTCPIPv4EnableWINS;
    }

    public String getNetworkTcpIpPrimaryWinsServer() {
        return NetworkTcpIpPrimaryWinsServer;
    }

    public void setNetworkTcpIpPrimaryWinsServer(String networkTcpIpPrimaryWinsServer) {
        this.NetworkTcpIpPrimaryWinsServer = networkTcpIpPrimaryWinsServer;
    }

    public String getNetworkTcpIpSecondaryWinsServer() {
        return NetworkTcpIpSecondaryWinsServer;
    }

    public void setNetworkTcpIpSecondaryWinsServer(String networkTcpIpSecondaryWinsServer) {
        this.NetworkTcpIpSecondaryWinsServer = networkTcpIpSecondaryWinsServer;
    }

    public Integer getScmHrNetworkTCPIPv4WINSPort() {
        return scmHrNetworkTCPIPv4WINSPort;
    }

    public void setScmHrNetworkTCPIPv4WINSPort(Integer scmHrNetworkTCPIPv4WINSPort) {
        this.scmHrNetworkTCPIPv4WINSPort = scmHrNetworkTCPIPv4WINSPort;
    }

    public EnabledEnum getNetworkTcpIpv6Enable() {
        return NetworkTcpIpv6Enable;
    }

    public void setNetworkTcpIpv6Enable(EnabledEnum networkTcpIpv6Enable) {
        this.NetworkTcpIpv6Enable = networkTcpIpv6Enable;
    }

    public EnabledEnum getScmHrNetworkTCPIPv6EnableManualIPv6Address() {
        return scmHrNetworkTCPIPv6EnableManualIPv6Address;
    }

    public void setScmHrNetworkTCPIPv6EnableManualIPv6Address(
            EnabledEnum scmHrNetworkTCPIPv6EnableManualIPv6Address) {
        this.scmHrNetworkTCPIPv6EnableManualIPv6Address = scmHrNetworkTCPIPv6EnableManualIPv6Address;
    }

    public String getScmHrNetworkTCPIPv6HostAddress() {
        return scmHrNetworkTCPIPv6HostAddress;
    }

    public void setScmHrNetworkTCPIPv6HostAddress(String scmHrNetworkTCPIPv6HostAddress) {
        this.scmHrNetworkTCPIPv6HostAddress = scmHrNetworkTCPIPv6HostAddress;
    }

    public String getScmHrNetworkTCPIPv6Prefix() {
        return scmHrNetworkTCPIPv6Prefix;
    }

    public void setScmHrNetworkTCPIPv6Prefix(String scmHrNetworkTCPIPv6Prefix) {
        this.scmHrNetworkTCPIPv6Prefix = scmHrNetworkTCPIPv6Prefix;
    }

    public String getScmHrNetworkTCPIPv6LocalAddress() {
        return scmHrNetworkTCPIPv6LocalAddress;
    }

    public void setScmHrNetworkTCPIPv6LocalAddress(String scmHrNetworkTCPIPv6LocalAddress) {
        this.scmHrNetworkTCPIPv6LocalAddress = scmHrNetworkTCPIPv6LocalAddress;
    }

    public String getScmHrNetworkTCPIPv6DomainName() {
        return scmHrNetworkTCPIPv6DomainName;
    }

    public void setScmHrNetworkTCPIPv6DomainName(String scmHrNetworkTCPIPv6DomainName) {
        this.scmHrNetworkTCPIPv6DomainName = scmHrNetworkTCPIPv6DomainName;
    }

    public String getScmHrNetworkTCPIPv6StatelessAddress() {
        return scmHrNetworkTCPIPv6StatelessAddress;
    }

    public void setScmHrNetworkTCPIPv6StatelessAddress(String scmHrNetworkTCPIPv6StatelessAddress) {
        this.scmHrNetworkTCPIPv6StatelessAddress = scmHrNetworkTCPIPv6StatelessAddress;
    }
}
