/*
 * Describes one trap destination: address, port, community name and an enable value, plus four
 * separate values for which events are sent. All nine fields are nullable and independent, with no
 * check that the per-event values agree with enableServer. equals, hashCode and toString walk the
 * fields in declaration order, so a new field must be added to all three.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class TrapServer {

    private String address;
    private String communityName;
    private Enabled enableServer;
    /**
     * index is compared and hashed like any other field, so it does not act as an identity key;
     * two beans for the same index but different settings are unequal.
     */
    private Integer index;
    private Integer port;
    /**
     * The four sentFor fields are independent Enabled values, each null until it is set.
     */
    private Enabled sentForAuthFailure;
    private Enabled sentForColdStart;
    private Enabled sentForPrinterAlert;
    private Enabled sentForWarmStart;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public Enabled getEnableServer() {
        return enableServer;
    }

    public void setEnableServer(Enabled enableServer) {
        this.enableServer = enableServer;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Enabled getSentForAuthFailure() {
        return sentForAuthFailure;
    }

    public void setSentForAuthFailure(Enabled sentForAuthFailure) {
        this.sentForAuthFailure = sentForAuthFailure;
    }

    public Enabled getSentForColdStart() {
        return sentForColdStart;
    }

    public void setSentForColdStart(Enabled sentForColdStart) {
        this.sentForColdStart = sentForColdStart;
    }

    public Enabled getSentForPrinterAlert() {
        return sentForPrinterAlert;
    }

    public void setSentForPrinterAlert(Enabled sentForPrinterAlert) {
        this.sentForPrinterAlert = sentForPrinterAlert;
    }

    public Enabled getSentForWarmStart() {
        return sentForWarmStart;
    }

    public void setSentForWarmStart(Enabled sentForWarmStart) {
        this.sentForWarmStart = sentForWarmStart;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass comparison, so a subclass instance never equals a TrapServer, keeping
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        TrapServer that = (TrapServer) o;
        // The && chain stops at the first mismatching field, and null matches only null.
        return eq(address, that.address)
                && eq(communityName, that.communityName)
                && eq(enableServer, that.enableServer)
                && eq(index, that.index)
                && eq(port, that.port)
                && eq(sentForAuthFailure, that.sentForAuthFailure)
                && eq(sentForColdStart, that.sentForColdStart)
                && eq(sentForPrinterAlert, that.sentForPrinterAlert)
                && eq(sentForWarmStart, that.sentForWarmStart);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // E.g. address "a" with communityName and enableServer null gives 97, then 3007, then
        // 93217; with index 1 next, 31*93217+1 = 2889728, and the int wraps silently if later
        // steps overflow.
        result = 31 * result + (address != null ? address.hashCode() : 0);
        result = 31 * result + (communityName != null ? communityName.hashCode() : 0);
        result = 31 * result + (enableServer != null ? enableServer.hashCode() : 0);
        result = 31 * result + (index != null ? index.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        result = 31 * result + (sentForAuthFailure != null ? sentForAuthFailure.hashCode() : 0);
        result = 31 * result + (sentForColdStart != null ? sentForColdStart.hashCode() : 0);
        result = 31 * result + (sentForPrinterAlert != null ? sentForPrinterAlert.hashCode() : 0);
        result = 31 * result + (sentForWarmStart != null ? sentForWarmStart.hashCode() : 0);
        return result;
    }

    /**
     * Lists the fields in declaration order, and string concatenation prints a null field as null.
     */
    @Override
    public String toString() {
        return "TrapServer{" +
                "address=" + address +
                ", communityName=" + communityName +
                ", enableServer=" + enableServer +
                ", index=" + index +
                ", port=" + port +
                ", sentForAuthFailure=" + sentForAuthFailure +
                ", sentForColdStart=" + sentForColdStart +
                ", sentForPrinterAlert=" + sentForPrinterAlert +
                ", sentForWarmStart=" + sentForWarmStart +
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
