/*
 * Registry JAXB uses to create the classes of the usage-response tree, from JACResponse down
 * through UsageRecords, Local, LDAP, the user entries, Counters and Counter. Each method only
 * calls the no-argument constructor, so returned objects have all fields unset and their lists are
 * created on first access.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public Counter createCounter() {
        return new Counter();
    }

    public LdapUser createLdapUser() {
        return new LdapUser();
    }

    public Counters createCounters() {
        return new Counters();
    }

    public LDAP createLDAP() {
        return new LDAP();
    }

    public JACResponse createJACResponse() {
        return new JACResponse();
    }

    public UsageRecords createUsageRecords() {
        return new UsageRecords();
    }

    public Local createLocal() {
        return new Local();
    }

    public LocalUser createLocalUser() {
        return new LocalUser();
    }
}
