/*
 * Holds a repeated Login element as a list of strings, created lazily so callers never receive
 * null.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "login"
})
@XmlRootElement(name = "LdapUser")
public class LdapUser {

    @XmlElement(name = "Login")
    protected List<String> login;

    // There is no setter, so callers add names to the returned live list; an empty list marshals
    // as no Login elements at all.
    public List<String> getLogin() {
        if (login == null) {
            login = new ArrayList<String>();
        }
        return this.login;
    }

}
