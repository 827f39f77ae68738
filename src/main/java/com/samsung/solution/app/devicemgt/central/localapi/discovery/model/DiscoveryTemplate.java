/*
 * Holds a reusable discovery setup. It records which of five algorithms are enabled and what each
 * needs (subnet mask, IP ranges, multicast radius, CSV name and content, LDAP config id). It also
 * holds the device connection settings for SNMP v1/v2, SNMP v3, SWS and local WMI devices. Field
 * initialisers give a new template SNMP v1/v2 on with the public/private communities, SNMP v3, SWS
 * and local WMI off, timeouts and the port from DeviceConnectionSettingsDto, and every
 * default-settings flag on. applyTemplate copies another template into this one field by field,
 * keeping only the id, and gives this template its own copies of the IP ranges.
 */
package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A saved discovery form: which algorithms to run with which parameters, and the connection
 * settings to use, so a discovery can be started again from it.
 */
public class DiscoveryTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * applyTemplate never touches the id, so a template keeps its identity when it is filled from
     * another.
     */
    private Long id;
    private String name;
    private Long managedDomainResourceId;
    /**
     * The enable switches are Boolean objects, so null is possible and is distinct from FALSE;
     * readers must handle it.
     */
    private Boolean broadcastEnabled;
    private String broadcastSubnetMask;
    private Boolean iprangeEnabled;
    /**
     * Starts null rather than empty. applyTemplate sets it to null again whenever the source has
     * no ranges.
     */
    private Collection<IPRange> ipRanges;
    private Boolean slpEnabled;
    /**
     * Held as text here, while DiscoveryTaskInfo keeps the SLP radius as an Integer.
     */
    private String multicastRadius;
    private Boolean csvEnabled;
    private String csvFileName;
    /**
     * Keeps the CSV content itself next to its name; applyTemplate copies both.
     */
    private String csvFileData;
    private Boolean ldapEnabled;
    private Integer ldapConfigId;
    /**
     * A primitive, so it is never null; it starts at 0 and applyTemplate copies it as is.
     */
    private int snmpVersion = 0;
    private Boolean snmpV1V2Enabled = Boolean.TRUE;
    /**
     * The common SNMP v1/v2c default community names, which go with snmpV1V2Enabled starting as
     * TRUE.
     */
    private String snmpV12ReadCommunity = "public";
    private String snmpV12WriteCommunity = "private";
    /**
     * SNMP v3 starts off, and its user, context, mode, protocols and passwords start null.
     */
    private Boolean snmpV3Enabled = Boolean.FALSE;
    private String snmpV3UserName;
    private String snmpV3ContextName;
    private String snmpV3SecurityMode;
    private String snmpV3AuthProtocol;
    private String snmpV3AuthPassword;
    private String snmpV3PrivProtocol;
    private String snmpV3PrivPassword;
    /**
     * Timeout, retry count and SWS port are primitives that start from the
     * DeviceConnectionSettingsDto defaults. Their setters accept any int without a range check.
     */
    private int snmpTimeout = DeviceConnectionSettingsDto.DEFAULT_SNMP_TIMEOUT;
    private int snmpRetryCount = DeviceConnectionSettingsDto.DEFAULT_SNMP_RETRY_COUNT;
    private Boolean swsEnabled = Boolean.FALSE;
    private String swsLogin;
    private String swsPassword;
    private int swsPort = DeviceConnectionSettingsDto.DEFAULT_SWS_PORT;
    private Boolean localWmiDeviceEnabled = Boolean.FALSE;
    private String localDeviceLogin;
    private String localDevicePassword;
    /**
     * All four default-settings flags start TRUE, so a new template uses the default connection
     * settings for every protocol until a caller clears a flag.
     */
    private Boolean defaultSnmpV12ConnectionSettingsUsed = Boolean.TRUE;
    private Boolean defaultSnmpV3ConnectionSettingsUsed = Boolean.TRUE;
    private Boolean defaultEwsConnectionSettingsUsed = Boolean.TRUE;
    private Boolean defaultLocalConnectionSettingsUsed = Boolean.TRUE;

    /**
     * Copies every setting of the source (algorithms, ranges, connection settings) into this
     * template, the name included; the id stays.
     */
    public void applyTemplate(DiscoveryTemplate source) {
        // The source must not be null, or this first read throws a NullPointerException. The name
        // is copied too, so a caller that wants to keep this template's own name must set it again
        // after the call.
        this.name = source.getName();
        this.managedDomainResourceId = source.getManagedDomainResourceId();
        this.broadcastEnabled = source.getBroadcastEnabled();
        this.broadcastSubnetMask = source.getBroadcastSubnetMask();
        this.iprangeEnabled = source.getIprangeEnabled();
        this.slpEnabled = source.getSlpEnabled();
        this.multicastRadius = source.getMulticastRadius();
        this.csvEnabled = source.getCsvEnabled();
        this.csvFileName = source.getCsvFileName();
        this.csvFileData = source.getCsvFileData();
        this.ldapEnabled = source.getLdapEnabled();
        this.ldapConfigId = source.getLdapConfigId();
        this.snmpVersion = source.getSnmpVersion();
        this.snmpV1V2Enabled = source.getSnmpV1V2Enabled();
        this.snmpV12ReadCommunity = source.getSnmpV12ReadCommunity();
        this.snmpV12WriteCommunity = source.getSnmpV12WriteCommunity();
        this.snmpV3Enabled = source.getSnmpV3Enabled();
        this.snmpV3UserName = source.getSnmpV3UserName();
        this.snmpV3ContextName = source.getSnmpV3ContextName();
        this.snmpV3SecurityMode = source.getSnmpV3SecurityMode();
        this.snmpV3AuthProtocol = source.getSnmpV3AuthProtocol();
        this.snmpV3AuthPassword = source.getSnmpV3AuthPassword();
        this.snmpV3PrivProtocol = source.getSnmpV3PrivProtocol();
        this.snmpV3PrivPassword = source.getSnmpV3PrivPassword();
        this.snmpTimeout = source.getSnmpTimeout();
        this.snmpRetryCount = source.getSnmpRetryCount();
        this.swsEnabled = source.getSwsEnabled();
        this.swsLogin = source.getSwsLogin();
        this.swsPassword = source.getSwsPassword();
        this.swsPort = source.getSwsPort();
        this.localWmiDeviceEnabled = source.getLocalWmiDeviceEnabled();
        this.localDeviceLogin = source.getLocalDeviceLogin();
        this.localDevicePassword = source.getLocalDevicePassword();
        this.defaultSnmpV12ConnectionSettingsUsed = source.getDefaultSnmpV12ConnectionSettingsUsed();
        this.defaultSnmpV3ConnectionSettingsUsed = source.getDefaultSnmpV3ConnectionSettingsUsed();
        this.defaultEwsConnectionSettingsUsed = source.getDefaultEwsConnectionSettingsUsed();
        this.defaultLocalConnectionSettingsUsed = source.getDefaultLocalConnectionSettingsUsed();
        // A source without ranges leaves this template with null, which drops any ranges it had.
        if (source.getIpRanges() == null) {
            this.ipRanges = null;
        } else {
            // Each range is rebuilt from its fromIP and toIP, so later edits to the source's range
            // objects do not reach this template, and any other state an IPRange may carry is not
            // copied. A null element in the source list throws a NullPointerException at
            // getFromIP.
            Collection<IPRange> copies = new ArrayList<IPRange>();
            for (IPRange range : source.getIpRanges()) {
                IPRange copy = new IPRange();
                copy.setFromIP(range.getFromIP());
                copy.setToIP(range.getToIP());
                copies.add(copy);
            }
            // An existing collection is refilled in place rather than replaced, so code that holds
            // the reference from getIpRanges sees the new ranges. For example, if this template
            // held three ranges and the source holds two, the same collection object ends up
            // holding two copies.
            if (this.ipRanges == null) {
                this.ipRanges = copies;
            } else {
                // All copies are built before the clear, so applyTemplate(this) keeps its ranges.
                // If the list were cleared first, a template copied onto itself would read its own
                // emptied list and end with no ranges.
                this.ipRanges.clear();
                this.ipRanges.addAll(copies);
            }
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Boolean getBroadcastEnabled() {
        return broadcastEnabled;
    }

    public void setBroadcastEnabled(Boolean broadcastEnabled) {
        this.broadcastEnabled = broadcastEnabled;
    }

    public String getBroadcastSubnetMask() {
        return broadcastSubnetMask;
    }

    public void setBroadcastSubnetMask(String broadcastSubnetMask) {
        this.broadcastSubnetMask = broadcastSubnetMask;
    }

    public Boolean getIprangeEnabled() {
        return iprangeEnabled;
    }

    public void setIprangeEnabled(Boolean iprangeEnabled) {
        this.iprangeEnabled = iprangeEnabled;
    }

    public Collection<IPRange> getIpRanges() {
        // Returns the live collection, the same object that applyTemplate later clears and
        // refills.
        return ipRanges;
    }

    public void setIpRanges(Collection<IPRange> ipRanges) {
        // Stores the caller's collection itself. A later applyTemplate call clears and refills
        // that same object, so the caller's collection changes too.
        this.ipRanges = ipRanges;
    }

    public Boolean getSlpEnabled() {
        return slpEnabled;
    }

    public void setSlpEnabled(Boolean slpEnabled) {
        this.slpEnabled = slpEnabled;
    }

    public String getMulticastRadius() {
        return multicastRadius;
    }

    public void setMulticastRadius(String multicastRadius) {
        this.multicastRadius = multicastRadius;
    }

    public Boolean getCsvEnabled() {
        return csvEnabled;
    }

    public void setCsvEnabled(Boolean csvEnabled) {
        this.csvEnabled = csvEnabled;
    }

    public String getCsvFileName() {
        return csvFileName;
    }

    public void setCsvFileName(String csvFileName) {
        this.csvFileName = csvFileName;
    }

    public String getCsvFileData() {
        return csvFileData;
    }

    public void setCsvFileData(String csvFileData) {
        this.csvFileData = csvFileData;
    }

    public Boolean getLdapEnabled() {
        return ldapEnabled;
    }

    public void setLdapEnabled(Boolean ldapEnabled) {
        this.ldapEnabled = ldapEnabled;
    }

    public Integer getLdapConfigId() {
        return ldapConfigId;
    }

    public void setLdapConfigId(Integer ldapConfigId) {
        this.ldapConfigId = ldapConfigId;
    }

    public int getSnmpVersion() {
        // The value 0 is only the initial setting; no check here limits what a caller may store.
        return snmpVersion;
    }

    public void setSnmpVersion(int snmpVersion) {
        this.snmpVersion = snmpVersion;
    }

    public Boolean getSnmpV1V2Enabled() {
        return snmpV1V2Enabled;
    }

    public void setSnmpV1V2Enabled(Boolean snmpV1V2Enabled) {
        this.snmpV1V2Enabled = snmpV1V2Enabled;
    }

    public String getSnmpV12ReadCommunity() {
        return snmpV12ReadCommunity;
    }

    public void setSnmpV12ReadCommunity(String snmpV12ReadCommunity) {
        this.snmpV12ReadCommunity = snmpV12ReadCommunity;
    }

    public String getSnmpV12WriteCommunity() {
        return snmpV12WriteCommunity;
    }

    public void setSnmpV12WriteCommunity(String snmpV12WriteCommunity) {
        this.snmpV12WriteCommunity = snmpV12WriteCommunity;
    }

    public Boolean getSnmpV3Enabled() {
        return snmpV3Enabled;
    }

    public void setSnmpV3Enabled(Boolean snmpV3Enabled) {
        this.snmpV3Enabled = snmpV3Enabled;
    }

    public String getSnmpV3UserName() {
        return snmpV3UserName;
    }

    public void setSnmpV3UserName(String snmpV3UserName) {
        this.snmpV3UserName = snmpV3UserName;
    }

    public String getSnmpV3ContextName() {
        return snmpV3ContextName;
    }

    public void setSnmpV3ContextName(String snmpV3ContextName) {
        this.snmpV3ContextName = snmpV3ContextName;
    }

    public String getSnmpV3SecurityMode() {
        return snmpV3SecurityMode;
    }

    public void setSnmpV3SecurityMode(String snmpV3SecurityMode) {
        this.snmpV3SecurityMode = snmpV3SecurityMode;
    }

    public String getSnmpV3AuthProtocol() {
        return snmpV3AuthProtocol;
    }

    public void setSnmpV3AuthProtocol(String snmpV3AuthProtocol) {
        this.snmpV3AuthProtocol = snmpV3AuthProtocol;
    }

    public String getSnmpV3AuthPassword() {
        return snmpV3AuthPassword;
    }

    public void setSnmpV3AuthPassword(String snmpV3AuthPassword) {
        this.snmpV3AuthPassword = snmpV3AuthPassword;
    }

    public String getSnmpV3PrivProtocol() {
        return snmpV3PrivProtocol;
    }

    public void setSnmpV3PrivProtocol(String snmpV3PrivProtocol) {
        this.snmpV3PrivProtocol = snmpV3PrivProtocol;
    }

    public String getSnmpV3PrivPassword() {
        return snmpV3PrivPassword;
    }

    public void setSnmpV3PrivPassword(String snmpV3PrivPassword) {
        this.snmpV3PrivPassword = snmpV3PrivPassword;
    }

    public int getSnmpTimeout() {
        return snmpTimeout;
    }

    public void setSnmpTimeout(int snmpTimeout) {
        this.snmpTimeout = snmpTimeout;
    }

    public int getSnmpRetryCount() {
        return snmpRetryCount;
    }

    public void setSnmpRetryCount(int snmpRetryCount) {
        this.snmpRetryCount = snmpRetryCount;
    }

    public Boolean getSwsEnabled() {
        return swsEnabled;
    }

    public void setSwsEnabled(Boolean swsEnabled) {
        this.swsEnabled = swsEnabled;
    }

    public String getSwsLogin() {
        return swsLogin;
    }

    public void setSwsLogin(String swsLogin) {
        this.swsLogin = swsLogin;
    }

    public String getSwsPassword() {
        return swsPassword;
    }

    public void setSwsPassword(String swsPassword) {
        this.swsPassword = swsPassword;
    }

    public int getSwsPort() {
        // Reads the primitive directly, so it never returns null, unlike the Boolean switches.
        return swsPort;
    }

    public void setSwsPort(int swsPort) {
        this.swsPort = swsPort;
    }

    public Boolean getLocalWmiDeviceEnabled() {
        return localWmiDeviceEnabled;
    }

    public void setLocalWmiDeviceEnabled(Boolean localWmiDeviceEnabled) {
        this.localWmiDeviceEnabled = localWmiDeviceEnabled;
    }

    public String getLocalDeviceLogin() {
        return localDeviceLogin;
    }

    public void setLocalDeviceLogin(String localDeviceLogin) {
        this.localDeviceLogin = localDeviceLogin;
    }

    public String getLocalDevicePassword() {
        return localDevicePassword;
    }

    public void setLocalDevicePassword(String localDevicePassword) {
        this.localDevicePassword = localDevicePassword;
    }

    public Boolean getDefaultSnmpV12ConnectionSettingsUsed() {
        return defaultSnmpV12ConnectionSettingsUsed;
    }

    public void setDefaultSnmpV12ConnectionSettingsUsed(Boolean defaultSnmpV12ConnectionSettingsUsed) {
        this.defaultSnmpV12ConnectionSettingsUsed = defaultSnmpV12ConnectionSettingsUsed;
    }

    public Boolean getDefaultSnmpV3ConnectionSettingsUsed() {
        return defaultSnmpV3ConnectionSettingsUsed;
    }

    public void setDefaultSnmpV3ConnectionSettingsUsed(Boolean defaultSnmpV3ConnectionSettingsUsed) {
        this.defaultSnmpV3ConnectionSettingsUsed = defaultSnmpV3ConnectionSettingsUsed;
    }

    public Boolean getDefaultEwsConnectionSettingsUsed() {
        return defaultEwsConnectionSettingsUsed;
    }

    public void setDefaultEwsConnectionSettingsUsed(Boolean defaultEwsConnectionSettingsUsed) {
        this.defaultEwsConnectionSettingsUsed = defaultEwsConnectionSettingsUsed;
    }

    public Boolean getDefaultLocalConnectionSettingsUsed() {
        // May return null if a caller stored null with the setter, even though the field starts as
        // TRUE.
        return defaultLocalConnectionSettingsUsed;
    }

    public void setDefaultLocalConnectionSettingsUsed(Boolean defaultLocalConnectionSettingsUsed) {
        this.defaultLocalConnectionSettingsUsed = defaultLocalConnectionSettingsUsed;
    }
}
