/* Stand-in for the platform API type net.xoaframework.ext.types.ILdapServerSettings (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Connection and import settings of an LDAP (or Active Directory) server registered in a managed
 * domain.
 */
public interface ILdapServerSettings extends IResource {

    /** How the groups of imported users are taken from the server. */
    enum GroupImportMethodEnum {
        /** No groups are imported. */
        None,
        /** Groups come from the parts of the user's DN below the group base DN. */
        DnBased,
        /** Groups come from a membership attribute (e.g. memberOf) of the user. */
        MembershipAttributeBased
    }

    /** Ids of the server properties. */
    interface ILdapServerSettingsPropertyIds {
        IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
        IProperty<Long> ManagedDomainResourceId = new PropertyImpl<Long>("managedDomainResourceId");
        IProperty<String> ServerAddress = new PropertyImpl<String>("serverAddress");
        IProperty<Integer> Port = new PropertyImpl<Integer>("port");
        IProperty<String> BaseDn = new PropertyImpl<String>("baseDn");
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, ManagedDomainResourceId, ServerAddress, Port, BaseDn));
    }

    String getServerAddress();

    int getPort();

    String getLoginId();

    String getPassword();

    String getBaseDn();

    String getUserBindDn();

    String getUserSearchBaseDn();

    String getUserSearchCustomFilter();

    String getIdAttributeName();

    Boolean isKerberosRequired();

    String getKdcAddress();

    String getKerberosRealm();

    GroupImportMethodEnum getGroupImportMethod();

    String getGroupBaseDn();

    String getGroupMembershipAttribute();

    String getGroupNameAttribute();

    void setServerAddress(String serverAddress);

    void setKerberosRequired(Boolean kerberosRequired);

    void setGroupImportMethod(GroupImportMethodEnum groupImportMethod);

    void setGroupBaseDn(String groupBaseDn);

    void setGroupMembershipAttribute(String groupMembershipAttribute);

    void setGroupNameAttribute(String groupNameAttribute);

    /** Same as {@link #setKerberosRequired(Boolean)}. */
    default void setKerberosRequired(boolean kerberosRequired) {
        setKerberosRequired(Boolean.valueOf(kerberosRequired));
    }

    /** @return the id of the settings, which is their resource id. */
    default Long getId() {
        return getResourceId();
    }

    /**
     * The id of the settings is their resource id, which the storage assigns; settings whose
     * resource id is set otherwise ignore this call.
     */
    default void setId(Long id) {
    }

    /** @return the value of the property with the given id, or null when it is not supported. */
    default Object getProperty(String propertyId) {
        return getPropertyValue(new PropertyImpl<Object>(propertyId));
    }

    /**
     * @return the DNS domain named by the DC parts of the user search base DN (or of the base DN),
     *         e.g. "corp.example.com" for "OU=Staff,DC=corp,DC=example,DC=com"; null when there are none
     */
    default String getDomain() {
        String dn = getUserSearchBaseDn() != null ? getUserSearchBaseDn() : getBaseDn();
        if (dn == null) {
            return null;
        }
        StringBuilder domain = new StringBuilder();
        for (String part : dn.split(",")) {
            String rdn = part.trim();
            if (rdn.length() > 3 && rdn.substring(0, 3).equalsIgnoreCase("DC=")) {
                if (domain.length() > 0) {
                    domain.append('.');
                }
                domain.append(rdn.substring(3).trim());
            }
        }
        return domain.length() == 0 ? null : domain.toString();
    }

    /** @return the LDAP URL of the server, "ldap://address:port". */
    default String getUrl() {
        return "ldap://" + getServerAddress() + ":" + getPort();
    }

    /**
     * Tells the settings whether the password was changed by the user (and must be stored). Settings
     * that do not keep the password themselves ignore it.
     */
    default void setPasswordChanged(boolean passwordChanged) {
    }

    /** @return an event of the topic about these settings. */
    org.osgi.service.event.Event toEvent(String topic, String providerId, String serviceId);
}
