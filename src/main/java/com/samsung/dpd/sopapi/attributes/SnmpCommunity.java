/*
 * Holds a community name with its access permission and enable value, and compares and hashes
 * beans by all three values. Two beans with the same name but a different permission or enable
 * state are therefore not equal.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Device attribute bean filled from SNMP by the property map; one bean per table row.
 */
public class SnmpCommunity {

    private SnmpCommunityAccessPermission accessPermission;
    private Enabled enabled;
    private String name;

    public SnmpCommunityAccessPermission getAccessPermission() {
        return accessPermission;
    }

    public void setAccessPermission(SnmpCommunityAccessPermission accessPermission) {
        this.accessPermission = accessPermission;
    }

    public Enabled getEnabled() {
        return enabled;
    }

    public void setEnabled(Enabled enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass comparison, so a subclass instance never equals an SnmpCommunity, keeping
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        SnmpCommunity that = (SnmpCommunity) o;
        return eq(accessPermission, that.accessPermission)
                && eq(enabled, that.enabled)
                && eq(name, that.name);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // E.g. accessPermission null, enabled null and name "a" give 0, then 0, then
        // 31*0+"a".hashCode() = 97.
        result = 31 * result + (accessPermission != null ? accessPermission.hashCode() : 0);
        result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SnmpCommunity{" +
                "accessPermission=" + accessPermission +
                ", enabled=" + enabled +
                ", name=" + name +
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
