/*
 * Carries the data for creating a role: its name, the managed-domain resource id and the
 * permissions, all fixed at construction.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

public class RoleData {

    private final String name;
    private final String[] permissions;
    private final Long managedDomainResourceId;

    public RoleData(Long managedDomainResourceId, String name) {
        // Omitting permissions passes null, which the full constructor turns into an empty array.
        this(managedDomainResourceId, name, null);
    }

    public RoleData(Long managedDomainResourceId, String name, String[] permissions) {
        this.managedDomainResourceId = managedDomainResourceId;
        this.name = name;
        this.permissions = permissions != null ? permissions : new String[0];
    }

    public String getName() {
        return name;
    }

    public String[] getPermissions() {
        // Cloning keeps callers from changing the stored array, though the strings themselves are
        // shared.
        return permissions.clone();
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

}
