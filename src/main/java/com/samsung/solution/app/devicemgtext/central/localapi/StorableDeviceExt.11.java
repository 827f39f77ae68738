package com.samsung.solution.app.devicemgtext.central.localapi;
import com.samsung.dpd.sopapi.attributes.DhcpV6Enabled;
import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.NtpAuthType;
import com.samsung.dpd.sopapi.attributes.NtpEnabled;
import com.samsung.dpd.sopapi.attributes.SmtpServerEnableTls;
import com.samsung.dpd.sopapi.attributes.Snmp3;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IForeignResource;

public class StorableDeviceExt implements IForeignResource {

	private String scmHrNetworkTCPIPv6StatefulAddress;
	private String scmHrNetworkTCPIPv6DefaultGateway;
	private DhcpV6Enabled scmHrNetworkTCPIPv6EnableDHCPv6;
	private Integer scmHrNetworkTCPIPv6DHCPv6Port;
	private String scmHrNetworkTCPIPv6PrimaryDNSv6Server;
	private String scmHrNetworkTCPIPv6SecondaryDNSv6Server;
	private EnabledEnum scmHrNetworkTCPIPv6EnableDDNSv6;
	private EnabledEnum scmHrNetworkSetIPEnable;
	private Integer scmHrNetworkSetIPPort;
	private EnabledEnum scmHrNetworkIPSecEnable;
	private EnabledEnum NetworkIpFilteringEnable;
	private EnabledEnum scmHrNetworkIPv4FilteringEnable;
	private EnabledEnum scmHrNetworkIPv6FilteringEnable;
	private EnabledEnum scmHrNetworkMACFilteringEnable;
	private EnabledEnum scmHrNetworkSNMPV1V2Enable;
	private Integer scmHrNetworkSNMPV1V2cV3Port;
	private EnabledEnum securitySnmpV3Enabled;
	private String scmHrNetworkSNMPV3UserName;
	private Snmp3.AuthAlgorithm scmHrNetworkSNMPV3AuthAlgorithm;
	private Snmp3.PrivacyAlgorithm scmHrNetworkSNMPV3PrivacyAlgorithm;
	private EnabledEnum NetworkAuthenticationTrapsEnable;
	private EnabledEnum scmHrNetworkHTTPEnable;
	private Integer scmHrNetworkHTTPPort;
	private EnabledEnum scmHrNetworkProxyEnable;
	private Integer scmHrNetworkProxyPort;
	private EnabledEnum scmHrNetworkProxyAuthEnable;
	private EnabledEnum scmHrNetworkTelnetEnable;
	private Integer scmHrNetworkTelnetPort;
	private String scmHrNetworkTelnetLoginName;
	private EnabledEnum scmHrNetworkFTPEnable;
	private String scmHrNetworkFTPAlias;
	private Integer scmHrNetworkFTPPort;
	private EnabledEnum ServiceFtpEnable;
	private EnabledEnum ServiceSmbEnable;
	private EnabledEnum scmHrNetworkCIFSEnable;
	private EnabledEnum LdapEnabled;
	private String kerberosServerRealm;
	private String kerberosServerUri;
	private Integer kerberosServerPort;
	private NtpEnabled scmHrNetworkNTPEnable;
	private Integer ntpServerPort;
	private EnabledEnum scmHrNetworkNTPBroadcast;
	private Integer scmHrNetworkNTPQueryInterval;
	private NtpAuthType scmHrNetworkNTPAuthenticationType;
	private Enabled scmHrNetworkNTPAuthentication;
	private Integer scmHrNetworkNTPAuthenticationKeyID;
	private String ntpServerAddress;
	private Integer smtpServerPort;
	private SmtpServerEnableTls scmSvcSMTPServerEnableTLS;
	private Integer smtpServerMaxMessageSize;
	private EnabledEnum smtpServerAuthenticationEnabled;
	private String ServicePop3ServerUri;
	private EnabledEnum smtpServerPop3AuthenticationEnabled;
	private String ServicePop3Password;
	private String ServicePop3LoginName;
	private String smtpServerAddress;
	private Integer smtpServerConnectionTimeout;
	private EnabledEnum NetworkSlpEnable;


	

