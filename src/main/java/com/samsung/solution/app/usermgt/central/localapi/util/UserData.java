/*
 * Carries one user's fields to the code that creates or updates users. It is filled either through
 * the setters after the no-argument constructor, or by one of two copy constructors that turn a
 * stored LDAP user or an LDAP directory entry into LDAP-type data. Both copy constructors set
 * userType to LdapUser.TYPE_ID and leave the password, device account and device password fields
 * null. The LDAP server settings are transient, so serialization does not keep them.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUserTemplate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.ILdapServerSettings;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Data of a user to create or update, as the web UI, the batch import and the LDAP import send it.
 * A field left null is not changed on update.
 */
public class UserData implements Serializable {

    /**
     * Explicit serial version; changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -5390129384523471187L;

    /** Type id of the user: LocalUser.TYPE_ID, LdapUser.TYPE_ID or CustomUser.TYPE_ID. */
    private String userType;
    private String accountId;
    /** Clear text password of a local user; only used to compute the hash. */
    private String localUserPassword;
    /**
     * Both ids are boxed so they can stay null, which the class comment reads as leave unchanged
     * on update; the template constructor leaves both null.
     */
    private Long managedDomainResourceId;
    private Long groupId;

    /**
     * Profile fields mirror the user's own fields one to one; the LdapUser constructor copies each
     * of them, the template constructor only name and email.
     */
    private String userName;
    private String userEmail;
    private String userPhone;
    private String userAddress;
    private String userCompany;
    private String userDepartment;
    private String userPosition;
    private String userDescription;
    private String userCustomField1;
    private String userCustomField2;
    private String userCustomField3;

    /**
     * Device login fields are set only through the setters; neither copy constructor fills them
     * and toString leaves them out.
     */
    private String userDeviceAccount;
    private String userDevicePassword;

    private Long ldapServerId;
    /** Domain name of a domain (LDAP) user, used to find its LDAP server when no id is given. */
    private String domainUserDomainName;
    private String ldapUserIdField;
    private String ldapUserSearchBaseDn;
    /**
     * Null and empty are distinct states: null means the LdapUser had no group collection, empty
     * means it had groups but none with a DN.
     */
    private List<String> ldapGroupDns;
    /**
     * Transient, so a deserialized copy holds null here.
     */
    private transient ILdapServerSettings ldapServerSettings;

    /** Extension data: owner application id to its property values. */
    private Map<String, Map<String, String>> custom;

    /** Line of the import file this user came from, for error reports. */
    private Long line;

    /**
     * Leaves every field null for the setters to fill.
     */
    public UserData() {
    }

    /** Copies an imported LDAP user, with the DNs of its LDAP groups. */
    public UserData(LdapUser ldapUser) {
        // The type is fixed to LDAP whatever the source holds, since only an LdapUser reaches this
        // constructor.
        this.userType = LdapUser.TYPE_ID;
        this.accountId = ldapUser.getAccountId();
        this.managedDomainResourceId = ldapUser.getManagedDomainResourceId();
        this.groupId = ldapUser.getGroupId();
        this.userName = ldapUser.getName();
        this.userEmail = ldapUser.getEmail();
        this.userPhone = ldapUser.getPhone();
        this.userAddress = ldapUser.getAddress();
        this.userCompany = ldapUser.getCompany();
        this.userDepartment = ldapUser.getDepartment();
        this.userPosition = ldapUser.getPosition();
        this.userDescription = ldapUser.getDescription();
        this.userCustomField1 = ldapUser.getCustomField1();
        this.userCustomField2 = ldapUser.getCustomField2();
        this.userCustomField3 = ldapUser.getCustomField3();
        // Keeps the stored user's LDAP server id, id attribute and search base, which the template
        // constructor does not set.
        this.ldapServerId = ldapUser.getLdapServerId();
        this.ldapUserIdField = ldapUser.getIdAttributeName();
        this.ldapUserSearchBaseDn = ldapUser.getUserSearchBaseDn();
        // Without a group collection the list stays null; with one, a new list is built even if no
        // group has a DN, giving an empty list.
        if (ldapUser.getLdapGroups() != null) {
            this.ldapGroupDns = new ArrayList<String>();
            for (LdapGroup group : ldapUser.getLdapGroups()) {
                // Groups without a DN are skipped, so the list can be shorter than the group
                // collection: three groups with one null DN give two entries.
                if (group.getDn() != null) {
                    this.ldapGroupDns.add(group.getDn());
                }
            }
        }
    }

