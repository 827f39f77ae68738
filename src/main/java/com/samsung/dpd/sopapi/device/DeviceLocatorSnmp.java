/*
 * Adds SNMP v1/v2 details, a protocol version and read and write community names, to the host name
 * handled by DeviceLocatorNetwork. Instances are mutable through setters. Equality and hashing
 * cover host name, port, version and both community names.
 */
package com.samsung.dpd.sopapi.device;

public class DeviceLocatorSnmp extends DeviceLocatorNetwork {
    private ProtocolVersion protocolVersion;
    private String readCommunityName;
    private String writeCommunityName;

    /**
     * SNMP Version
     */
    public enum ProtocolVersion {
        /**
         * SNMP version 1
         */
        SNMP1,

        /**
         * SNMP version 2
         */
        SNMP2
    }

    /**
     * Stores the arguments without checks; equals and hashCode dereference host name, port and
     * both community names, so callers should pass non-null values.
     */
    public DeviceLocatorSnmp(final String hostName, final ProtocolVersion snmpVersion, final String readCommunity, final String writeCommunity) {
        super(hostName);
        this.protocolVersion = snmpVersion;
        this.readCommunityName = readCommunity;
        this.writeCommunityName = writeCommunity;
    }

    public ProtocolVersion getProtocolVersion() {
        return this.protocolVersion;
    }

    public void setProtocolVersion(ProtocolVersion protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public String getReadCommunityName() {
        return this.readCommunityName;
    }

    public void setReadCommunityName(String readCommunityName) {
        this.readCommunityName = readCommunityName;
    }

    public String getWriteCommunityName() {
        return this.writeCommunityName;
    }

    public void setWriteCommunityName(String writeCommunityName) {
        this.writeCommunityName = writeCommunityName;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a plain
     * DeviceLocatorSnmp. Host name, port and both community names are dereferenced and must be
     * non-null.
     */
    @Override

    public boolean  equals(final Object o) {

        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        DeviceLocatorSnmp that = (DeviceLocatorSnmp) o;

        if(!this.getHostName().equals(that.getHostName())) return false;
        if(!this.getPort().equals(that.getPort())) return false;
        if (protocolVersion != that.protocolVersion) return false;
        if (!readCommunityName.equals(that.readCommunityName)) return false;
        if (!writeCommunityName.equals(that.writeCommunityName)) return false;

        return true;

    }

    /**
     * Hashes the same five values as equals, so equal locators hash equally; protocolVersion must
     * also be non-null here.
     */
    @Override

    public int hashCode() {

        int result = protocolVersion.hashCode();
        result = 31 * result + this.getHostName().hashCode();
        result = 31 * result + this.getPort().hashCode();
        result = 31 * result + readCommunityName.hashCode();
        result = 31 * result + writeCommunityName.hashCode();

        return result;

    }
}
