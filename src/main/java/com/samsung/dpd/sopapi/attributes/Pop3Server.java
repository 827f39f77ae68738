/*
 * Holds one mail server login entry: index, address, port, user name and password. Equality and
 * hashing use all five fields, so an entry behaves as a value rather than an identity.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class Pop3Server {

    /**
     * index is part of equality, so the same server stored at two indices gives two unequal
     * entries.
     */
    private Integer index;
    private String loginName;
    private String loginPassword;
    private Integer port;
    private String uri;

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Pop3Server that = (Pop3Server) o;
        // Compares in declaration order and stops at the first mismatch.
        return eq(index, that.index)
                && eq(loginName, that.loginName)
                && eq(loginPassword, that.loginPassword)
                && eq(port, that.port)
                && eq(uri, that.uri);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Fields are only String and Integer, so the hash is fixed by content and the same in
        // every JVM run; with only port 110 set it is 110 after port, then 31 * 110 = 3410 after
        // uri.
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (loginName != null ? loginName.hashCode() : 0);
        result = 31 * result + (loginPassword != null ? loginPassword.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Pop3Server{" +
                "index=" + index +
                ", loginName=" + loginName +
                ", loginPassword=" + loginPassword +
                ", port=" + port +
                ", uri=" + uri +
                "}";
    }

    /**
     * Null-safe equality shared by equals: two nulls match, null never matches a value, and
     * otherwise a.equals(b) decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
