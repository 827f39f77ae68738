package com.samsung.solution.app.usermgt.central.business.ldap.task;

import java.util.Collection;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IProperty;

import org.osgi.service.event.Event;

/**
 * ILdapServerSettings handed to synchronizeLdapUsers. Address, credentials, port, Kerberos and
 * resource ids come from the server loaded at run time. DN, group, filter and id-attribute
 * settings come from the task properties, so they stay as they were when the task was scheduled
 * even if the server has changed since.
 */
public class LdapSynchronizationTaskLdapServer implements ILdapServerSettings{

    private Long serverId;
    private Long managedDomainResourceId;
    private String userSearchBaseDN;
    private String userBindDN;
    private String serverAddress;
    private String loginId;
    private String password;
    private int port;
    private Boolean kerberosRequired;
    private String kdcAddress;
    private String kerberosRealm;
    private String baseDn;
    private String groupMembershipAttribute;
    private String groupBaseDn;
    private String groupNameAttribute;
    private GroupImportMethodEnum groupImportMethod;
    private String userSearchCustomFilter;
    private String idAttributeName;
    
    /**
     * Both arguments must be non-null. Values are copied once, so later changes to either source
     * are not seen, and setters change only this object.
     */
    public LdapSynchronizationTaskLdapServer(LdapSynchronizationTaskProperties taskProperties, ILdapServerSettings ldapServerSettings) {
        this.serverAddress = ldapServerSettings.getServerAddress();
        this.loginId = ldapServerSettings.getLoginId();
        this.password = ldapServerSettings.getPassword();
        this.port = ldapServerSettings.getPort();
        // Kept as a Boolean and may be null. getKerberosRequired and isKerberosRequired return the
        // same field.
        this.kerberosRequired = ldapServerSettings.isKerberosRequired();
        this.kdcAddress = ldapServerSettings.getKdcAddress();
        this.kerberosRealm = ldapServerSettings.getKerberosRealm();
        // Also returned by getResourceId, so setServerId changes the id this object reports as a
        // resource.
        this.serverId = ldapServerSettings.getResourceId();
        this.managedDomainResourceId = ldapServerSettings.getManagedDomainResourceId();
        // getUserSearchBaseDN and getUserSearchBaseDn return this same field. Likewise
        // getUserBindDN and getUserBindDn share userBindDN.
        this.userSearchBaseDN = taskProperties.getUserSearchBaseDN();
        this.userBindDN = taskProperties.getUserBindDN();
        this.baseDn = taskProperties.getBaseDn();
        this.groupMembershipAttribute = taskProperties.getGroupMembershipAttribute();
        this.groupBaseDn = taskProperties.getGroupBaseDn();
        this.groupNameAttribute = taskProperties.getGroupNameAttribute();
        this.groupImportMethod = taskProperties.getGroupImportMethod();
        this.userSearchCustomFilter = taskProperties.getUserSearchCustomFilter();
        this.idAttributeName = taskProperties.getIdAttributeName();
    }
    
    /**
     * @return the serverId
     */
    public Long getServerId() {
        return serverId;
    }

    /**
     * @param serverId the serverId to set
     */
    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    /**
     * @return the managedDomainResourceId
     */
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    /**
     * @param managedDomainResourceId the managedDomainResourceId to set
     */
    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    /**
     * @return the userSearchBaseDN
     */
    public String getUserSearchBaseDN() {
        return userSearchBaseDN;
    }

    /**
     * @param userSearchBaseDN the userSearchBaseDN to set
     */
    public void setUserSearchBaseDN(String userSearchBaseDN) {
        this.userSearchBaseDN = userSearchBaseDN;
    }

    /**
     * @return the userBindDN
     */
    public String getUserBindDN() {
        return userBindDN;
    }

    /**
     * @param userBindDN the userBindDN to set
     */
    public void setUserBindDN(String userBindDN) {
        this.userBindDN = userBindDN;
    }

    /**
     * @return the serverAddress
     */
    public String getServerAddress() {
        return serverAddress;
    }

    /**
     * @param serverAddress the serverAddress to set
     */
    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * @return the loginId
     */
    public String getLoginId() {
        return loginId;
    }

