/*
 * Binds the JACRequest root element for a usage query, whose single required UserList child
 * carries the local and LDAP login lists.
 */
package com.samsung.solution.app.jacs.central.business.syncthru6.userusage.request;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "userList"
})
@XmlRootElement(name = "JACRequest")
public class JACRequest {

    // Keeps the caller's UserList reference as given, with no copy, and accepts null.
    @XmlElement(name = "UserList", required = true)
    protected UserList userList;

    public UserList getUserList() {
        return userList;
    }

    public void setUserList(UserList value) {
        this.userList = value;
    }

}
