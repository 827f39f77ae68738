/*
 * Holds a printer's network settings as a mutable bean. It has 41 private fields, each read and
 * written through a matching getter and setter, plus two nested enums, IppAuthenticationType and
 * SlpMessageType. Nothing is validated or derived: setters store whatever reference they receive,
 * including null, and getters hand it back unchanged. hashCode and equals both walk every one of
 * the 41 fields in the same order, so two instances match as set members or map keys exactly when
 * all values match. Both methods read the fields directly, so any new field must be added to both
 * together, or equal objects may stop hashing alike.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * No constructor is declared, so Java supplies the public no-argument one and every field starts
 * as null. A caller fills in only the setters it needs, and unset fields stay null through
 * hashCode and equals rather than taking a default.
 */
public class Network {

    /**
     * Values for ippAuthenticationType. Each enum constant is a single instance, which is why
     * equals can compare this field with != instead of calling equals.
     */
    public static enum IppAuthenticationType {
        NONE, REQUESTING_USER_NAME, BASIC, DIGEST, CERTIFICATE
    }

    /**
     * Values for slpMessageType, compared by identity in equals for the same reason as the enum
     * above. A null field matches neither constant.
     */
    public static enum SlpMessageType {
        MULTICAST, BROADCAST
    }

    /**
     * Every field typed Enabled is compared by identity (!=) in equals but hashed through its own
     * hashCode. Two instances therefore match on such a field only when both hold the very same
     * Enabled object or both hold null.
     */
    private Enabled ippEnable;
    private IppAuthenticationType ippAuthenticationType;
    private Enabled slpEnable;
    private Enabled lprEnable;
    private Enabled ipFilteringEnable;
    private Enabled dnsRegistrationEnable;
    /**
     * String fields like this one go through String.equals, so comparison is exact and
     * case-sensitive: a domain name stored in upper case does not equal the same name in lower
     * case.
     */
    private String domainName;
    private Enabled authenticationTrapsEnable;
    private Enabled autoIpEnable;
    private Enabled mdnsEnable;
    private Enabled ssdpEnable;
    private Enabled appleTalkEnable;
    private String appleTalkLastErrorInfo;
    /**
     * Timeouts, ports and radii are boxed Integer rather than int, so a field can hold null, which
     * hashes as 0 and matches only another null. equals compares them by numeric value through
     * Integer.equals.
     */
    private Integer appleTalkPAPTimeout;
    private Integer appleTalkRTMPTimeout;
    private String appleTalkPrinterName;
    private String appleTalkPrinterType;
    private String appleTalkZipZone;
    private String ippDriverInstaller;
    private String ippManufacturerUri;
    private String ippPrinterMoreInfoUri;
    private Integer ippMultipleOperationTimeout;
    private String ippMessageFromOperator;
    private String ippPrinterInfo;
    private String ippPrinterLocation;
    private String ippPrinterName;
    private String ippPrinterUri;
    private Integer ippJobHistoryTimeout;
    /**
     * Kept alongside slpMulticastAddress and slpMulticastRadius, but no code here ties them
     * together. Setting MULTICAST does not require an address, and an address may be stored while
     * the type is BROADCAST or null.
     */
    private SlpMessageType slpMessageType; 
    private String slpMulticastAddress;
    private Integer slpMulticastRadius;
    /**
     * Stored with no range check, so setSlpPort accepts any Integer, including null, zero,
     * negatives or values above 65535, and that value takes part in equality as is.
     */
    private Integer slpPort;
    private Integer slpRegistrationLifetime;
    private Integer lprPort;
    private Enabled tcpipv6Enable;
    private Enabled wirelessEnable;
    /**
     * DNS and WINS server addresses are plain Strings with no parsing. equals therefore treats
     * differently written forms of the same address, such as with and without leading zeros, as
     * different.
     */
    private String tcpipPrimaryDnsServer;
    private String tcpipSecondaryDnsServer;
    private String tcpipPrimaryWinsServer;
    private String tcpipSecondaryWinsServer;
    private Integer upnpSsdpRadius;
    
