package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;

/** An LDAP server in the server choice of the LDAP import: id, address and managed domain. */
public class LdapServerInfoDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    /**
     * Boxed, so it may be null. ListSettingsDto.managedDomainId, by contrast, reads 0 when unset.
     */
    private Long mdId;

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

    public Long getMdId() {
        return mdId;
    }

    public void setMdId(Long mdId) {
        this.mdId = mdId;
    }
}
