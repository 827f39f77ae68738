/*
 * Holds the SNMPv3 user, context and security settings of a network locator, on top of the host
 * and port that the parent class keeps. equals and hashCode read host and port through the
 * parent's getters. They combine these with the six own fields through the null-tolerant helpers
 * eq and hash, so locators with the same settings act as one key in hash-based collections.
 */
package com.samsung.dpd.sopapi.device;

import com.samsung.dpd.sopapi.snmp.SnmpAuthProtocol;
import com.samsung.dpd.sopapi.snmp.SnmpPrivProtocol;

/**
 * SNMPv3 locator. Identity depends on host, port, user, context and the security settings.
 */
public class DeviceLocatorSnmp3 extends DeviceLocatorNetwork {
    private String userName;
    private String contextName;
    private SnmpAuthProtocol authProtocol;
    private String authPassword;
    private SnmpPrivProtocol privProtocol;
    private String privPassword;

    /**
     * Every setter here and in the parent changes the hash, so a locator must not be modified
     * while it is a key in a hash set or map.
     */
    public DeviceLocatorSnmp3(final String hostName) {
        super(hostName);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public SnmpAuthProtocol getAuthProtocol() {
        return authProtocol;
    }

    public void setAuthProtocol(SnmpAuthProtocol authProtocol) {
        this.authProtocol = authProtocol;
    }

    public String getAuthPassword() {
        return authPassword;
    }

    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    public SnmpPrivProtocol getPrivProtocol() {
        return privProtocol;
    }

    public void setPrivProtocol(SnmpPrivProtocol privProtocol) {
        this.privProtocol = privProtocol;
    }

    public String getPrivPassword() {
        return privPassword;
    }

    public void setPrivPassword(String privPassword) {
        this.privPassword = privPassword;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The exact class check means this locator never equals an instance of another locator
        // subclass, even one with the same host and port.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceLocatorSnmp3 that = (DeviceLocatorSnmp3) o;

        if (!eq(getHostName(), that.getHostName())) return false;
        if (!eq(getPort(), that.getPort())) return false;
        if (!eq(userName, that.userName)) return false;
        if (!eq(contextName, that.contextName)) return false;
        // Enum constants are singletons, so a reference comparison matches equals and also treats
        // two nulls as equal.
        if (authProtocol != that.authProtocol) return false;
        if (!eq(authPassword, that.authPassword)) return false;
        if (privProtocol != that.privProtocol) return false;
        return eq(privPassword, that.privPassword);
    }

    @Override
    public int hashCode() {
        // Folds the eight values that equals compares, in the same order, with the multiplier 31,
        // so equal locators always hash alike; a null value adds 0.
        int result = hash(getHostName());
        result = 31 * result + hash(getPort());
        result = 31 * result + hash(userName);
        result = 31 * result + hash(contextName);
        result = 31 * result + hash(authProtocol);
        result = 31 * result + hash(authPassword);
        result = 31 * result + hash(privProtocol);
        result = 31 * result + hash(privPassword);
        return result;
    }

    /**
     * Two nulls are equal, a null and a non-null are not, and otherwise the first value's equals
     * decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    private static int hash(Object o) {
        return o == null ? 0 : o.hashCode();
    }
}
