/*
 * Groups the two user sources of a usage request: one LocalUser element, then one LdapUser
 * element, in propOrder order. Each holds a list of login names; this class only stores the
 * references.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "localUser",
    "ldapUser"
})
@XmlRootElement(name = "UserList")
public class UserList {

    // Required in the schema, yet the setter accepts null; an empty LocalUser instead yields the
    // element with no Login children.
    @XmlElement(name = "LocalUser", required = true)
    protected LocalUser localUser;
    @XmlElement(name = "LdapUser", required = true)
    protected LdapUser ldapUser;

    public LocalUser getLocalUser() {
        return localUser;
    }

    public void setLocalUser(LocalUser value) {
        this.localUser = value;
    }

    public LdapUser getLdapUser() {
        return ldapUser;
    }

    public void setLdapUser(LdapUser value) {
        this.ldapUser = value;
    }

}
