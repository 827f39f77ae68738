/* Stand-in for the platform API type net.xoaframework.devicemanagement.types.IpRange (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.types;

import java.io.Serializable;

/** A range of IPv4 addresses, both ends included. */
public class IpRange implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String fromAddress;

    private final String toAddress;

    public IpRange(String fromAddress, String toAddress) {
        if (fromAddress == null || toAddress == null) {
            throw new IllegalArgumentException("Both ends of the range are required");
        }
        this.fromAddress = fromAddress.trim();
        this.toAddress = toAddress.trim();
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public String getToAddress() {
        return toAddress;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IpRange)) {
            return false;
        }
        IpRange other = (IpRange) obj;
        return fromAddress.equals(other.fromAddress) && toAddress.equals(other.toAddress);
    }

    @Override
    public int hashCode() {
        return 31 * fromAddress.hashCode() + toAddress.hashCode();
    }

    @Override
    public String toString() {
        return fromAddress + "-" + toAddress;
    }
}
