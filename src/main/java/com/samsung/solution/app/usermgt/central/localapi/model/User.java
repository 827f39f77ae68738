package com.samsung.solution.app.usermgt.central.localapi.model;

import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeSet;

import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.osgi.service.event.Event;
import org.springframework.security.core.GrantedAuthority;

/**
 * Base of the persisted user types (local, LDAP, custom). A user belongs to one group of one
 * managed domain, holds its roles (its own or a copy of its group's when rolesInherited) and is
 * never removed from the database: deleting a user clears {@code active}.
 * Implements {@link IXoaUserDetails} so it serves both as the AA user details and as a resource.
 */
public abstract class User implements IXoaUserDetails, Serializable {

    private static final long serialVersionUID = 2208410924331457373L;

    /** Properties every user type supports; subclasses add their own. */
    protected static final Collection<IProperty<?>> propertyIds;
    static {
        // This copies the framework's list before adding to it. The result is unmodifiable, so
        // subclasses must copy it before adding their own properties.
        Collection<IProperty<?>> properties = new ArrayList<IProperty<?>>(IXoaUserDetails.IXoaUserDetailsPropertyIds.propertyIds);
        properties.add(PropertyConstants.USER_TYPE_PROPERTY);
        properties.add(PropertyConstants.USER_ACTIVE_PROPERTY);
        properties.add(PropertyConstants.USER_GROUP_ID_PROPERTY);
        properties.add(PropertyConstants.USER_ROLES_INHERITED_PROPERTY);
        properties.add(PropertyConstants.USER_ROLE_INFO_PROPERTY);
        properties.add(PropertyConstants.USER_PHONE_PROPERTY);
        properties.add(PropertyConstants.USER_ADDRESS_PROPERTY);
        properties.add(PropertyConstants.USER_COMPANY_PROPERTY);
        properties.add(PropertyConstants.USER_DEPARTMENT_PROPERTY);
        properties.add(PropertyConstants.USER_POSITION_PROPERTY);
        properties.add(PropertyConstants.USER_DESCRIPTION_PROPERTY);
        properties.add(PropertyConstants.USER_CUSTOM_FIELD_1_PROPERTY);
        properties.add(PropertyConstants.USER_CUSTOM_FIELD_2_PROPERTY);
        properties.add(PropertyConstants.USER_CUSTOM_FIELD_3_PROPERTY);
        propertyIds = Collections.unmodifiableCollection(properties);
    }

    private Long resourceId;
    private Long managedDomainResourceId;
    private String accountId;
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
    private Calendar createdDate;
    private Calendar lastUpdateDate;
    private Calendar lastLoginDate;
    /**
     * New users start active and inheriting their group's roles.
     */
    private boolean active = true;
    private boolean locked;
    private boolean rolesInherited = true;
    private boolean managesAllManagedDomains;
    private Set<Long> managedDomainIds;
    private Group group;
    private Set<IRole> roles;

    /** Filled per request (from the managed domain, the device account extension, the AA check). */
    private transient String domainName;
    private transient String deviceAccount;
    private transient String devicePassword;
    private transient Collection<? extends GrantedAuthority> authorities;

    protected User() {
    }

    protected User(Long managedDomainResourceId, String accountId, String name, Calendar createdDate) {
        this.managedDomainResourceId = managedDomainResourceId;
        this.accountId = accountId;
        this.name = name;
        this.createdDate = createdDate;
        // A new user's last update date starts equal to its creation date.
        this.lastUpdateDate = createdDate;
    }

    /** @return the type id of the concrete user type (its simple class name). */
    public abstract String getType();

    // IResource

    @Override
    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    /** A user is its own owner. */
    @Override
    public Long getUserResourceId() {
        return resourceId;
    }

    @Override
    public String getResourceClassName() {
        // the simple name, as the user voters and the group (IUserGroup) name their resource class
        return IXoaUserDetails.class.getSimpleName();
    }

