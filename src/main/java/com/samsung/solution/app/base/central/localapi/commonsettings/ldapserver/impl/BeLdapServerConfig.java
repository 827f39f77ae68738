/*
 * Keeps the connection settings for an LDAP directory as a mutable bean behind
 * ILdapServerSettings: server, port, bind credentials, Kerberos options, and user and group search
 * settings. Callers fill it through setters and read it either through direct getters or by name
 * through getProperty and getPropertyValue, which find the matching bean getter by reflection.
 * Some values are derived rather than stored. The port falls back to 389, getUrl builds the URL
 * from address and port, and getDomain takes the domain from a backslash-separated login id.
 * toEvent wraps the instance itself in an OSGi Event.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.event.Event;

public class BeLdapServerConfig implements ILdapServerSettings {
    private Long resourceId;
    private Long managedDomainResourceId;
    /**
     * Default attribute used to identify users; it stays in effect until setIdAttributeName
     * replaces it.
     */
    private String idAttributeName="sAMAccountName";
    private String kdcAddress;
    private String kerberosRealm;
    private Boolean kerberosRequired;
    private String loginId;
    private String password;
    private Integer port;
    private String serverAddress;
    private String userSearchBaseDn;
    private String userBindDn;
    /**
     * Starts as None rather than null, so getGroupImportMethod returns a value even if the method
     * was never set.
     */
    private GroupImportMethodEnum groupImportMethod=GroupImportMethodEnum.None;
    private String groupBaseDn;
    private String groupNameAttribute;
    private String groupMembershipAttribute;
    private String userSearchCustomFilter;
    /**
     * Package-private flag that starts false; in this class only setPasswordChanged and
     * isPasswordChanged touch it.
     */
    boolean passwordChanged;

    @Override
    public Long getId() {
        return resourceId;
    }

    @Override
    public void setId(Long id) {
        // ignored, the id is the resource id
    }

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public GroupImportMethodEnum getGroupImportMethod() {
        return groupImportMethod;
    }

    @Override
    public String getGroupBaseDn() {
        return groupBaseDn;
    }

    @Override
    public String getGroupMembershipAttribute() {
        return groupMembershipAttribute;
    }

    @Override
    public String getGroupNameAttribute() {
        return groupNameAttribute;
    }

    @Override
    public String getResourceClassName() {
        // Reports the interface name, not this class's name, so consumers see the settings type
        // rather than the implementation.
        return ILdapServerSettings.class.getName();
    }

    @Override
    public String getIdAttributeName() {
        return idAttributeName;
    }

    @Override
    public String getKdcAddress() {
        return kdcAddress;
    }

    @Override
    public String getKerberosRealm() {
        return kerberosRealm;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return ILdapServerSettings.ILdapServerSettingsPropertyIds.propertyIds;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // Uses the property's id as the bean property name and hands it to getProperty, so an id
        // without a matching getter yields null.
        return (T) getProperty(property.getId());
    }

    /**
     * Generic method to retrieve certain properties. In this version, we only look for the getter method of given property name
     * and invoke it to get the property value
     *
     * @param propName name of the property
     * @return object, the property value, or null if there is no such getter
     */
    @Override
    public Object getProperty(String propName) {
        try {
            // uncapitalize turns an id like "ServerAddress" into "serverAddress", which
            // PropertyUtils resolves to getServerAddress(). A missing getter returns null, while
            // access failures and exceptions thrown inside the getter are rethrown as
            // RuntimeException.
            return PropertyUtils.getProperty(this, StringUtils.uncapitalize(propName));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public String getDomain() {
        if(loginId == null)  //Active Directory types extract the domain from the loginId by convention
            return null;

        // The regex matches one literal backslash. "CORP\jdoe" splits into two parts and returns
        // "CORP". "jdoe" gives one part and "a\b\c" gives three, and both return null. Because
        // split drops trailing empty strings, "CORP\" also gives one part and null, while "\jdoe"
        // returns an empty domain.
        String[] loginIdSplit = loginId.split("\\\\");
        if (loginIdSplit.length == 2) {
            return loginIdSplit[0];
        }
        return null;
    }

    @Override
    public String getServerAddress() {
        return serverAddress;
    }

    @Override
    public String getBaseDn() {
        // Always returns null; this class keeps no field for a general base DN, only
        // userSearchBaseDn and groupBaseDn.
        return null;
    }

    @Override
    public String getUserSearchBaseDn() {
        return userSearchBaseDn;
    }

    /**
     * Required Kerberos Authentication for Single-Sign-On
     */
    @Override
    public Boolean isKerberosRequired() {
        return kerberosRequired;
    }

    /**
     * Bean-style primitive getter that maps a null kerberosRequired to false, unlike
     * isKerberosRequired, which returns the raw Boolean and may return null.
     */
    public boolean getKerberosRequired() {
        return Boolean.TRUE.equals(kerberosRequired);
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public int getPort() {
        // An unset port falls back to 389, the standard LDAP port, and getUrl relies on this
        // default.
        return port != null ? port : 389;
    }

    public void setIdAttributeName(String idAttributeName) {
        this.idAttributeName = idAttributeName;
    }

    public void setKdcAddress(String kdcAddress) {
        this.kdcAddress = kdcAddress;
    }

    public void setKerberosRealm(String realm) {
        this.kerberosRealm = realm;
    }

    public void setKerberosRequired(Boolean kerberosRequired) {
        this.kerberosRequired = kerberosRequired;
    }
    /**
     * Autoboxes the primitive into the same Boolean field that the Boolean overload sets.
     */
    @Override
    public void setKerberosRequired(boolean kerberosRequired) {
        this.kerberosRequired = kerberosRequired;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Stores the int boxed, so after any call the port field is no longer null and getPort returns
     * the stored value.
     */
    public void setPort(int port) {
        this.port = port;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setUserSearchBaseDn(String userSearchBaseDn) {
        this.userSearchBaseDn = userSearchBaseDn;
    }

    /**
     * Wraps this settings object into an event.
     *
     * @param topic      event topic
     * @param providerId providerId
     * @param serviceId  serviceId
     * @return settings as event.
     */
    public Event toEvent(String topic, String providerId, String serviceId) {
        // Hashtable rejects null values, so a null providerId or serviceId makes put throw
        // NullPointerException before any event is built.
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        // Stores this instance by reference under this key, so receivers read whatever state the
        // object holds when they handle the event.
        props.put("EventResourceKey", this);
        props.put("providerId", providerId);
        props.put("serviceId", serviceId);

        return new Event(topic, props);
    }

    public Long getUserResourceId() {
        throw new NotImplementedException("LdapServerSettings getUserId");
    }

    @Override
    public String getUrl() {
        String url = "ldap://" + getServerAddress();
        if (getPort() != 389) {
            url += ":" + getPort();
        }
        return url;
    }

    public String getUserSearchCustomFilter() {
        return userSearchCustomFilter;
    }

    public boolean isPasswordChanged() {
        return passwordChanged;
    }

    @Override
    public void setPasswordChanged(boolean passwordChanged) {
        this.passwordChanged = passwordChanged;
    }

    @Override
    public String getUserBindDn() {
        return userBindDn;
    }

    public void setUserBindDn(String userBindDn) {
        this.userBindDn = userBindDn;
    }

    @Override
    public void setGroupBaseDn(String groupBaseDn) {
        this.groupBaseDn = groupBaseDn;
    }

    @Override
    public void setGroupMembershipAttribute(String groupMembershipAttribute) {
        this.groupMembershipAttribute = groupMembershipAttribute;
    }

    @Override
    public void setGroupNameAttribute(String groupNameAttribute) {
        this.groupNameAttribute = groupNameAttribute;
    }

    @Override
    public void setGroupImportMethod(GroupImportMethodEnum groupImportMethod) {
        this.groupImportMethod = groupImportMethod;
    }

    public void setUserSearchCustomFilter(String userSearchCustomFilter) {
        this.userSearchCustomFilter = userSearchCustomFilter;
    }

    @Override
    public String toString() {
        // Prints the raw port field, so an unset port shows as null even though getPort reports
        // 389; credentials and search settings are left out.
        return "BeLdapServerConfig [resourceId=" + resourceId
                + ", serverAddress=" + serverAddress + ", port=" + port + "]";
    }

}
