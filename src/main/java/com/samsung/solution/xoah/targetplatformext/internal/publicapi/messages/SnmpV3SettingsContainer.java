package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages;

/**
 * This class represents the set of SNMPv3 settings
 */
public class SnmpV3SettingsContainer {

    // SNMPv3 user name
    private String snmpV3UserName;

    // SNMPv3 context name
    private String snmpV3ContextName;

    // SNMPv3 authentication password
    private String snmpV3AuthPassword;

    // SNMPv3 private password
    private String snmpV3PrivPassword;

    // SNMPv3 authentication protocol
    private SnmpAuthProtocol snmpV3AuthProtocol;

    // SNMPv3 private protocol
    private SnmpPrivProtocol snmpV3PrivProtocol;

    /**
     * @brief Creates new instance of SnmpV3SettingsContainer class
     */
    public SnmpV3SettingsContainer() {}

    /**
     * @brief Creates new instance of SnmpV3SettingsContainer class
     * @param[in] snmpV3UserName String value of SNMPv3 user name
     * @param[in] snmpV3ContextName String value of SNMPv3 context name
     * @param[in] snmpV3AuthPassword String value of SNMPv3 authentication password
     * @param[in] snmpV3PrivPassword String value of SNMPv3 private password
     * @param[in] snmpV3AuthProtocol item of SnmpAuthProtocol enum that defines SNMPv3 authentication protocol
     * @param[in] snmpV3PrivProtocol item of SnmpPrivProtocol enum that defines SNMPv3 private protocol
     */
    public SnmpV3SettingsContainer(String snmpV3UserName, String snmpV3ContextName,
            String snmpV3AuthPassword, String snmpV3PrivPassword, SnmpAuthProtocol snmpV3AuthProtocol,
            SnmpPrivProtocol snmpV3PrivProtocol)
    {
        // Values are stored as given, with no null or empty check; any field may be null, and the
        // no-argument constructor leaves all six null.
        this.snmpV3UserName = snmpV3UserName;
        this.snmpV3ContextName = snmpV3ContextName;
        // The password strings are kept as plain references, so the caller and this object share
        // the same values.
        this.snmpV3AuthPassword = snmpV3AuthPassword;
        this.snmpV3PrivPassword = snmpV3PrivPassword;
        this.snmpV3AuthProtocol = snmpV3AuthProtocol;
        this.snmpV3PrivProtocol = snmpV3PrivProtocol;
    }

    /**
     * Performs action of setting SNMPv3 user name
     * @param[in] snmpV3UserName is a String value of SNMPv3 user name
     */
    public void setSnmpV3UserName(String snmpV3UserName) {
        // Each setter replaces one field only; no check ties the protocol fields to the matching
        // passwords.
        this.snmpV3UserName = snmpV3UserName;
    }

    /**
     * Performs action of getting SNMPv3 user name
     * @return String value of SNMPv3 user name
     */
    public String getSnmpV3UserName() {
        return snmpV3UserName;
    }

    /**
     * Performs action of setting SNMPv3 context name
     * @param[in] snmpV3ContextName is a String value of SNMPv3 context name
     */
    public void setSnmpV3ContextName(String snmpV3ContextName) {
        this.snmpV3ContextName = snmpV3ContextName;
    }

    /**
     * Performs action of getting SNMPv3 context name
     * @return String value of SNMPv3 context name
     */
    public String getSnmpV3ContextName() {
        return snmpV3ContextName;
    }

    /**
     * Performs action of setting SNMPv3 authentication password
     * @param[in] snmpV3AuthPassword is a String value of SNMPv3 authentication password
     */
    public void setSnmpV3AuthPassword(String snmpV3AuthPassword) {
        this.snmpV3AuthPassword = snmpV3AuthPassword;
    }

    /**
     * Performs action of getting SNMPv3 authentication password
     * @return String value of SNMPv3 authentication password
     */
    public String getSnmpV3AuthPassword() {
        // Returns the stored reference itself, which may be null if never set.
        return snmpV3AuthPassword;
    }


    /**
     * Performs action of setting SNMPv3 private password
     * @param[in] snmpV3PrivPassword is a String value of SNMPv3 private password
     */
    public void setSnmpV3PrivPassword(String snmpV3PrivPassword) {
        this.snmpV3PrivPassword = snmpV3PrivPassword;
    }

    /**
     * Performs action of getting SNMPv3 private password
     * @return String value of SNMPv3 private password
     */
    public String getSnmpV3PrivPassword() {
        return snmpV3PrivPassword;
    }

    /**
     * Performs action of setting SNMPv3 authentication protocol
     * @param[in] snmpV3AuthProtocol is an item of SnmpAuthProtocol that defines SNMPv3 authentication protocol
     */
    public void setSnmpV3AuthProtocol(SnmpAuthProtocol snmpV3AuthProtocol) {
        // A null protocol is accepted and later returned as null by the getter.
        this.snmpV3AuthProtocol = snmpV3AuthProtocol;
    }

    /**
     * Performs action of getting SNMPv3 authentication protocol
     * @return item of SnmpAuthProtocol enum that represents SNMPv3 authentication protocol
     */
    public SnmpAuthProtocol getSnmpV3AuthProtocol() {
        return snmpV3AuthProtocol;
    }

    /**
     * Performs action of setting SNMPv3 private protocol
     * @param[in] snmpV3PrivProtocol is an item of SnmpPrivProtocol that defines SNMPv3 private protocol
     */
    public void setSnmpV3PrivProtocol(SnmpPrivProtocol snmpV3PrivProtocol) {
        this.snmpV3PrivProtocol = snmpV3PrivProtocol;
    }

    /**
     * Performs action of getting SNMPv3 private protocol
     * @return item of SnmpPrivProtocol enum that represents SNMPv3 private protocol
     */
    public SnmpPrivProtocol getSnmpV3PrivProtocol() {
        return snmpV3PrivProtocol;
    }
}
