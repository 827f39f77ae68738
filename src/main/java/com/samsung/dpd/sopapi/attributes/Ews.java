/*
 * Carries a single TLS switch for the embedded web server, with equality and hashing based on that
 * one value.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Settings of the device's embedded web server.
 */
public class Ews {

    public enum TlsCecrtificateValid {
        VALID,
        INVALID,
        NOT_SUPPORTED
    }

    private Enabled enableSecureTls;

    public Enabled getEnableSecureTls() {
        return enableSecureTls;
    }

    public void setEnableSecureTls(Enabled enableSecureTls) {
        this.enableSecureTls = enableSecureTls;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Ews that = (Ews) o;
        // Two instances are equal when both hold the same Enabled constant or both hold null.
        return eq(enableSecureTls, that.enableSecureTls);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // The result is just enableSecureTls.hashCode(), since 31 * 0 adds nothing; for an enum
        // that is an identity hash, so it is stable only within one run.
        result = 31 * result + (enableSecureTls != null ? enableSecureTls.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Ews{" +
                "enableSecureTls=" + enableSecureTls +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
