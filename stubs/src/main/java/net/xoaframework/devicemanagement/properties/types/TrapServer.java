/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.TrapServer (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class TrapServer implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Integer index;
    private final EnabledEnum enableServer;
    private final String address;
    private final String communityName;
    private final Integer port;

    public TrapServer(Integer index, EnabledEnum enableServer, String address, String communityName, Integer port) {
        this.index = index;
        this.enableServer = enableServer;
        this.address = address;
        this.communityName = communityName;
        this.port = port;
    }

    public Integer getIndex() {
        return index;
    }

    public EnabledEnum getEnableServer() {
        return enableServer;
    }

    public String getAddress() {
        return address;
    }

    public String getCommunityName() {
        return communityName;
    }

    public Integer getPort() {
        return port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TrapServer that = (TrapServer) o;
        return eq(index, that.index)
                && eq(enableServer, that.enableServer)
                && eq(address, that.address)
                && eq(communityName, that.communityName)
                && eq(port, that.port);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {index, enableServer, address, communityName, port});
    }

    @Override
    public String toString() {
        return "TrapServer[" + index + ", " + enableServer + ", " + address + ", " + communityName + ", " + port + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
