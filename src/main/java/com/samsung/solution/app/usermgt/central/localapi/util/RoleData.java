package com.samsung.solution.app.usermgt.central.localapi.util;

import java.io.Serializable;

/** Data of a role to create, update or show: name, permission ids and whether it is the root role. */
public class RoleData implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * Primitive, so false unless set.
     */
    private boolean root;
    private String[] permissions;
    private Long managedDomainResourceId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    /** @return the permission ids; never null. */
    public String[] getPermissions() {
        // An unset or null field yields a new empty array. Otherwise the stored array itself is
        // returned, so a caller writing into it changes this object.
        return permissions == null ? new String[0] : permissions;
    }

    public void setPermissions(String[] permissions) {
        // Null is stored as given; getPermissions hides it from readers.
        this.permissions = permissions;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
