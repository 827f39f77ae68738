/*
 * Pairs one local login with its Counters, matching the response LdapUser shape but under a
 * LocalUser element; several of these sit in the list held by Local.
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
@XmlRootElement(name = "LocalUser")
public class LocalUser {

    // Holds one login per entry; a user reported twice appears as two separate objects, since
    // nothing merges them.
    @XmlElement(name = "Login", required = true)
    protected String login;
    // Required by the schema, but the setter accepts null and a new instance holds null until set.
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

    public void setCounters(Counters value) {
        this.counters = value;
    }

}