    /** Copies a user found on an LDAP server. */
    public UserData(LdapUserTemplate template) {
        // Also LDAP type; only account, name, email, server id and group DNs are copied, so
        // managed domain and group id stay null.
        this.userType = LdapUser.TYPE_ID;
        this.accountId = template.getAccountId();
        this.userName = template.getName();
        this.userEmail = template.getEmail();
        this.ldapServerId = template.getLdapServerId();
        // Stores the same list object the template returns, not a copy, so later changes to either
        // list show in both.
        this.ldapGroupDns = template.getGroupDns();
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getLocalUserPassword() {
        return localUserPassword;
    }

    public void setLocalUserPassword(String localUserPassword) {
        this.localUserPassword = localUserPassword;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getUserDepartment() {
        return userDepartment;
    }

    public void setUserDepartment(String userDepartment) {
        this.userDepartment = userDepartment;
    }

    public String getUserPosition() {
        return userPosition;
    }

    public void setUserPosition(String userPosition) {
        this.userPosition = userPosition;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public String getUserCustomField1() {
        return userCustomField1;
    }

    public void setUserCustomField1(String userCustomField1) {
        this.userCustomField1 = userCustomField1;
    }

    public String getUserCustomField2() {
        return userCustomField2;
    }

    public void setUserCustomField2(String userCustomField2) {
        this.userCustomField2 = userCustomField2;
    }

    public String getUserCustomField3() {
        return userCustomField3;
    }

    public void setUserCustomField3(String userCustomField3) {
        this.userCustomField3 = userCustomField3;
    }

    public String getUserDeviceAccount() {
        return userDeviceAccount;
    }

    public void setUserDeviceAccount(String userDeviceAccount) {
        this.userDeviceAccount = userDeviceAccount;
    }

    public String getUserDevicePassword() {
        return userDevicePassword;
    }

    public void setUserDevicePassword(String userDevicePassword) {
        this.userDevicePassword = userDevicePassword;
    }

    public Long getLdapServerId() {
        return ldapServerId;
    }

    public void setLdapServerId(Long ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    public String getDomainUserDomainName() {
        return domainUserDomainName;
    }

    public void setDomainUserDomainName(String domainUserDomainName) {
        this.domainUserDomainName = domainUserDomainName;
    }

    public String getLdapUserIdField() {
        return ldapUserIdField;
    }

    public void setLdapUserIdField(String ldapUserIdField) {
        this.ldapUserIdField = ldapUserIdField;
    }

    public String getLdapUserSearchBaseDn() {
        return ldapUserSearchBaseDn;
    }

    public void setLdapUserSearchBaseDn(String ldapUserSearchBaseDn) {
        this.ldapUserSearchBaseDn = ldapUserSearchBaseDn;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<String> getLdapGroupDns() {
        return ldapGroupDns;
    }

    public void setLdapGroupDns(List<String> ldapGroupDns) {
        this.ldapGroupDns = ldapGroupDns;
    }

    public ILdapServerSettings getLdapServerSettings() {
        return ldapServerSettings;
    }

    /**
     * Holds the reference only; nothing in this class reads it, so it matters only to code that
     * gets it back through the getter.
     */
    public void setLdapServerSettings(ILdapServerSettings ldapServerSettings) {
        this.ldapServerSettings = ldapServerSettings;
    }

    /**
     * Returns the nested map as stored; it may be null when no extension data was set.
     */
    public Map<String, Map<String, String>> getCustom() {
        return custom;
    }

    public void setCustom(Map<String, Map<String, String>> custom) {
        this.custom = custom;
    }

    /**
     * Null for users that were not given a line by the caller, such as those from the copy
     * constructors.
     */
    public Long getLine() {
        return line;
    }

    public void setLine(Long line) {
        this.line = line;
    }

    /**
     * Only type, account, managed domain, group and LDAP server id are printed; the names, contact
     * fields and device password never appear.
     */
    @Override
    public String toString() {
        // no password here: the string goes to logs
        return new ToStringBuilder(this)
            .append("type", userType)
            .append("account", accountId)
            .append("md", managedDomainResourceId)
            .append("group", groupId)
            .append("ldapServer", ldapServerId)
            .toString();
    }
}
