/*
 * Carries one user's data: identity (resource id, login, email, device password), group
 * membership, permission parameters keyed by JacPermissionsProperties, and LDAP connection details
 * with a base DN. It is a plain mutable holder with no validation, so any field never set stays
 * null, or zero for the long ids. The nested UserType enum turns textual type names into LOCAL or
 * LDAP.
 */
package com.samsung.solution.app.jacs.common.business.user.jms.communicationdto;

import com.samsung.solution.app.jacs.common.business.device.permissions.JacPermissionsProperties;

import java.util.Map;

public class UserDTO {

    /**
     * These are the only type names UserType.fromUserTypeName accepts, and it compares them
     * ignoring case.
     */
    private static final String LOCAL_USER = "LocalUser";
    private static final String LDAP_USER = "LdapUser";

    private long resourceId;
    private UserType userType;
    private String ldapUrl;
    private String ldapServerLogin;
    private String ldapServerPass;
    private String groupName;
    private long groupId;
    /**
     * The setter stores the caller's map reference and the getter returns that same reference, so
     * changes made through either one show up in this object.
     */
    private Map<JacPermissionsProperties, String> parameters;
    private String userBaseDN;
    private String login;
    private String devicePassword;
    private String email;

    public void setResourceId(long id) {
        resourceId = id;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getUserBaseDN() {
        return userBaseDN;
    }

    public void setUserBaseDN(String userBaseDN) {
        this.userBaseDN = userBaseDN;
    }

    public Map<JacPermissionsProperties, String> getParameters() {
        return parameters;
    }

    public void setParameters(Map<JacPermissionsProperties, String> parameters) {
        this.parameters = parameters;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getLdapUrl() {
        return ldapUrl;
    }

    public void setLdapUrl(String ldapUrl) {
        this.ldapUrl = ldapUrl;
    }

    public String getLdapServerLogin() {
        return ldapServerLogin;
    }

    public void setLdapServerLogin(String ldapServerLogin) {
        this.ldapServerLogin = ldapServerLogin;
    }

    public String getLdapServerPass() {
        return ldapServerPass;
    }

    public void setLdapServerPass(String ldapServerPass) {
        this.ldapServerPass = ldapServerPass;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDevicePassword() { return devicePassword; }

    public void setDevicePassword(String devicePassword) { this.devicePassword = devicePassword; }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The accepted text forms are LocalUser and LdapUser, not the constant names, so
     * fromUserTypeName("LOCAL") throws instead of returning LOCAL.
     */
    public enum UserType {
        LOCAL,
        LDAP;

        /**
         * For example, "localuser" gives LOCAL and "LDAPUSER" gives LDAP. Any other input,
         * including null, throws IllegalArgumentException with the input quoted in the message.
         * Because the constant is the receiver of equalsIgnoreCase, a null name compares false and
         * reaches the throw instead of causing a NullPointerException.
         */
        public static UserType fromUserTypeName(String name) {
            if (LOCAL_USER.equalsIgnoreCase(name)) {
                return UserType.LOCAL;
            }
            if (LDAP_USER.equalsIgnoreCase(name)) {
                return UserType.LDAP;
            }
            throw new IllegalArgumentException(String.format("Unknown user type '%s'.", name));
        }
    }
}
