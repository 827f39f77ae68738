/*
 * A serializable bean for one user: profile fields, role information, device sign-in values, and
 * the LDAP server and group DNs the user came from; it only stores what its setters are given and
 * returns it from its getters, with no checks, copies or derived values.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;
import java.util.List;

/** A user as the web UI shows it (users of the database and users found on an LDAP server). */
public class UserDto implements Serializable {

    /**
     * A fixed version id, so serialized objects stay readable while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so it may be null.
     */
    private Long id;
    /**
     * The account as a string; it is a separate field from id, and neither is derived from the
     * other.
     */
    private String accountId;
    private String type;
    private String name;
    private String email;
    private String phone;
    private String address;
    private String company;
    private String department;
    private String position;
    private String description;
    private String customField1;
    private String customField2;
    private String customField3;
    /**
     * Primitive, so it reads false until set.
     */
    private boolean rolesInherited;
    /**
     * Role information already rendered as one string; this class does not build it from roles.
     */
    private String roleInfoString;
    /**
     * Device sign-in values are plain strings with no link to accountId in this class.
     */
    private String deviceAccount;
    /**
     * Not transient, so the password is written with the rest of the object when it is serialized.
     */
    private String devicePassword;
    /**
     * Boxed Long, null when no LDAP server is set.
     */
    private Long ldapServerId;
    /**
     * Distinguished names of LDAP groups; the list is stored and returned as the same object, not
     * copied.
     */
    private List<String> ldapGroupDns;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCustomField1() {
        return customField1;
    }

    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public String getCustomField2() {
        return customField2;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

    public String getCustomField3() {
        return customField3;
    }

    public void setCustomField3(String customField3) {
        this.customField3 = customField3;
    }

    public boolean isRolesInherited() {
        return rolesInherited;
    }

    public void setRolesInherited(boolean rolesInherited) {
        this.rolesInherited = rolesInherited;
    }

    public String getRoleInfoString() {
        return roleInfoString;
    }

    public void setRoleInfoString(String roleInfoString) {
        this.roleInfoString = roleInfoString;
    }

    public String getDeviceAccount() {
        return deviceAccount;
    }

    public void setDeviceAccount(String deviceAccount) {
        this.deviceAccount = deviceAccount;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public Long getLdapServerId() {
        return ldapServerId;
    }

    public void setLdapServerId(Long ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public List<String> getLdapGroupDns() {
        return ldapGroupDns;
    }

    public void setLdapGroupDns(List<String> ldapGroupDns) {
        this.ldapGroupDns = ldapGroupDns;
    }
}