    public String getScmHrNetworkTCPIPv6StatefulAddress() {
        return scmHrNetworkTCPIPv6StatefulAddress;
    }
    public void setScmHrNetworkTCPIPv6StatefulAddress(String scmHrNetworkTCPIPv6StatefulAddress) {
        this.scmHrNetworkTCPIPv6StatefulAddress = scmHrNetworkTCPIPv6StatefulAddress;
    }
    public String getScmHrNetworkTCPIPv6DefaultGateway() {
        return scmHrNetworkTCPIPv6DefaultGateway;
    }
    public void setScmHrNetworkTCPIPv6DefaultGateway(String scmHrNetworkTCPIPv6DefaultGateway) {
        this.scmHrNetworkTCPIPv6DefaultGateway = scmHrNetworkTCPIPv6DefaultGateway;
    }
    public DhcpV6Enabled getScmHrNetworkTCPIPv6EnableDHCPv6() {
        return scmHrNetworkTCPIPv6EnableDHCPv6;
    }
    public void setScmHrNetworkTCPIPv6EnableDHCPv6(DhcpV6Enabled scmHrNetworkTCPIPv6EnableDHCPv6) {
        this.scmHrNetworkTCPIPv6EnableDHCPv6 = scmHrNetworkTCPIPv6EnableDHCPv6;
    }
    public Integer getScmHrNetworkTCPIPv6DHCPv6Port() {
        return scmHrNetworkTCPIPv6DHCPv6Port;
    }
    public void setScmHrNetworkTCPIPv6DHCPv6Port(Integer scmHrNetworkTCPIPv6DHCPv6Port) {
        this.scmHrNetworkTCPIPv6DHCPv6Port = scmHrNetworkTCPIPv6DHCPv6Port;
    }
    public String getScmHrNetworkTCPIPv6PrimaryDNSv6Server() {
        return scmHrNetworkTCPIPv6PrimaryDNSv6Server;
    }
    public void setScmHrNetworkTCPIPv6PrimaryDNSv6Server(String scmHrNetworkTCPIPv6PrimaryDNSv6Server) {
        this.scmHrNetworkTCPIPv6PrimaryDNSv6Server = scmHrNetworkTCPIPv6PrimaryDNSv6Server;
    }
    public String getScmHrNetworkTCPIPv6SecondaryDNSv6Server() {
        return scmHrNetworkTCPIPv6SecondaryDNSv6Server;
    }
    public void setScmHrNetworkTCPIPv6SecondaryDNSv6Server(String scmHrNetworkTCPIPv6SecondaryDNSv6Server) {
        this.scmHrNetworkTCPIPv6SecondaryDNSv6Server = scmHrNetworkTCPIPv6SecondaryDNSv6Server;
    }
    public EnabledEnum getScmHrNetworkTCPIPv6EnableDDNSv6() {
        return scmHrNetworkTCPIPv6EnableDDNSv6;
    }
    public void setScmHrNetworkTCPIPv6EnableDDNSv6(EnabledEnum scmHrNetworkTCPIPv6EnableDDNSv6) {
        this.scmHrNetworkTCPIPv6EnableDDNSv6 = scmHrNetworkTCPIPv6EnableDDNSv6;
    }
    public EnabledEnum getScmHrNetworkSetIPEnable() {
        return scmHrNetworkSetIPEnable;
    }
    public void setScmHrNetworkSetIPEnable(EnabledEnum scmHrNetworkSetIPEnable) {
        this.scmHrNetworkSetIPEnable = scmHrNetworkSetIPEnable;
    }
    public Integer getScmHrNetworkSetIPPort() {
        return scmHrNetworkSetIPPort;
    }
    public void setScmHrNetworkSetIPPort(Integer scmHrNetworkSetIPPort) {
        this.scmHrNetworkSetIPPort = scmHrNetworkSetIPPort;
    }
    public EnabledEnum getScmHrNetworkIPSecEnable() {
        return scmHrNetworkIPSecEnable;
    }
    public void setScmHrNetworkIPSecEnable(EnabledEnum scmHrNetworkIPSecEnable) {
        this.scmHrNetworkIPSecEnable = scmHrNetworkIPSecEnable;
    }
    public EnabledEnum getNetworkIpFilteringEnable() {
        return NetworkIpFilteringEnable;
    }
    public void setNetworkIpFilteringEnable(EnabledEnum networkIpFilteringEnable) {
        NetworkIpFilteringEnable = networkIpFilteringEnable;
    }
    public EnabledEnum getScmHrNetworkIPv4FilteringEnable() {
        return scmHrNetworkIPv4FilteringEnable;
    }
    public void setScmHrNetworkIPv4FilteringEnable(EnabledEnum scmHrNetworkIPv4FilteringEnable) {
        this.scmHrNetworkIPv4FilteringEnable = scmHrNetworkIPv4FilteringEnable;
    }
    public EnabledEnum getScmHrNetworkIPv6FilteringEnable() {
        return scmHrNetworkIPv6FilteringEnable;
    }
    public void setScmHrNetworkIPv6FilteringEnable(EnabledEnum scmHrNetworkIPv6FilteringEnable) {
        this.scmHrNetworkIPv6FilteringEnable = scmHrNetworkIPv6FilteringEnable;
    }
    public EnabledEnum getScmHrNetworkMACFilteringEnable() {
        return scmHrNetworkMACFilteringEnable;
    }
    public void setScmHrNetworkMACFilteringEnable(EnabledEnum scmHrNetworkMACFilteringEnable) {
        this.scmHrNetworkMACFilteringEnable = scmHrNetworkMACFilteringEnable;
    }
    public EnabledEnum getScmHrNetworkSNMPV1V2Enable() {
        return scmHrNetworkSNMPV1V2Enable;
    }
    public void setScmHrNetworkSNMPV1V2Enable(EnabledEnum scmHrNetworkSNMPV1V2Enable) {
        this.scmHrNetworkSNMPV1V2Enable = scmHrNetworkSNMPV1V2Enable;
    }
    public Integer getScmHrNetworkSNMPV1V2cV3Port() {
        return scmHrNetworkSNMPV1V2cV3Port;
    }
    public void setScmHrNetworkSNMPV1V2cV3Port(Integer scmHrNetworkSNMPV1V2cV3Port) {
        this.scmHrNetworkSNMPV1V2cV3Port = scmHrNetworkSNMPV1V2cV3Port;
    }
    public EnabledEnum getSecuritySnmpV3Enabled() {
        return securitySnmpV3Enabled;
    }
    public void setSecuritySnmpV3Enabled(EnabledEnum securitySnmpV3Enabled) {
        this.securitySnmpV3Enabled = securitySnmpV3Enabled;
    }
    public String getScmHrNetworkSNMPV3UserName() {
        return scmHrNetworkSNMPV3UserName;
    }
    public void setScmHrNetworkSNMPV3UserName(String scmHrNetworkSNMPV3UserName) {
        this.scmHrNetworkSNMPV3UserName = scmHrNetworkSNMPV3UserName;
    }
    public Snmp3.AuthAlgorithm getScmHrNetworkSNMPV3AuthAlgorithm() {
        return scmHrNetworkSNMPV3AuthAlgorithm;
    }
    public void setScmHrNetworkSNMPV3AuthAlgorithm(Snmp3.AuthAlgorithm scmHrNetworkSNMPV3AuthAlgorithm) {
        this.scmHrNetworkSNMPV3AuthAlgorithm = scmHrNetworkSNMPV3AuthAlgorithm;
    }
    public Snmp3.PrivacyAlgorithm getScmHrNetworkSNMPV3PrivacyAlgorithm() {
        return scmHrNetworkSNMPV3PrivacyAlgorithm;
    }
    public void setScmHrNetworkSNMPV3PrivacyAlgorithm(Snmp3.PrivacyAlgorithm scmHrNetworkSNMPV3PrivacyAlgorithm) {
        this.scmHrNetworkSNMPV3PrivacyAlgorithm = scmHrNetworkSNMPV3PrivacyAlgorithm;
    }
    public EnabledEnum getNetworkAuthenticationTrapsEnable() {
        return NetworkAuthenticationTrapsEnable;
    }
    public void setNetworkAuthenticationTrapsEnable(EnabledEnum networkAuthenticationTrapsEnable) {
        NetworkAuthenticationTrapsEnable = networkAuthenticationTrapsEnable;
    }
    public EnabledEnum getScmHrNetworkHTTPEnable() {
        return scmHrNetworkHTTPEnable;
    }
    public void setScmHrNetworkHTTPEnable(EnabledEnum scmHrNetworkHTTPEnable) {
        this.scmHrNetworkHTTPEnable = scmHrNetworkHTTPEnable;
    }
    public Integer getScmHrNetworkHTTPPort() {
        return scmHrNetworkHTTPPort;
    }
    public void setScmHrNetworkHTTPPort(Integer scmHrNetworkHTTPPort) {
        this.scmHrNetworkHTTPPort = scmHrNetworkHTTPPort;
    }
    public EnabledEnum getScmHrNetworkProxyEnable() {
        return scmHrNetworkProxyEnable;
    }
    public void setScmHrNetworkProxyEnable(EnabledEnum scmHrNetworkProxyEnable) {
        this.scmHrNetworkProxyEnable = scmHrNetworkProxyEnable;
    }
    public Integer getScmHrNetworkProxyPort() {
        return scmHrNetworkProxyPort;
    }
    public void setScmHrNetworkProxyPort(Integer scmHrNetworkProxyPort) {
        this.scmHrNetworkProxyPort = scmHrNetworkProxyPort;
    }
    public EnabledEnum getScmHrNetworkProxyAuthEnable() {
        return scmHrNetworkProxyAuthEnable;
    }
    public void setScmHrNetworkProxyAuthEnable(EnabledEnum scmHrNetworkProxyAuthEnable) {
        this.scmHrNetworkProxyAuthEnable = scmHrNetworkProxyAuthEnable;
    }
    public EnabledEnum getScmHrNetworkTelnetEnable() {
        return scmHrNetworkTelnetEnable;
    }
    public void setScmHrNetworkTelnetEnable(EnabledEnum scmHrNetworkTelnetEnable) {
        this.scmHrNetworkTelnetEnable = scmHrNetworkTelnetEnable;
    }
    public Integer getScmHrNetworkTelnetPort() {
        return scmHrNetworkTelnetPort;
    }
    public void setScmHrNetworkTelnetPort(Integer scmHrNetworkTelnetPort) {
        this.scmHrNetworkTelnetPort = scmHrNetworkTelnetPort;
    }
    public String getScmHrNetworkTelnetLoginName() {
        return scmHrNetworkTelnetLoginName;
    }
    public void setScmHrNetworkTelnetLoginName(String scmHrNetworkTelnetLoginName) {
        this.scmHrNetworkTelnetLoginName = scmHrNetworkTelnetLoginName;
    }
    public EnabledEnum getScmHrNetworkFTPEnable() {
        return scmHrNetworkFTPEnable;
    }
    public void setScmHrNetworkFTPEnable(EnabledEnum scmHrNetworkFTPEnable) {
        this.scmHrNetworkFTPEnable = scmHrNetworkFTPEnable;
    }
    public String getScmHrNetworkFTPAlias() {
        return scmHrNetworkFTPAlias;
    }
    public void setScmHrNetworkFTPAlias(String scmHrNetworkFTPAlias) {
        this.scmHrNetworkFTPAlias = scmHrNetworkFTPAlias;
    }
    public Integer getScmHrNetworkFTPPort() {
        return scmHrNetworkFTPPort;
    }
    public void setScmHrNetworkFTPPort(Integer scmHrNetworkFTPPort) {
        this.scmHrNetworkFTPPort = scmHrNetworkFTPPort;
    }
    public EnabledEnum getServiceFtpEnable() {
        return ServiceFtpEnable;
    }
    public void setServiceFtpEnable(EnabledEnum serviceFtpEnable) {
        ServiceFtpEnable = serviceFtpEnable;
    }
    public EnabledEnum getServiceSmbEnable() {
        return ServiceSmbEnable;
    }
    public void setServiceSmbEnable(EnabledEnum serviceSmbEnable) {
        ServiceSmbEnable = serviceSmbEnable;
    }
    public EnabledEnum getScmHrNetworkCIFSEnable() {
        return scmHrNetworkCIFSEnable;
    }
    public void setScmHrNetworkCIFSEnable(EnabledEnum scmHrNetworkCIFSEnable) {
        this.scmHrNetworkCIFSEnable = scmHrNetworkCIFSEnable;
    }
    public EnabledEnum getLdapEnabled() {
        return LdapEnabled;
    }
    public void setLdapEnabled(EnabledEnum ldapEnabled) {
        LdapEnabled = ldapEnabled;
    }
    public String getKerberosServerRealm() {
        return kerberosServerRealm;
    }
    public void setKerberosServerRealm(String kerberosServerRealm) {
        this.kerberosServerRealm = kerberosServerRealm;
    }
    public String getKerberosServerUri() {
        return kerberosServerUri;
    }
    public void setKerberosServerUri(String kerberosServerUri) {
        this.kerberosServerUri = kerberosServerUri;
    }
    public Integer getKerberosServerPort() {
        return kerberosServerPort;
    }
    public void setKerberosServerPort(Integer kerberosServerPort) {
        this.kerberosServerPort = kerberosServerPort;
    }
    public NtpEnabled getScmHrNetworkNTPEnable() {
        return scmHrNetworkNTPEnable;
    }
    public void setScmHrNetworkNTPEnable(NtpEnabled scmHrNetworkNTPEnable) {
        this.scmHrNetworkNTPEnable = scmHrNetworkNTPEnable;
    }
    public Integer getNtpServerPort() {
        return ntpServerPort;
    }
    public void setNtpServerPort(Integer ntpServerPort) {
        this.ntpServerPort = ntpServerPort;
    }
    public EnabledEnum getScmHrNetworkNTPBroadcast() {
        return scmHrNetworkNTPBroadcast;
    }
    public void setScmHrNetworkNTPBroadcast(EnabledEnum scmHrNetworkNTPBroadcast) {
        this.scmHrNetworkNTPBroadcast = scmHrNetworkNTPBroadcast;
    }
    public Integer getScmHrNetworkNTPQueryInterval() {
        return scmHrNetworkNTPQueryInterval;
    }
    public void setScmHrNetworkNTPQueryInterval(Integer scmHrNetworkNTPQueryInterval) {
        this.scmHrNetworkNTPQueryInterval = scmHrNetworkNTPQueryInterval;
    }
    public NtpAuthType getScmHrNetworkNTPAuthenticationType() {
        return scmHrNetworkNTPAuthenticationType;
    }
    public void setScmHrNetworkNTPAuthenticationType(NtpAuthType scmHrNetworkNTPAuthenticationType) {
        this.scmHrNetworkNTPAuthenticationType = scmHrNetworkNTPAuthenticationType;
    }
    public Enabled getScmHrNetworkNTPAuthentication() {
        return scmHrNetworkNTPAuthentication;
    }
    public void setScmHrNetworkNTPAuthentication(Enabled scmHrNetworkNTPAuthentication) {
        this.scmHrNetworkNTPAuthentication = scmHrNetworkNTPAuthentication;
    }
    public Integer getScmHrNetworkNTPAuthenticationKeyID() {
        return scmHrNetworkNTPAuthenticationKeyID;
    }
    public void setScmHrNetworkNTPAuthenticationKeyID(Integer scmHrNetworkNTPAuthenticationKeyID) {
        this.scmHrNetworkNTPAuthenticationKeyID = scmHrNetworkNTPAuthenticationKeyID;
    }
    public String getNtpServerAddress() {
        return ntpServerAddress;
    }
    public void setNtpServerAddress(String ntpServerAddress) {
        this.ntpServerAddress = ntpServerAddress;
    }
    public Integer getSmtpServerPort() {
        return smtpServerPort;
    }
    public void setSmtpServerPort(Integer smtpServerPort) {
        this.smtpServerPort = smtpServerPort;
    }
    public SmtpServerEnableTls getScmSvcSMTPServerEnableTLS() {
        return scmSvcSMTPServerEnableTLS;
    }
    public void setScmSvcSMTPServerEnableTLS(SmtpServerEnableTls scmSvcSMTPServerEnableTLS) {
        this.scmSvcSMTPServerEnableTLS = scmSvcSMTPServerEnableTLS;
    }
    public Integer getSmtpServerMaxMessageSize() {
        return smtpServerMaxMessageSize;
    }
    public void setSmtpServerMaxMessageSize(Integer smtpServerMaxMessageSize) {
        this.smtpServerMaxMessageSize = smtpServerMaxMessageSize;
    }
    public EnabledEnum getSmtpServerAuthenticationEnabled() {
        return smtpServerAuthenticationEnabled;
    }
    public void setSmtpServerAuthenticationEnabled(EnabledEnum smtpServerAuthenticationEnabled) {
        this.smtpServerAuthenticationEnabled = smtpServerAuthenticationEnabled;
    }
    public String getServicePop3ServerUri() {
        return ServicePop3ServerUri;
    }
    public void setServicePop3ServerUri(String servicePop3ServerUri) {
        ServicePop3ServerUri = servicePop3ServerUri;
    }
    public EnabledEnum getSmtpServerPop3AuthenticationEnabled() {
        return smtpServerPop3AuthenticationEnabled;
    }
    public void setSmtpServerPop3AuthenticationEnabled(EnabledEnum smtpServerPop3AuthenticationEnabled) {
        this.smtpServerPop3AuthenticationEnabled = smtpServerPop3AuthenticationEnabled;
    }
    public String getServicePop3Password() {
        return ServicePop3Password;
    }
    public void setServicePop3Password(String servicePop3Password) {
        ServicePop3Password = servicePop3Password;
    }
    public String getServicePop3LoginName() {
        return ServicePop3LoginName;
    }
    public void setServicePop3LoginName(String servicePop3LoginName) {
        ServicePop3LoginName = servicePop3LoginName;
    }
    public String getSmtpServerAddress() {
        return smtpServerAddress;
    }
    public void setSmtpServerAddress(String smtpServerAddress) {
        this.smtpServerAddress = smtpServerAddress;
    }
    public Integer getSmtpServerConnectionTimeout() {
        return smtpServerConnectionTimeout;
    }
    public void setSmtpServerConnectionTimeout(Integer smtpServerConnectionTimeout) {
        this.smtpServerConnectionTimeout = smtpServerConnectionTimeout;
    }
    public EnabledEnum getNetworkSlpEnable() {
        return NetworkSlpEnable;
    }
    public void setNetworkSlpEnable(EnabledEnum networkSlpEnable) {
        NetworkSlpEnable = networkSlpEnable;
    }
    
    
}
