/*
 * Holds a primary and an alternative server address, each a URI plus a port, together with a
 * domain, and can be built empty or copied from another instance. Equality and hashing cover all
 * five fields, so a fresh copy equals its source until a setter changes either one.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class SmbServerAuth {

    private Integer alternativePort;
    private String alternativeUri;
    private String domain;
    private Integer port;
    private String uri;

    /**
     * Must be declared because adding the copy constructor removes Java's implicit no-argument
     * constructor; without it, new SmbServerAuth() would not compile.
     */
    public SmbServerAuth() {
    }

    /**
     * Copy of another row; the values are shared, not cloned.
     */
    public SmbServerAuth(SmbServerAuth other) {
        // A null argument throws NullPointerException at this first field read, before any field
        // of the new object is set.
        this.alternativePort = other.alternativePort;
        this.alternativeUri = other.alternativeUri;
        this.domain = other.domain;
        this.port = other.port;
        this.uri = other.uri;
    }

    public Integer getAlternativePort() {
        return alternativePort;
    }

    public void setAlternativePort(Integer alternativePort) {
        this.alternativePort = alternativePort;
    }

    public String getAlternativeUri() {
        return alternativeUri;
    }

    public void setAlternativeUri(String alternativeUri) {
        this.alternativeUri = alternativeUri;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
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
        SmbServerAuth that = (SmbServerAuth) o;
        return eq(alternativePort, that.alternativePort)
                && eq(alternativeUri, that.alternativeUri)
                && eq(domain, that.domain)
                && eq(port, that.port)
                && eq(uri, that.uri);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // E.g. all fields null except port 445: 0, 0, 0, then 31*0+445 = 445, then 31*445+0 =
        // 13795 after uri.
        result = 31 * result + (alternativePort != null ? alternativePort.hashCode() : 0);
        result = 31 * result + (alternativeUri != null ? alternativeUri.hashCode() : 0);
        result = 31 * result + (domain != null ? domain.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SmbServerAuth{" +
                "alternativePort=" + alternativePort +
                ", alternativeUri=" + alternativeUri +
                ", domain=" + domain +
                ", port=" + port +
                ", uri=" + uri +
                "}";
    }

    /**
     * Two nulls are equal, a null never equals a non-null, and otherwise the first value's equals
     * decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
