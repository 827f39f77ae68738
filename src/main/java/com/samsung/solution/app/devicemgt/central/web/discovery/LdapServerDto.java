/*
 * Pairs an LDAP server name with a numeric id; the values come from the two-argument constructor
 * or from the setters.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery;

import java.io.Serializable;

/**
 * An LDAP server that LDAP discovery can use: its address and settings id.
 */
public class LdapServerDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String serverName;
    /**
     * Boxed Integer, so a server built with the no-argument constructor has a null id, not 0.
     */
    private Integer id;

    public LdapServerDto() {
    }

    public LdapServerDto(String serverName, Integer id) {
        this.serverName = serverName;
        this.id = id;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
