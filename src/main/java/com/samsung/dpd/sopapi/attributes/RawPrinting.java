/*
 * Holds a raw-printing enable value and a port, both nullable, with value-based equals and
 * hashCode so two beans with the same values compare equal. Both methods handle null fields, and
 * equals routes each field through the eq helper.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class RawPrinting {

    private Enabled enable;
    private Integer port;

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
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
        RawPrinting that = (RawPrinting) o;
        return eq(enable, that.enable)
                && eq(port, that.port);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Fields fold in declaration order with multiplier 31; e.g. enable null and port 9100 give
        // 31*0+0 = 0, then 31*0+9100 = 9100.
        result = 31 * result + (enable != null ? enable.hashCode() : 0);
        result = 31 * result + (port != null ? port.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RawPrinting{" +
                "enable=" + enable +
                ", port=" + port +
                "}";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
