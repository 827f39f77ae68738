/*
 * Holds one time-server row: address, port, index, and an authentication setting with key and
 * password. Besides the no-argument constructor it has a copy constructor, so a row can be
 * duplicated and then changed through setters without touching the source. Because equals and
 * hashCode cover all six fields, a fresh copy equals its source until either one is changed.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class NtpServer {

    private String address;
    private NtpAuthType authentication;
    private Integer index;
    private Integer key;
    private String password;
    private Integer port;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public NtpServer() {
    }

    /**
     * Copy of another row; the values are shared, not cloned.
     */
    public NtpServer(NtpServer other) {
        // Reading other's fields throws NullPointerException when other is null; since the setters
        // replace references, a later setter call on either object leaves the other unchanged.
        this.address = other.address;
        this.authentication = other.authentication;
        this.index = other.index;
        this.key = other.key;
        this.password = other.password;
        this.port = other.port;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public NtpAuthType getAuthentication() {
        return authentication;
    }

    public void setAuthentication(NtpAuthType authentication) {
        this.authentication = authentication;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getKey() {
        return key;
    }

    public void setKey(Integer key) {
        this.key = key;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NtpServer that = (NtpServer) o;
        // index takes part, so two rows with the same address under different indices are not
        // equal.
        return eq(address, that.address)
                && eq(authentication, that.authentication)
                && eq(index, that.index)
                && eq(key, that.key)
                && eq(password, that.password)
                && eq(port, that.port);
    }

    @Override
    public int hashCode() {
        int result = 0;
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (authentication != null ? authentication.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        // authentication contributes its own hashCode; the other fields are String and Integer,
        // whose hashes depend only on content.
        result = 31 * result + (key != null ? key.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NtpServer{" +
                "address=" + address +
                ", authentication=" + authentication +
                ", index=" + index +
                ", key=" + key +
                ", password=" + password +
                ", port=" + port +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
