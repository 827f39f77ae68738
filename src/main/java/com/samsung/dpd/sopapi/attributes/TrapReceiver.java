/*
 * Pairs a destination address and a community string with a VALID or INVALID status, and compares
 * and hashes beans by all three values. Status is a nested enum with no other members.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * One trap destination of the device.
 */
public class TrapReceiver {

    /**
     * The ordinals are VALID 0 and INVALID 1; the status field may also be null when no status has
     * been set.
     */
    public enum Status {
        VALID,
        INVALID
    }

    private String address;
    private String community;
    private Status status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunity() {
        return community;
    }

    public void setCommunity(String community) {
        this.community = community;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass comparison, so a subclass instance never equals a TrapReceiver, keeping
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        TrapReceiver that = (TrapReceiver) o;
        return eq(address, that.address)
                && eq(community, that.community)
                && eq(status, that.status);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // E.g. address "a" with the other fields null gives 31*0+97 = 97, then 31*97 = 3007, then
        // 31*3007 = 93217.
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (community != null ? community.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrapReceiver{" +
                "address=" + address +
                ", community=" + community +
                ", status=" + status +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
