/*
 * Serializable holder for one row of a role list, with plain getters and setters and no checks, so
 * each getter returns whatever was last set.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.io.Serializable;

/** A row of a role list: the role's id, name, description and whether it is the root (all permissions) role. */
public class RoleInfo implements Serializable {

    /**
     * Fixed serial version, so serialized rows stay readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed, so id and managedDomainResourceId stay null until set, while the primitive root
     * starts as false.
     */
    private Long id;
    private String name;
    private String description;
    private boolean root;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }
}
