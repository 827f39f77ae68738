package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;
import java.util.Set;

/** A permission (AA authority item) with its localized name and the names of the roles that give it. */
public class PermissionDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Null until set; neither constructor fills it.
     */
    private Set<String> roleNames;

    public PermissionDto() {
    }

    public PermissionDto(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Set<String> getRoleNames() {
        return roleNames;
    }

    public void setRoleNames(Set<String> roleNames) {
        // Stores the given reference, so later changes to that set show here.
        this.roleNames = roleNames;
    }
}
