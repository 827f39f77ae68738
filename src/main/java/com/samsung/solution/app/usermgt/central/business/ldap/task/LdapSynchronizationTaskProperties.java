package com.samsung.solution.app.usermgt.central.business.ldap.task;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.spi.types.AbstractSerializableSpi;

/**
 * Parameters of a synchronization task, serialized by the scheduler and read back by
 * LdapSynchronizationTaskFactory. It holds a copy of the server's search and group settings taken
 * at creation. Connection settings and credentials are not stored; they are loaded by ldapServerId
 * when the task runs.
 */
public class LdapSynchronizationTaskProperties extends AbstractSerializableSpi {

    /**
     * Stored tasks are read with this id. Changing it, or changing fields incompatibly, makes
     * previously stored bytes fail with InvalidClassException, which the factory reports as a
     * TaskFactoryException.
     */
    private static final long serialVersionUID = -7956370788931884734L;

    /**
     * Returned by getVersion. It is independent of serialVersionUID.
     */
    private static final String VERSION_CONSTANT = "1";

    /**
     * Must equal the factory's getProviderId and getId, or deserialize rejects the task. These
     * fields are fixed at construction.
     */
    private final String factoryProviderId;
    private final String factoryServiceId;
    private final Long ldapServerId;
    private final Long managedDomainId;
    /**
     * From here on, fields are mutable through setters. Only values set before serialization are
     * stored.
     */
    private String search;
    private String userSearchBaseDN;
    private String userBindDN;
    private String baseDn;
    private String groupMembershipAttribute;
    private String groupBaseDn;
    private String groupNameAttribute;
    /**
     * Java serialization stores an enum by constant name, so renaming a constant breaks stored
     * tasks.
     */
    private ILdapServerSettings.GroupImportMethodEnum groupImportMethod;
    private String userSearchCustomFilter;
    private String idAttributeName;

    /**
     * Constructor
     * 
     * @param factoryProviderId
     * @param factoryServiceId
     * @param ldapServerId
     * @param ldapServerSettings
     * @param managedDomainId
     * @param search
     */
    public LdapSynchronizationTaskProperties(String factoryProviderId, String factoryServiceId,
            Long ldapServerId, ILdapServerSettings ldapServerSettings, Long managedDomainId, String search) {
        this.factoryProviderId = factoryProviderId;
        this.factoryServiceId = factoryServiceId;
        this.ldapServerId = ldapServerId;
        this.managedDomainId = managedDomainId;
        this.search = search;
        this.userSearchBaseDN = ldapServerSettings.getUserSearchBaseDn();
        this.userBindDN = ldapServerSettings.getUserBindDn();
        this.baseDn = ldapServerSettings.getBaseDn();
        this.groupMembershipAttribute = ldapServerSettings.getGroupMembershipAttribute();
        this.groupBaseDn = ldapServerSettings.getGroupBaseDn();
        this.groupNameAttribute = ldapServerSettings.getGroupNameAttribute();
        this.groupImportMethod = ldapServerSettings.getGroupImportMethod();
        this.userSearchCustomFilter = ldapServerSettings.getUserSearchCustomFilter();
        this.idAttributeName = ldapServerSettings.getIdAttributeName();
    }

    public String getVersion() {
        return LdapSynchronizationTaskProperties.VERSION_CONSTANT;
    }

    /**
     * @return the factoryProviderId
     */
    public String getFactoryProviderId() {
        return this.factoryProviderId;
    }

    /**
     * @return the factoryServiceId
     */
    public String getFactoryServiceId() {
        return this.factoryServiceId;
    }

    /**
     * @return the ldapServerId
     */
    public Long getLdapServerId() {
        return this.ldapServerId;
    }

    /**
     * @return the managedDomainId
     */
    public Long getManagedDomainId() {
        return managedDomainId;
    }

    /**
     * @return the userSearchBaseDN
     */
    public String getUserSearchBaseDN() {
        return userSearchBaseDN;
    }

    /**
     * @param userSearchBaseDN
     *            the userSearchBaseDN to set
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
     * @param userBindDN
     *            the userBindDN to set
     */
    public void setUserBindDN(String userBindDN) {
        this.userBindDN = userBindDN;
    }

    /**
     * @return the baseDn
     */
    public String getBaseDn() {
        return baseDn;
    }

    /**
     * @param baseDn
     *            the baseDn to set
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
     * @param groupMembershipAttribute
     *            the groupMembershipAttribute to set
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
     * @param groupBaseDn
     *            the groupBaseDn to set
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
     * @param groupNameAttribute
     *            the groupNameAttribute to set
     */
    public void setGroupNameAttribute(String groupNameAttribute) {
        this.groupNameAttribute = groupNameAttribute;
    }

    /**
     * @return the groupImportMethod
     */
    public ILdapServerSettings.GroupImportMethodEnum getGroupImportMethod() {
        return groupImportMethod;
    }

    /**
     * @param groupImportMethod
     *            the groupImportMethod to set
     */
    public void setGroupImportMethod(ILdapServerSettings.GroupImportMethodEnum groupImportMethod) {
        this.groupImportMethod = groupImportMethod;
    }

    /**
     * @return the userSearchCustomFilter
     */
    public String getUserSearchCustomFilter() {
        return userSearchCustomFilter;
    }

    /**
     * @param userSearchCustomFilter
     *            the userSearchCustomFilter to set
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
     * @param idAttributeName
     *            the idAttributeName to set
     */
    public void setIdAttributeName(String idAttributeName) {
        this.idAttributeName = idAttributeName;
    }
    
    /**
     * @return the search
     */
    public String getSearch() {
        return this.search;
    }

    /**
     * @param search the search to set
     */
    public void setSearch(String search) {
        this.search = search;
    }
}
