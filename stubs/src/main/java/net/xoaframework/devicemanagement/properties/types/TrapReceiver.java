/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.TrapReceiver (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class TrapReceiver implements Serializable {

    /** Values of the Status setting. */
    public enum StatusEnum {
        Invalid,
        Valid
    }

    private static final long serialVersionUID = 1L;

    private final String address;
    private final String community;
    private final StatusEnum status;

    public TrapReceiver(String address, String community, StatusEnum status) {
        this.address = address;
        this.community = community;
        this.status = status;
    }

    public String getAddress() {
        return address;
    }

    public String getCommunity() {
        return community;
    }

    public StatusEnum getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrapReceiver that = (TrapReceiver) o;
        return eq(address, that.address)
                && eq(community, that.community)
                && eq(status, that.status);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {address, community, status});
    }

    @Override
    public String toString() {
        return "TrapReceiver[" + address + ", " + community + ", " + status + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