    @Override
    public Collection<IProperty<?>> getPropertyIds() {
        return propertyIds;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getPropertyValue(IProperty<T> property) {
        // This unchecked cast relies on the property id naming a getter whose type matches T.
        return (T) getProperty(property.getId());
    }

    /**
     * Reads a property by its id through the bean getter of the same (uncapitalized) name.
     * @return the value, or null when no such property exists.
     */
    @Override
    public Object getProperty(String key) {
        try {
            // Example: the id "AccountId" becomes "accountId", which reads getAccountId(). An
            // unknown property reads as null, and other reflection failures are rethrown
            // unchecked.
            return PropertyUtils.getProperty(this, StringUtils.uncapitalize(key));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        Dictionary<String, Object> props = new Hashtable<String, Object>();
        // The event carries the user object itself, not a copy of its values.
        props.put("EventResourceKey", this);
        props.put("providerId", providerId);
        props.put("serviceId", serviceId);
        return new Event(topic, props);
    }

    // user data

    @Override
    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    @Override
    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @Override
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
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

    @Override
    public Calendar getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Calendar createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public Calendar getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Calendar lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public Calendar getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(Calendar lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    /** @return false once the user was deleted (users are kept, deactivated). */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** @return true when too many failed logins locked the account. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** @return true when the user's roles are a copy of its group's roles. */
    public boolean isRolesInherited() {
        return rolesInherited;
    }

    public void setRolesInherited(boolean rolesInherited) {
        this.rolesInherited = rolesInherited;
    }

    public boolean isManagesAllManagedDomains() {
        return managesAllManagedDomains;
    }

    public void setManagesAllManagedDomains(boolean managesAllManagedDomains) {
        this.managesAllManagedDomains = managesAllManagedDomains;
    }

    /** @return ids of the managed domains this user may manage besides its own; may be null. */
    public Set<Long> getManagedDomainIds() {
        return managedDomainIds;
    }

    public void setManagedDomainIds(Set<Long> managedDomainIds) {
        this.managedDomainIds = managedDomainIds;
    }

    @Override
    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    /** @return id of the user's group, or null without a group. */
    public Long getGroupId() {
        return group == null ? null : group.getResourceId();
    }

    @Override
    public Set<IRole> getRoles() {
        return roles;
    }

    public void setRoles(Set<IRole> roles) {
        this.roles = roles;
    }

    /** @return the names of the user's roles, sorted and separated by ", "; empty without roles. */
    public String getRoleInfoString() {
        // Null roles and names are skipped. The TreeSet sorts and merges equal names, e.g. "User",
        // "Admin", "User" gives "Admin, User".
        if (roles == null || roles.isEmpty()) {
            return "";
        }
        Set<String> names = new TreeSet<String>();
        for (IRole role : roles) {
            if (role != null && role.getName() != null) {
                names.add(role.getName());
            }
        }
        return StringUtils.join(names, ", ");
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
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

    // Spring Security UserDetails

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Never returns null: without authorities set, the list is empty.
        if (authorities == null) {
            return Collections.emptyList();
        }
        return authorities;
    }

    public void setAuthorities(Collection<? extends GrantedAuthority> authorities) {
        // Stores an unmodifiable copy, so later changes to the caller's collection do not show
        // here. Null stays null.
        this.authorities = authorities == null ? null
                : Collections.unmodifiableList(new ArrayList<GrantedAuthority>(authorities));
    }

    /** Only local users have a password stored here. */
    @Override
    public String getPassword() {
        // Returns null here; a subtype that stores a password overrides this.
        return null;
    }

    @Override
    public String getUsername() {
        return accountId;
    }

    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        // A locked account is refused at authentication by Spring Security.
        return !locked;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        // A deleted (inactive) user is disabled and cannot log in.
        return active;
    }

    /** Users are equal when they are the same persisted user (same resource id). */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof User)) {
            return false;
        }
        Long otherId = ((User) obj).getResourceId();
        // Two unsaved users are equal only when they are the same instance.
        return resourceId != null && resourceId.equals(otherId);
    }

    @Override
    public int hashCode() {
        // The hash changes when an unsaved user gets its id, so don't keep unsaved users in hash
        // sets or maps across a save.
        return resourceId == null ? System.identityHashCode(this) : resourceId.hashCode();
    }

    @Override
    public String toString() {
        // Shows only id, account, domain and active; save() logs this string.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
            .append("id", resourceId)
            .append("account", accountId)
            .append("md", managedDomainResourceId)
            .append("active", active)
            .toString();
    }
}