    /**
     * @param loginId the loginId to set
     */
    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    /**
     * @return the password
     */
    public String getPassword() {
        return password;
    }

    /**
     * @param password the password to set
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return the kerberosRequired
     */
    public Boolean getKerberosRequired() {
        return kerberosRequired;
    }

    /**
     * @param kerberosRequired the kerberosRequired to set
     */
    public void setKerberosRequired(Boolean kerberosRequired) {
        this.kerberosRequired = kerberosRequired;
    }

    /**
     * @return the kdcAddress
     */
    public String getKdcAddress() {
        return kdcAddress;
    }

    /**
     * @param kdcAddress the kdcAddress to set
     */
    public void setKdcAddress(String kdcAddress) {
        this.kdcAddress = kdcAddress;
    }

    /**
     * @return the kerberosRealm
     */
    public String getKerberosRealm() {
        return kerberosRealm;
    }

    /**
     * @param kerberosRealm the kerberosRealm to set
     */
    public void setKerberosRealm(String kerberosRealm) {
        this.kerberosRealm = kerberosRealm;
    }

    /**
     * @return the baseDn
     */
    public String getBaseDn() {
        return baseDn;
    }

    /**
     * @param baseDn the baseDn to set
     */
    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    /**
     * @return the groupMembershipAttribute
     */
    public String getGroupMembershipAttribute() {
        return groupMembershipAttribute;
    }

    /**
     * @param groupMembershipAttribute the groupMembershipAttribute to set
     */
    public void setGroupMembershipAttribute(String groupMembershipAttribute) {
        this.groupMembershipAttribute = groupMembershipAttribute;
    }

    /**
     * @return the groupBaseDn
     */
    public String getGroupBaseDn() {
        return groupBaseDn;
    }

    /**
     * @param groupBaseDn the groupBaseDn to set
     */
    public void setGroupBaseDn(String groupBaseDn) {
        this.groupBaseDn = groupBaseDn;
    }

    /**
     * @return the groupNameAttribute
     */
    public String getGroupNameAttribute() {
        return groupNameAttribute;
    }

    /**
     * @param groupNameAttribute the groupNameAttribute to set
     */
    public void setGroupNameAttribute(String groupNameAttribute) {
        this.groupNameAttribute = groupNameAttribute;
    }

    /**
     * @return the groupImportMethod
     */
    public GroupImportMethodEnum getGroupImportMethod() {
        return groupImportMethod;
    }

    /**
     * @param groupImportMethod the groupImportMethod to set
     */
    public void setGroupImportMethod(GroupImportMethodEnum groupImportMethod) {
        this.groupImportMethod = groupImportMethod;
    }

    /**
     * @return the userSearchCustomFilter
     */
    public String getUserSearchCustomFilter() {
        return userSearchCustomFilter;
    }

    /**
     * @param userSearchCustomFilter the userSearchCustomFilter to set
     */
    public void setUserSearchCustomFilter(String userSearchCustomFilter) {
        this.userSearchCustomFilter = userSearchCustomFilter;
    }

    /**
     * @return the idAttributeName
     */
    public String getIdAttributeName() {
        return idAttributeName;
    }

    /**
     * @param idAttributeName the idAttributeName to set
     */
    public void setIdAttributeName(String idAttributeName) {
        this.idAttributeName = idAttributeName;
    }

    @Override
    public String getResourceClassName() {
        // Reports the interface name rather than this class, so the object is typed as
        // ILdapServerSettings.
        return ILdapServerSettings.class.getName();
    }

    @Override
    public Long getResourceId() {
        return this.serverId;
    }

    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // Generic property access is not supported: every property reads as null.
        return null;
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        // Returns null rather than an empty collection, so a caller iterating it must check for
        // null first.
        return null;
    }

    @Override
    public Long getUserResourceId() {
        return null;
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        // Returns null, so this object cannot be published as an event. It only carries settings
        // into the synchronization.
        return null;
    }

    @Override
    public String getUserBindDn() {
        return this.userBindDN;
    }

    @Override
    public Boolean isKerberosRequired() {
        return this.kerberosRequired;
    }

    @Override
    public String getUserSearchBaseDn() {
        return this.userSearchBaseDN;
    }    
}
