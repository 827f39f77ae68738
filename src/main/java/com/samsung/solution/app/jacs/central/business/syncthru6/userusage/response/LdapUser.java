/*
 * Pairs one LDAP login with its counters; unlike the request-side LdapUser, which lists many
 * logins, this holds exactly one Login string followed by one Counters element.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "login",
    "counters"
})
@XmlRootElement(name = "LdapUser")
public class LdapUser {

    @XmlElement(name = "Login", required = true)
    protected String login;
    @XmlElement(name = "Counters", required = true)
    protected Counters counters;

    public String getLogin() {
        return login;
    }

    public void setLogin(String value) {
        this.login = value;
    }

    public Counters getCounters() {
        return counters;
    }

    // Stores the reference as given, so later changes to that Counters object show up in this
    // user.
    public void setCounters(Counters value) {
        this.counters = value;
    }

}
