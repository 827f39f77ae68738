/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.SnmpCommunity (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

import java.io.Serializable;
import java.util.Arrays;

/** One row of a device table property: an immutable value. */
public class SnmpCommunity implements Serializable {

    /** Values of the SnmpCommunityAccessPermission setting. */
    public enum SnmpCommunityAccessPermissionEnum {
        Infom,
        None,
        ReadCreate,
        ReadOnly,
        ReadWrite,
        Trap,
        WriteOnly
    }

    private static final long serialVersionUID = 1L;

    private final EnabledEnum enabled;
    private final String name;
    private final SnmpCommunityAccessPermissionEnum accessPermission;

    public SnmpCommunity(EnabledEnum enabled, String name, SnmpCommunityAccessPermissionEnum accessPermission) {
        this.enabled = enabled;
        this.name = name;
        this.accessPermission = accessPermission;
    }

    public EnabledEnum getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public SnmpCommunityAccessPermissionEnum getAccessPermission() {
        return accessPermission;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SnmpCommunity that = (SnmpCommunity) o;
        return eq(enabled, that.enabled)
                && eq(name, that.name)
                && eq(accessPermission, that.accessPermission);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {enabled, name, accessPermission});
    }

    @Override
    public String toString() {
        return "SnmpCommunity[" + enabled + ", " + name + ", " + accessPermission + "]";
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
