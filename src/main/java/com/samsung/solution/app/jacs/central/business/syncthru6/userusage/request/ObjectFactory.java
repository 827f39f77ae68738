/*
 * Registry JAXB uses to build the usage-request tree; each method returns a new, empty JACRequest,
 * UserList, LocalUser or LdapUser, which callers then fill and link together.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public JACRequest createJACRequest() {
        return new JACRequest();
    }

    public UserList createUserList() {
        return new UserList();
    }

    public LocalUser createLocalUser() {
        return new LocalUser();
    }

    public LdapUser createLdapUser() {
        return new LdapUser();
    }
}
