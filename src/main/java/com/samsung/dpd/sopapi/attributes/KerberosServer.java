/*
 * Groups a realm with a primary server address and port and up to three alternative address and
 * port pairs, all mutable and nullable. equals, hashCode and toString each treat all nine fields
 * as the object's value, so a new field has to be added to the three in the same order.
 * Alternatives are separate fields rather than a list, so slot position matters: the same address
 * in the first slot and in the second slot makes two unequal objects.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class KerberosServer {

    /**
     * Each port is paired by name with the URI of the same rank; nothing here requires a port to
     * be set only when its URI is set.
     */
    private Integer firstAlternativePort;
    private String firstAlternativeUri;
    private Integer port;
    private String realm;
    private Integer secondAlternativePort;
    private String secondAlternativeUri;
    private Integer thirdAlternativePort;
    private String thirdAlternativeUri;
    private String uri;

    public Integer getFirstAlternativePort() {
        return firstAlternativePort;
    }

    public void setFirstAlternativePort(Integer firstAlternativePort) {
        this.firstAlternativePort = firstAlternativePort;
    }

    public String getFirstAlternativeUri() {
        return firstAlternativeUri;
    }

    public void setFirstAlternativeUri(String firstAlternativeUri) {
        this.firstAlternativeUri = firstAlternativeUri;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public Integer getSecondAlternativePort() {
        return secondAlternativePort;
    }

    public void setSecondAlternativePort(Integer secondAlternativePort) {
        this.secondAlternativePort = secondAlternativePort;
    }

    public String getSecondAlternativeUri() {
        return secondAlternativeUri;
    }

    public void setSecondAlternativeUri(String secondAlternativeUri) {
        this.secondAlternativeUri = secondAlternativeUri;
    }

    public Integer getThirdAlternativePort() {
        return thirdAlternativePort;
    }

    public void setThirdAlternativePort(Integer thirdAlternativePort) {
        this.thirdAlternativePort = thirdAlternativePort;
    }

    public String getThirdAlternativeUri() {
        return thirdAlternativeUri;
    }

    public void setThirdAlternativeUri(String thirdAlternativeUri) {
        this.thirdAlternativeUri = thirdAlternativeUri;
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
        KerberosServer that = (KerberosServer) o;
        // The order interleaves the alternatives with the primary port and realm; it affects only
        // how early a mismatch returns, not the result.
        return eq(firstAlternativePort, that.firstAlternativePort)
                && eq(firstAlternativeUri, that.firstAlternativeUri)
                && eq(port, that.port)
                && eq(realm, that.realm)
                && eq(secondAlternativePort, that.secondAlternativePort)
                && eq(secondAlternativeUri, that.secondAlternativeUri)
                && eq(thirdAlternativePort, that.thirdAlternativePort)
                && eq(thirdAlternativeUri, that.thirdAlternativeUri)
                && eq(uri, that.uri);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // All nine fields are String or Integer, whose hashes depend only on content, so for equal
        // contents this value is the same in every JVM run.
        result = 31 * result + (firstAlternativePort != null ? firstAlternativePort.hashCode() : 0);
        result = 31 * result + (firstAlternativeUri != null ? firstAlternativeUri.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        result = 31 * result + (realm != null ? realm.hashCode() : 0);
        result = 31 * result + (secondAlternativePort != null ? secondAlternativePort.hashCode() : 0);
        result = 31 * result + (secondAlternativeUri != null ? secondAlternativeUri.hashCode() : 0);
        result = 31 * result + (thirdAlternativePort != null ? thirdAlternativePort.hashCode() : 0);
        result = 31 * result + (thirdAlternativeUri != null ? thirdAlternativeUri.hashCode() : 0);
        // uri is folded last, so with only uri set the hash is exactly uri.hashCode(); with only
        // firstAlternativePort = 88 set it would be 88 * 31^8, wrapped to int.
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints in field declaration order, which puts port between the first alternative pair
        // and realm rather than next to uri.
        return "KerberosServer{" +
                "firstAlternativePort=" + firstAlternativePort +
                ", firstAlternativeUri=" + firstAlternativeUri +
                ", port=" + port +
                ", realm=" + realm +
                ", secondAlternativePort=" + secondAlternativePort +
                ", secondAlternativeUri=" + secondAlternativeUri +
                ", thirdAlternativePort=" + thirdAlternativePort +
                ", thirdAlternativeUri=" + thirdAlternativeUri +
                ", uri=" + uri +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
