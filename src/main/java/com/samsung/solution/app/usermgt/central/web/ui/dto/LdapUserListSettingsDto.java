/*
 * Carries LDAP server settings for the user-list screens and implements ILdapServerSettings, so it
 * can be passed wherever that interface is expected. It is filled in one of three ways: the
 * copying constructor, the fluent Builder, or the setters. applyServerConnectionSettings and
 * applyGroupSettings then overwrite only the connection subset or the group subset from another
 * settings object. The resource, property and event methods of the interface return fixed values
 * instead of stored data. The search text and the filter-syntax flag exist only on this class and
 * are never read from another settings object.
 */
package com.samsung.solution.app.usermgt.central.web.ui.dto;

import com.google.common.base.MoreObjects;

import java.util.Collection;

import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IProperty;

import org.osgi.service.event.Event;

public class LdapUserListSettingsDto implements ILdapServerSettings {

    /**
     * Also returned by getResourceId, so the server id serves as this object's resource id.
     */
    private Long serverId;

    private Long managedDomainResourceId;

    /**
     * Search text for the user list. It is not part of the interface and is set only through
     * setSearch or the Builder.
     */
    private String search;

    /**
     * Read by both getUserSearchBaseDN and getUserSearchBaseDn.
     */
    private String userSearchBaseDN;

    /**
     * Read by both getUserBindDN and getUserBindDn.
     */
    private String userBindDN;

    private String serverAddress;

    private String loginId;

    private String password;

    /**
     * Primitive int, so it is 0 when never set.
     */
    private int port;

    /**
     * Boxed and may be null. Both getKerberosRequired and isKerberosRequired return it.
     */
    private Boolean kerberosRequired;

    /**
     * The constructor and applyServerConnectionSettings do not touch it; only setLdapFilterSyntax
     * or the Builder set it.
     */
    private Boolean ldapFilterSyntax;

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
    * Copies every interface value except search and ldapFilterSyntax, which stay null. A null
    * argument throws NullPointerException on the first read.
    */
   public LdapUserListSettingsDto(ILdapServerSettings ldapServerSettings){
      serverId = ldapServerSettings.getResourceId();
      managedDomainResourceId = ldapServerSettings.getManagedDomainResourceId();
      userSearchBaseDN = ldapServerSettings.getUserSearchBaseDn();
      userBindDN = ldapServerSettings.getUserBindDn();
      serverAddress = ldapServerSettings.getServerAddress();
      loginId = ldapServerSettings.getLoginId();
      // The password is copied as given; toString leaves it out.
      password = ldapServerSettings.getPassword();
      port = ldapServerSettings.getPort();
      kerberosRequired = ldapServerSettings.isKerberosRequired();
      kdcAddress = ldapServerSettings.getKdcAddress();
      kerberosRealm = ldapServerSettings.getKerberosRealm();
      baseDn = ldapServerSettings.getBaseDn();
      groupMembershipAttribute = ldapServerSettings.getGroupMembershipAttribute();
      groupBaseDn= ldapServerSettings.getGroupBaseDn();
      groupNameAttribute = ldapServerSettings.getGroupNameAttribute();
      groupImportMethod = ldapServerSettings.getGroupImportMethod();
      userSearchCustomFilter = ldapServerSettings.getUserSearchCustomFilter();
      idAttributeName = ldapServerSettings.getIdAttributeName();

   }

