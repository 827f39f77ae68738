/*
 * Collects the local-account entries of a usage response as a repeated LocalUser element list,
 * each entry carrying a login and its counters.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "localUser"
})
@XmlRootElement(name = "Local")
public class Local {

    @XmlElement(name = "LocalUser")
    protected List<LocalUser> localUser;

    // Never returns null: the list is built on the first call and kept, and callers append entries
    // to it because there is no setter.
    public List<LocalUser> getLocalUser() {
        if (localUser == null) {
            localUser = new ArrayList<LocalUser>();
        }
        return this.localUser;
    }

}
