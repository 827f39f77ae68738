package com.samsung.dpd.sopapi.snmp.plugin;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.OID;

/**
 * One SNMP read to perform: an OID and how to read it. Requests are map keys, so two requests
 * with the same OID and type are equal.
 */
public final class SnmpRequest {

    /**
     * How the OID is read.
     */
    public enum Type {
        /** A single GET of the exact OID. */
        GET,
        /** One GETNEXT step from the OID. */
        GET_NEXT,
        /** GETNEXT steps until the walk leaves the subtree of the OID. */
        GET_ALL
    }

    @NotNull
    private final OID oid;
    @NotNull
    private final Type type;

    public SnmpRequest(@NotNull OID oid, @NotNull Type type) {
        // Checked at runtime too, because equals and hashCode dereference both fields.
        if (oid == null || type == null) {
            throw new IllegalArgumentException("oid and type are required");
        }
        this.oid = oid;
        this.type = type;
    }

    @NotNull
    public OID getOid() {
        return oid;
    }

    @NotNull
    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SnmpRequest that = (SnmpRequest) o;
        // Both OID and type must match, so a GET and a GET_ALL of one OID are distinct keys.
        return oid.equals(that.oid) && type == that.type;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal requests share a map slot.
        return 31 * oid.hashCode() + type.hashCode();
    }

    @Override
    public String toString() {
        return type + " " + oid;
    }
}