    /**
     * Each getter returns the stored reference unchanged, so the caller receives exactly what the
     * last matching setter stored, or null if that setter was never called.
     */
    public Enabled getIppEnable() {
        return ippEnable;
    }
    /**
     * Each setter overwrites its field with the argument and does no checking. Calling one after
     * the object has been put in a HashSet or used as a HashMap key changes its hashCode and can
     * make that entry unfindable.
     */
    public void setIppEnable(Enabled ippEnable) {
        this.ippEnable = ippEnable;
    }
    public IppAuthenticationType getIppAuthenticationType() {
        return ippAuthenticationType;
    }
    public void setIppAuthenticationType(IppAuthenticationType ippAuthenticationType) {
        this.ippAuthenticationType = ippAuthenticationType;
    }
    public Enabled getSlpEnable() {
        return slpEnable;
    }
    public void setSlpEnable(Enabled slpEnable) {
        this.slpEnable = slpEnable;
    }
    public Enabled getLprEnable() {
        return lprEnable;
    }
    public void setLprEnable(Enabled lprEnable) {
        this.lprEnable = lprEnable;
    }
    public Enabled getIpFilteringEnable() {
        return ipFilteringEnable;
    }
    public void setIpFilteringEnable(Enabled ipFilteringEnable) {
        this.ipFilteringEnable = ipFilteringEnable;
    }
    public Enabled getDnsRegistrationEnable() {
        return dnsRegistrationEnable;
    }
    public void setDnsRegistrationEnable(Enabled dnsRegistrationEnable) {
        this.dnsRegistrationEnable = dnsRegistrationEnable;
    }
    public String getDomainName() {
        return domainName;
    }
    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    public Enabled getAuthenticationTrapsEnable() {
        return authenticationTrapsEnable;
    }
    public void setAuthenticationTrapsEnable(Enabled authenticationTrapsEnable) {
        this.authenticationTrapsEnable = authenticationTrapsEnable;
    }
    public Enabled getAutoIpEnable() {
        return autoIpEnable;
    }
    public void setAutoIpEnable(Enabled autoIpEnable) {
        this.autoIpEnable = autoIpEnable;
    }
    public Enabled getMdnsEnable() {
        return mdnsEnable;
    }
    public void setMdnsEnable(Enabled mdnsEnable) {
        this.mdnsEnable = mdnsEnable;
    }
    public Enabled getSsdpEnable() {
        return ssdpEnable;
    }
    public void setSsdpEnable(Enabled ssdpEnable) {
        this.ssdpEnable = ssdpEnable;
    }
    public Enabled getAppleTalkEnable() {
        return appleTalkEnable;
    }
    public void setAppleTalkEnable(Enabled appleTalkEnable) {
        this.appleTalkEnable = appleTalkEnable;
    }
    public String getAppleTalkLastErrorInfo() {
        return appleTalkLastErrorInfo;
    }
    public void setAppleTalkLastErrorInfo(String appleTalkLastErrorInfo) {
        this.appleTalkLastErrorInfo = appleTalkLastErrorInfo;
    }
    public Integer getAppleTalkPAPTimeout() {
        return appleTalkPAPTimeout;
    }
    /**
     * Accepts zero or negative timeouts as readily as positive ones; this class fixes no unit or
     * range for the value.
     */
    public void setAppleTalkPAPTimeout(Integer appleTalkPAPTimeout) {
        this.appleTalkPAPTimeout = appleTalkPAPTimeout;
    }
    public String getAppleTalkPrinterName() {
        return appleTalkPrinterName;
    }
    public void setAppleTalkPrinterName(String appleTalkPrinterName) {
        this.appleTalkPrinterName = appleTalkPrinterName;
    }
    public String getAppleTalkPrinterType() {
        return appleTalkPrinterType;
    }
    public void setAppleTalkPrinterType(String appleTalkPrinterType) {
        this.appleTalkPrinterType = appleTalkPrinterType;
    }
    public String getAppleTalkZipZone() {
        return appleTalkZipZone;
    }
    public void setAppleTalkZipZone(String appleTalkZipZone) {
        this.appleTalkZipZone = appleTalkZipZone;
    }
    public String getIppDriverInstaller() {
        return ippDriverInstaller;
    }
    public void setIppDriverInstaller(String ippDriverInstaller) {
        this.ippDriverInstaller = ippDriverInstaller;
    }
    public String getIppManufacturerUri() {
        return ippManufacturerUri;
    }
    public void setIppManufacturerUri(String ippManufacturerUri) {
        this.ippManufacturerUri = ippManufacturerUri;
    }
    public String getIppPrinterMoreInfoUri() {
        return ippPrinterMoreInfoUri;
    }
    public void setIppPrinterMoreInfoUri(String ippPrinterMoreInfoUri) {
        this.ippPrinterMoreInfoUri = ippPrinterMoreInfoUri;
    }
    public Integer getIppMultipleOperationTimeout() {
        return ippMultipleOperationTimeout;
    }
    public void setIppMultipleOperationTimeout(Integer ippMultipleOperationTimeout) {
        this.ippMultipleOperationTimeout = ippMultipleOperationTimeout;
    }
    public String getIppMessageFromOperator() {
        return ippMessageFromOperator;
    }
    public void setIppMessageFromOperator(String ippMessageFromOperator) {
        this.ippMessageFromOperator = ippMessageFromOperator;
    }
    public String getIppPrinterInfo() {
        return ippPrinterInfo;
    }
    public void setIppPrinterInfo(String ippPrinterInfo) {
        this.ippPrinterInfo = ippPrinterInfo;
    }
    public String getIppPrinterLocation() {
        return ippPrinterLocation;
    }
    public void setIppPrinterLocation(String ippPrinterLocation) {
        this.ippPrinterLocation = ippPrinterLocation;
    }
    public String getIppPrinterName() {
        return ippPrinterName;
    }
    public void setIppPrinterName(String ippPrinterName) {
        this.ippPrinterName = ippPrinterName;
    }
    public String getIppPrinterUri() {
        return ippPrinterUri;
    }
    public void setIppPrinterUri(String ippPrinterUri) {
        this.ippPrinterUri = ippPrinterUri;
    }
    public Integer getIppJobHistoryTimeout() {
        return ippJobHistoryTimeout;
    }
    public void setIppJobHistoryTimeout(Integer ippJobHistoryTimeout) {
        this.ippJobHistoryTimeout = ippJobHistoryTimeout;
    }
    public SlpMessageType getSlpMessageType() {
        return slpMessageType;
    }
    /**
     * Passing null clears the choice, and equals then treats this instance as different from any
     * whose type is MULTICAST or BROADCAST.
     */
    public void setSlpMessageType(SlpMessageType slpMessageType) {
        this.slpMessageType = slpMessageType;
    }
    public String getSlpMulticastAddress() {
        return slpMulticastAddress;
    }
    public void setSlpMulticastAddress(String slpMulticastAddress) {
        this.slpMulticastAddress = slpMulticastAddress;
    }
    public Integer getSlpMulticastRadius() {
        return slpMulticastRadius;
    }
    public void setSlpMulticastRadius(Integer slpMulticastRadius) {
        this.slpMulticastRadius = slpMulticastRadius;
    }
    public Integer getSlpPort() {
        return slpPort;
    }
    public void setSlpPort(Integer slpPort) {
        this.slpPort = slpPort;
    }
    public Integer getSlpRegistrationLifetime() {
        return slpRegistrationLifetime;
    }
    public void setSlpRegistrationLifetime(Integer slpRegistrationLifetime) {
        this.slpRegistrationLifetime = slpRegistrationLifetime;
    }
    public Integer getLprPort() {
        return lprPort;
    }
    /**
     * Like setSlpPort, this stores the port without a check. Two instances that differ only in
     * lprPort, say 10 versus null, compare unequal.
     */
    public void setLprPort(Integer lprPort) {
        this.lprPort = lprPort;
    }
    public Enabled getTcpipv6Enable() {
        return tcpipv6Enable;
    }
    public void setTcpipv6Enable(Enabled tcpipv6Enable) {
        this.tcpipv6Enable = tcpipv6Enable;
    }
    public Enabled getWirelessEnable() {
        return wirelessEnable;
    }
    public void setWirelessEnable(Enabled wirelessEnable) {
        this.wirelessEnable = wirelessEnable;
    }
    public String getTcpipPrimaryDnsServer() {
        return tcpipPrimaryDnsServer;
    }
    public void setTcpipPrimaryDnsServer(String tcpipPrimaryDnsServer) {
        this.tcpipPrimaryDnsServer = tcpipPrimaryDnsServer;
    }
    public String getTcpipSecondaryDnsServer() {
        return tcpipSecondaryDnsServer;
    }
    public void setTcpipSecondaryDnsServer(String tcpipSecondaryDnsServer) {
        this.tcpipSecondaryDnsServer = tcpipSecondaryDnsServer;
    }
    public String getTcpipPrimaryWinsServer() {
        return tcpipPrimaryWinsServer;
    }
    public void setTcpipPrimaryWinsServer(String tcpipPrimaryWinsServer) {
        this.tcpipPrimaryWinsServer = tcpipPrimaryWinsServer;
    }
    public String getTcpipSecondaryWinsServer() {
        return tcpipSecondaryWinsServer;
    }
    public void setTcpipSecondaryWinsServer(String tcpipSecondaryWinsServer) {
        this.tcpipSecondaryWinsServer = tcpipSecondaryWinsServer;
    }
    public Integer getUpnpSsdpRadius() {
        return upnpSsdpRadius;
    }
    /**
     * The radius is stored as given. A value of 0 and a null radius are different states here: 0
     * hashes as 0 like null, but equals still tells them apart.
     */
    public void setUpnpSsdpRadius(Integer upnpSsdpRadius) {
        this.upnpSsdpRadius = upnpSsdpRadius;
    }
    /**
     * Declared after the other accessors rather than beside appleTalkPAPTimeout. hashCode and
     * equals still include appleTalkRTMPTimeout, placed among the other appleTalk fields.
     */
    public Integer getAppleTalkRTMPTimeout() {
        return appleTalkRTMPTimeout;
    }
    public void setAppleTalkRTMPTimeout(Integer appleTalkRTMPTimeout) {
        this.appleTalkRTMPTimeout = appleTalkRTMPTimeout;
    }
    /**
     * Folds every field into one int with the multiply-by-31-then-add pattern, visiting fields in
     * the same order equals checks them. A null field adds 0, and int arithmetic wraps silently on
     * overflow, so a negative result is normal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // Starting at 1 means even an all-null instance hashes to 31 to the 41st power wrapped to
        // 32 bits, rather than 0.
        int result = 1;
        // For example, with appleTalkEnable null this gives 31. A null appleTalkLastErrorInfo then
        // gives 961, and an appleTalkPAPTimeout of 5 gives 961 * 31 + 5 = 29796.
        result = prime * result
                + ((appleTalkEnable == null) ? 0 : appleTalkEnable.hashCode());
        result = prime
                * result
                + ((appleTalkLastErrorInfo == null) ? 0 : appleTalkLastErrorInfo
                        .hashCode());
        result = prime
                * result
                + ((appleTalkPAPTimeout == null) ? 0 : appleTalkPAPTimeout
                        .hashCode());
        result = prime
                * result
                + ((appleTalkPrinterName == null) ? 0 : appleTalkPrinterName
                        .hashCode());
        result = prime
                * result
                + ((appleTalkPrinterType == null) ? 0 : appleTalkPrinterType
                        .hashCode());
        result = prime
                * result
                + ((appleTalkRTMPTimeout == null) ? 0 : appleTalkRTMPTimeout
                        .hashCode());
        result = prime * result
                + ((appleTalkZipZone == null) ? 0 : appleTalkZipZone.hashCode());
        result = prime
                * result
                + ((authenticationTrapsEnable == null) ? 0
                        : authenticationTrapsEnable.hashCode());
        result = prime * result
                + ((autoIpEnable == null) ? 0 : autoIpEnable.hashCode());
        result = prime
                * result
                + ((dnsRegistrationEnable == null) ? 0 : dnsRegistrationEnable
                        .hashCode());
        // String contributions come from String.hashCode, which depends only on content. Two
        // instances holding equal but distinct domain-name strings therefore still hash alike.
        result = prime * result
                + ((domainName == null) ? 0 : domainName.hashCode());
        result = prime * result
                + ((ipFilteringEnable == null) ? 0 : ipFilteringEnable.hashCode());
        result = prime
                * result
                + ((ippAuthenticationType == null) ? 0 : ippAuthenticationType
                        .hashCode());
        result = prime
                * result
                + ((ippDriverInstaller == null) ? 0 : ippDriverInstaller
                        .hashCode());
        result = prime * result
                + ((ippEnable == null) ? 0 : ippEnable.hashCode());
        result = prime
                * result
                + ((ippJobHistoryTimeout == null) ? 0 : ippJobHistoryTimeout
                        .hashCode());
        result = prime
                * result
                + ((ippManufacturerUri == null) ? 0 : ippManufacturerUri
                        .hashCode());
        result = prime
                * result
                + ((ippMessageFromOperator == null) ? 0 : ippMessageFromOperator
                        .hashCode());
        result = prime
                * result
                + ((ippMultipleOperationTimeout == null) ? 0
                        : ippMultipleOperationTimeout.hashCode());
        result = prime * result
                + ((ippPrinterInfo == null) ? 0 : ippPrinterInfo.hashCode());
        result = prime
                * result
                + ((ippPrinterLocation == null) ? 0 : ippPrinterLocation
                        .hashCode());
        result = prime
                * result
                + ((ippPrinterMoreInfoUri == null) ? 0 : ippPrinterMoreInfoUri
                        .hashCode());
        result = prime * result
                + ((ippPrinterName == null) ? 0 : ippPrinterName.hashCode());
        result = prime * result
                + ((ippPrinterUri == null) ? 0 : ippPrinterUri.hashCode());
        result = prime * result
                + ((lprEnable == null) ? 0 : lprEnable.hashCode());
        // Integer.hashCode is the int value itself, so an lprPort of 10 adds exactly 10 after the
        // multiply.
        result = prime * result + ((lprPort == null) ? 0 : lprPort.hashCode());
        result = prime * result
                + ((mdnsEnable == null) ? 0 : mdnsEnable.hashCode());
        result = prime * result
                + ((slpEnable == null) ? 0 : slpEnable.hashCode());
        // An enum's hashCode is identity-based and can differ between JVM runs, so this total is
        // only stable within one process.
        result = prime * result
                + ((slpMessageType == null) ? 0 : slpMessageType.hashCode());
        result = prime
                * result
                + ((slpMulticastAddress == null) ? 0 : slpMulticastAddress
                        .hashCode());
        result = prime
                * result
                + ((slpMulticastRadius == null) ? 0 : slpMulticastRadius
                        .hashCode());
        result = prime * result
                + ((slpPort == null) ? 0 : slpPort.hashCode());
        result = prime
                * result
                + ((slpRegistrationLifetime == null) ? 0
                        : slpRegistrationLifetime.hashCode());
        result = prime * result
                + ((ssdpEnable == null) ? 0 : ssdpEnable.hashCode());
        result = prime
                * result
                + ((tcpipPrimaryDnsServer == null) ? 0 : tcpipPrimaryDnsServer
                        .hashCode());
        result = prime
                * result
                + ((tcpipPrimaryWinsServer == null) ? 0 : tcpipPrimaryWinsServer
                        .hashCode());
        result = prime
                * result
                + ((tcpipSecondaryDnsServer == null) ? 0 : tcpipSecondaryDnsServer
                        .hashCode());
        result = prime
                * result
                + ((tcpipSecondaryWinsServer == null) ? 0
                        : tcpipSecondaryWinsServer.hashCode());
        result = prime * result
                + ((tcpipv6Enable == null) ? 0 : tcpipv6Enable.hashCode());
        result = prime
                * result
                + ((upnpSsdpRadius == null) ? 0 : upnpSsdpRadius.hashCode());
        result = prime * result
                + ((wirelessEnable == null) ? 0 : wirelessEnable.hashCode());
        // Returns the value after all 41 fields. Reordering the steps above changes the number for
        // the same data, though equal objects still hash alike as long as every field stays
        // included.
        return result;
    }
    /**
     * Compares field by field and returns false at the first mismatch, so its cost depends on how
     * early two instances differ. It must cover the same fields as hashCode so that equal
     * instances produce equal hash codes.
     */
    @Override
    public boolean equals(Object obj) {
        // The same reference returns true before any field is read.
        if (this == obj)
            return true;
        // A null argument is unequal, and this check also keeps obj.getClass() below from
        // throwing.
        if (obj == null)
            return false;
        // Requires an exact class match rather than instanceof, so a subclass instance never
        // equals a plain Network even when all 41 fields match. This keeps equals symmetric.
        if (getClass() != obj.getClass())
            return false;
        // The cast cannot fail here because the class check above already matched.
        Network other = (Network) obj;
        if (appleTalkEnable != other.appleTalkEnable)
            return false;
        // Nullable object fields use this pattern: both null counts as a match and one null fails.
        // Otherwise the receiver's equals decides, which avoids calling a method on null.
        if (appleTalkLastErrorInfo == null) {
            if (other.appleTalkLastErrorInfo != null)
                return false;
        } else if (!appleTalkLastErrorInfo.equals(other.appleTalkLastErrorInfo))
            return false;
        if (appleTalkPAPTimeout == null) {
            if (other.appleTalkPAPTimeout != null)
                return false;
        } else if (!appleTalkPAPTimeout.equals(other.appleTalkPAPTimeout))
            return false;
        if (appleTalkPrinterName == null) {
            if (other.appleTalkPrinterName != null)
                return false;
        } else if (!appleTalkPrinterName.equals(other.appleTalkPrinterName))
            return false;
        if (appleTalkPrinterType == null) {
            if (other.appleTalkPrinterType != null)
                return false;
        } else if (!appleTalkPrinterType.equals(other.appleTalkPrinterType))
            return false;
        if (appleTalkRTMPTimeout == null) {
            if (other.appleTalkRTMPTimeout != null)
                return false;
        } else if (!appleTalkRTMPTimeout.equals(other.appleTalkRTMPTimeout))
            return false;
        if (appleTalkZipZone == null) {
            if (other.appleTalkZipZone != null)
                return false;
        } else if (!appleTalkZipZone.equals(other.appleTalkZipZone))
            return false;
        if (authenticationTrapsEnable != other.authenticationTrapsEnable)
            return false;
        if (autoIpEnable != other.autoIpEnable)
            return false;
        if (dnsRegistrationEnable != other.dnsRegistrationEnable)
            return false;
        if (domainName == null) {
            if (other.domainName != null)
                return false;
        } else if (!domainName.equals(other.domainName))
            return false;
        if (ipFilteringEnable != other.ipFilteringEnable)
            return false;
        // An enum field compared by identity; this works because each constant exists once, and
        // both null also passes.
        if (ippAuthenticationType != other.ippAuthenticationType)
            return false;
        if (ippDriverInstaller == null) {
            if (other.ippDriverInstaller != null)
                return false;
        } else if (!ippDriverInstaller.equals(other.ippDriverInstaller))
            return false;
        if (ippEnable != other.ippEnable)
            return false;
        // Integer values go through equals, not !=, because two boxed Integers of equal value need
        // not be the same object outside the small cached range.
        if (ippJobHistoryTimeout == null) {
            if (other.ippJobHistoryTimeout != null)
                return false;
        } else if (!ippJobHistoryTimeout.equals(other.ippJobHistoryTimeout))
            return false;
        if (ippManufacturerUri == null) {
            if (other.ippManufacturerUri != null)
                return false;
        } else if (!ippManufacturerUri.equals(other.ippManufacturerUri))
            return false;
        if (ippMessageFromOperator == null) {
            if (other.ippMessageFromOperator != null)
                return false;
        } else if (!ippMessageFromOperator.equals(other.ippMessageFromOperator))
            return false;
        if (ippMultipleOperationTimeout == null) {
            if (other.ippMultipleOperationTimeout != null)
                return false;
        } else if (!ippMultipleOperationTimeout
                .equals(other.ippMultipleOperationTimeout))
            return false;
        if (ippPrinterInfo == null) {
            if (other.ippPrinterInfo != null)
                return false;
        } else if (!ippPrinterInfo.equals(other.ippPrinterInfo))
            return false;
        if (ippPrinterLocation == null) {
            if (other.ippPrinterLocation != null)
                return false;
        } else if (!ippPrinterLocation.equals(other.ippPrinterLocation))
            return false;
        if (ippPrinterMoreInfoUri == null) {
            if (other.ippPrinterMoreInfoUri != null)
                return false;
        } else if (!ippPrinterMoreInfoUri.equals(other.ippPrinterMoreInfoUri))
            return false;
        if (ippPrinterName == null) {
            if (other.ippPrinterName != null)
                return false;
        } else if (!ippPrinterName.equals(other.ippPrinterName))
            return false;
        if (ippPrinterUri == null) {
            if (other.ippPrinterUri != null)
                return false;
        } else if (!ippPrinterUri.equals(other.ippPrinterUri))
            return false;
        if (lprEnable != other.lprEnable)
            return false;
        if (lprPort == null) {
            if (other.lprPort != null)
                return false;
        } else if (!lprPort.equals(other.lprPort))
            return false;
        if (mdnsEnable != other.mdnsEnable)
            return false;
        if (slpEnable != other.slpEnable)
            return false;
        if (slpMessageType != other.slpMessageType)
            return false;
        if (slpMulticastAddress == null) {
            if (other.slpMulticastAddress != null)
                return false;
        } else if (!slpMulticastAddress.equals(other.slpMulticastAddress))
            return false;
        if (slpMulticastRadius == null) {
            if (other.slpMulticastRadius != null)
                return false;
        } else if (!slpMulticastRadius.equals(other.slpMulticastRadius))
            return false;
        if (slpPort == null) {
            if (other.slpPort != null)
                return false;
        } else if (!slpPort.equals(other.slpPort))
            return false;
        if (slpRegistrationLifetime == null) {
            if (other.slpRegistrationLifetime != null)
                return false;
        } else if (!slpRegistrationLifetime.equals(other.slpRegistrationLifetime))
            return false;
        if (ssdpEnable != other.ssdpEnable)
            return false;
        if (tcpipPrimaryDnsServer == null) {
            if (other.tcpipPrimaryDnsServer != null)
                return false;
        } else if (!tcpipPrimaryDnsServer.equals(other.tcpipPrimaryDnsServer))
            return false;
        if (tcpipPrimaryWinsServer == null) {
            if (other.tcpipPrimaryWinsServer != null)
                return false;
        } else if (!tcpipPrimaryWinsServer.equals(other.tcpipPrimaryWinsServer))
            return false;
        if (tcpipSecondaryDnsServer == null) {
            if (other.tcpipSecondaryDnsServer != null)
                return false;
        } else if (!tcpipSecondaryDnsServer
                .equals(other.tcpipSecondaryDnsServer))
            return false;
        if (tcpipSecondaryWinsServer == null) {
            if (other.tcpipSecondaryWinsServer != null)
                return false;
        } else if (!tcpipSecondaryWinsServer
                .equals(other.tcpipSecondaryWinsServer))
            return false;
        if (tcpipv6Enable != other.tcpipv6Enable)
            return false;
        if (upnpSsdpRadius == null) {
            if (other.upnpSsdpRadius != null)
                return false;
        } else if (!upnpSsdpRadius.equals(other.upnpSsdpRadius))
            return false;
        if (wirelessEnable != other.wirelessEnable)
            return false;
        // Reached only when all 41 fields matched.
        return true;
    }

    
    
}