   /**
    * Leaves every reference field null and port at 0, ready for setters or the Builder.
    */
   public LdapUserListSettingsDto(){

   }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public Long getServerId() {
        return serverId;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public String getSearch() {
        return search;
    }

    public String getUserSearchBaseDN() {
        return userSearchBaseDN;
    }

    public void setUserSearchBaseDN(String userSearchBaseDN) {
        this.userSearchBaseDN = userSearchBaseDN;
    }

    @Override
    public String getIdAttributeName() {
       return idAttributeName;
    }

    public void setIdAttributeName(String idAttributeName) {
       this.idAttributeName = idAttributeName;
    }

    /**
     * Reports the interface name, not this class name, as the resource class.
     */
    public String getResourceClassName() {
        return ILdapServerSettings.class.getName();
    }

    @Override
    public Long getResourceId() {
        return serverId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    /**
     * Returns null for every property, because this object stores no property values.
     */
    public <T> T getPropertyValue(IProperty<T> property) {
        return null;
    }

    /**
     * Returns null, not an empty collection.
     */
    public Collection<IProperty<?>> getPropertyIds() {
        return null;
    }

    /**
     * Returns null unconditionally.
     */
    public Long getUserResourceId() {
        return null;
    }

    /**
     * Returns null for any topic, provider and service id; no event is built.
     */
    public Event toEvent(String topic, String providerId, String serviceId) {
        return null;
    }

    public String getUserBindDN() {
        return userBindDN;
    }

    public void setUserBindDN(String userBindDN) {
        this.userBindDN = userBindDN;
    }

    @Override
    public String getServerAddress() {
        return serverAddress;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public Boolean getKerberosRequired() {
        return kerberosRequired;
    }

    public void setKerberosRequired(Boolean kerberosRequired) {
        this.kerberosRequired = kerberosRequired;
    }

    @Override
    public String getKdcAddress() {
        return kdcAddress;
    }

    public void setKdcAddress(String kdcAddress) {
        this.kdcAddress = kdcAddress;
    }

    @Override
    public String getKerberosRealm() {
        return kerberosRealm;
    }

    public void setKerberosRealm(String kerberosRealm) {
        this.kerberosRealm = kerberosRealm;
    }

    @Override
    public String getBaseDn() {
        return baseDn;
    }

    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    @Override
    public String getGroupMembershipAttribute() {
        return groupMembershipAttribute;
    }

    public void setGroupMembershipAttribute(String groupMembershipAttribute) {
        this.groupMembershipAttribute = groupMembershipAttribute;
    }

    @Override
    public String getGroupBaseDn() {
        return groupBaseDn;
    }

    public void setGroupBaseDn(String groupBaseDn) {
        this.groupBaseDn = groupBaseDn;
    }

    @Override
    public String getGroupNameAttribute() {
        return groupNameAttribute;
    }

    public void setGroupNameAttribute(String groupNameAttribute) {
        this.groupNameAttribute = groupNameAttribute;
    }

    @Override
    public GroupImportMethodEnum getGroupImportMethod() {
        return groupImportMethod;
    }

    public void setGroupImportMethod(GroupImportMethodEnum groupImportMethod) {
        this.groupImportMethod = groupImportMethod;
    }

    @Override
    public String getUserSearchCustomFilter() {
        return userSearchCustomFilter;
    }

    public void setUserSearchCustomFilter(String userSearchCustomFilter) {
        this.userSearchCustomFilter = userSearchCustomFilter;
    }

   public void setManagedDomainResourceId(Long managedDomainResourceId) {
      this.managedDomainResourceId = managedDomainResourceId;
   }

   /**
    * Same field as getUserBindDN.
    */
   @Override
   public String getUserBindDn() {
       return userBindDN;
   }


   /**
    * Same field as getKerberosRequired, so it can return null.
    */
   @Override
   public Boolean isKerberosRequired() {
       return kerberosRequired;
   }

   /**
    * Same field as getUserSearchBaseDN.
    */
   @Override
   public String getUserSearchBaseDn() {
       return userSearchBaseDN;
   }

    public Boolean getLdapFilterSyntax() {
        return ldapFilterSyntax;
    }

    public void setLdapFilterSyntax(Boolean ldapFilterSyntax) {
        this.ldapFilterSyntax = ldapFilterSyntax;

    }

    /**
     * Overwrites the seven connection fields (address, login id, password, port, Kerberos flag,
     * KDC address and realm) from the argument. Ids, DNs, group fields, search and filter settings
     * keep their current values. Null values in the source replace existing ones.
     */
    public void applyServerConnectionSettings(ILdapServerSettings connectionSettings) {
        serverAddress = connectionSettings.getServerAddress();
        loginId = connectionSettings.getLoginId();
        password = connectionSettings.getPassword();
        port = connectionSettings.getPort();
        kerberosRequired = connectionSettings.isKerberosRequired();
        kdcAddress = connectionSettings.getKdcAddress();
        kerberosRealm = connectionSettings.getKerberosRealm();
    }

    /**
     * Overwrites only the four group fields (group base DN, import method, membership attribute
     * and name attribute). Connection and user-search fields are left as they are.
     */
    public void applyGroupSettings(ILdapServerSettings groupSettings) {
        groupBaseDn = groupSettings.getGroupBaseDn();
        groupImportMethod = groupSettings.getGroupImportMethod();
        groupMembershipAttribute = groupSettings.getGroupMembershipAttribute();
        groupNameAttribute = groupSettings.getGroupNameAttribute();
    }

   /**
    * Lists every field except the password, including null ones, through the Guava toString
    * helper.
    */
   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
              .add("serverId", serverId)
              .add("managedDomainResourceId", managedDomainResourceId)
              .add("search", search)
              .add("userSearchBaseDN", userSearchBaseDN)
              .add("userBindDN", userBindDN)
              .add("serverAddress", serverAddress)
              .add("loginId", loginId)
              .add("port", port)
              .add("kerberosRequired", kerberosRequired)
              .add("ldapFilterSyntax", ldapFilterSyntax)
              .add("kdcAddress", kdcAddress)
              .add("kerberosRealm", kerberosRealm)
              .add("baseDn", baseDn)
              .add("groupMembershipAttribute", groupMembershipAttribute)
              .add("groupBaseDn", groupBaseDn)
              .add("groupNameAttribute", groupNameAttribute)
              .add("groupImportMethod", groupImportMethod)
              .add("userSearchCustomFilter", userSearchCustomFilter)
              .add("idAttributeName", idAttributeName)
              .toString();
   }

   /**
    * Fluent builder that writes straight into one DTO created along with the builder. build
    * returns that same instance, so calling build twice gives the same object, and setting a value
    * after build changes the object already returned.
    */
   public static class Builder {

      /**
       * The one instance that every builder method mutates and build returns.
       */
      private final LdapUserListSettingsDto dto = new LdapUserListSettingsDto();

      public Builder serverId(Long serverId) {
         dto.setServerId(serverId);
         return this;
      }

      public Builder search(String search) {
         dto.setSearch(search);
         return this;
      }

      public Builder userSearchBaseDN(String userSearchBaseDN) {
         dto.setUserSearchBaseDN(userSearchBaseDN);
         return this;
      }

      public Builder idAttributeName(String idAttributeName) {
         dto.setIdAttributeName(idAttributeName);
         return this;
      }

      public Builder userBindDN(String userBindDN) {
         dto.setUserBindDN(userBindDN);
         return this;
      }

      public Builder serverAddress(String serverAddress) {
         dto.setServerAddress(serverAddress);
         return this;
      }

      public Builder loginId(String loginId) {
         dto.setLoginId(loginId);
         return this;
      }

      public Builder password(String password) {
         dto.setPassword(password);
         return this;
      }

      /**
       * Takes a primitive, so it cannot clear the port back to an unset state; the port stays 0
       * only if this is never called.
       */
      public Builder port(int port) {
         dto.setPort(port);
         return this;
      }

      public Builder kerberosRequired(Boolean kerberosRequired) {
         dto.setKerberosRequired(kerberosRequired);
         return this;
      }

      public Builder kdcAddress(String kdcAddress) {
         dto.setKdcAddress(kdcAddress);
         return this;
      }

      public Builder kerberosRealm(String kerberosRealm) {
         dto.setKerberosRealm(kerberosRealm);
         return this;
      }

      public Builder baseDn(String baseDn) {
         dto.setBaseDn(baseDn);
         return this;
      }

      public Builder groupMembershipAttribute(String groupMembershipAttribute) {
         dto.setGroupMembershipAttribute(groupMembershipAttribute);
         return this;
      }

      public Builder groupBaseDn(String groupBaseDn) {
         dto.setGroupBaseDn(groupBaseDn);
         return this;
      }

      public Builder groupNameAttribute(String groupNameAttribute) {
         dto.setGroupNameAttribute(groupNameAttribute);
         return this;
      }

      public Builder groupImportMethod(GroupImportMethodEnum groupImportMethod) {
         dto.setGroupImportMethod(groupImportMethod);
         return this;
      }

      public Builder userSearchCustomFilter(String userSearchCustomFilter) {
         dto.setUserSearchCustomFilter(userSearchCustomFilter);
         return this;
      }

      /**
       * Has no counterpart in the constructor's argument order, but is copied there as well; here
       * it goes through the same setter.
       */
      public Builder managedDomainResourceId(Long managedDomainResourceId) {
         dto.setManagedDomainResourceId(managedDomainResourceId);
         return this;
      }

      public Builder ldapFilterSyntax(Boolean ldapFilterSyntax) {
         dto.setLdapFilterSyntax(ldapFilterSyntax);
         return this;
      }
      /**
       * Performs no validation. Fields left unset keep their defaults: null for references, 0 for
       * port.
       */
      public LdapUserListSettingsDto build(){
         return dto;
      }
   }
}
