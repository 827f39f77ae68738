package com.samsung.solution.app.usermgt.central.localapi.model;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.osgi.service.event.Event;

/**
 * User groups are the nodes of the hierarchy. Groups may have child groups and directly belong to one parent group.
 * Implements {@link IUserGroup} to provide group data for AA resources.
 */
public abstract class Group implements IUserGroup {

    /** Root group. */
    public static final Long TYPE_GROUP = 0L;

    /**
     * Key for "All users" group title.
     */
    public static final String KEY_GROUP_ALL_TITLE = "usermanagement.group.all.title";
    /**
     * Key for "Grouped users" group title.
     */
    public static final String KEY_GROUP_GROUPED_TITLE = "usermanagement.group.grouped.title";

    /** Key for "Ungrouped users" group title. */
    public static final String KEY_GROUP_UNGROUPED_TITLE = "usermanagement.group.ungrouped.title";
    /** Group GUID. */
    private long resourceId;
    /** Parent group. */
    private Group parent;
    /** Children groups. */
    private Set<IUserGroup> children;
    /** The group name which is visible to users. */
    private String name;

    /**
     * Description of the group.
     */
    private String displayDescription;
    /**
     * Users in the group.
     */
    private Set<User> users;
    /**
     * Roles in the group.
     */
    private Set<IRole> roles;

    /**
     * Kept in a plain field and never derived from the users set. Callers must set it and keep it
     * in step with membership.
     */
    private long userCount;
    /**
     * ID of the managed domain the group belongs to.
     */
    private Long managedDomainResourceId;

    /**
     * Type of the group.
     */
    private Long type = TYPE_GROUP;

    /**
     * Defaults to true, so a group built in code inherits ancestor roles unless it is switched
     * off.
     */
    private boolean inheritRoles = true;

    /**
     * Get the group name.
     *
     * @return the group name
     */
    public String getName() {
        // returns localized titles for special groups
        if (IUserGroup.ALL.equals(type)) {
            // Special groups ignore the stored name and return a bundle title instead. A name set
            // through setName on an ALL, GROUPED or UNGROUPED group is never returned here.
            return getLocalizedString(KEY_GROUP_ALL_TITLE);
        }
        if(IUserGroup.GROUPED.equals(type)) {
            return getLocalizedString(KEY_GROUP_GROUPED_TITLE);
        }
        if(IUserGroup.UNGROUPED.equals(type)) {
            return getLocalizedString(KEY_GROUP_UNGROUPED_TITLE);
        }
        return name;
    }

    /**
     * Set the group name
     *
     * @param name group name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Set the parent-group.
     */
    public void setParent(Group parent) {
        this.parent = parent;
    }

    /**
     * Return the parent.
     *
     * @return group parent
     */
    @Override
    public Group getParent() {
        return parent;
    }

    /**
     * Sets the group children.
     *
     * @param children Collection of IUserGroup
     */
    @SuppressWarnings("unused")
    public void setChildren(Set<IUserGroup> children) {
        this.children = children;
    }

    /**
     * Returns the group children.
     *
     * @return collection of children
     */
    public Collection<IUserGroup> getChildren() {
        return children;
    }

    /**
     * @param description this argument will be ignored.
     * @deprecated use method {@link #setDisplayDescription} instead.
     */
    @Deprecated
    public void setDescription(String description) {
    }

    /**
     *
     * @deprecated use method {@link #getDisplayDescription} instead.
     */
    @Deprecated
    public String getDescription() {
        return displayDescription;
    }

    /**
     * Set User Count.
     * @param userCount user count
     */
    public void setUserCount(long userCount) {
        this.userCount = userCount;
    }

    /**
     * Get User Count.
     * @return user count
     */
    public long getUserCount() {
        return this.userCount;
    }
    
    /**
     * Get the id of the managed domain this group belongs to.
     * @return the managed domain id - may be null
     */
    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    /**
     * Set the id of the managed domain.
     * @param managedDomainResourceId Id of the managed domain
     */
    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    /**
     * Set the group type.
     */
    public void setType(Long type) {
        this.type = type;
    }

    /**
     * Returns group type.
     * @return group type.
     */
    public Long getType() {
        return type;
    }

    /**
     * Sets the group users.
     *
     * @param users Set of User
     */
    @SuppressWarnings("unused")
    public void setUsers(Set<User> users) {
        this.users = users;
    }

    /**
     * Returns the group users.
     *
     * @return Set Of User
     */
    public Set<User> getUsers() {
        return users;
    }

    /**
     * Sets the group roles.
     *
     * @param roles Set Of Role
     */
    @SuppressWarnings("unused")
    public void setRoles(Set<IRole> roles) {
        this.roles = roles;
    }

    /**
     * Returns the group roles.
     *
     * @return Set Of Role
     */
    public Set<IRole> getRoles() {
        return roles;
    }
    
    // IResource interface implementation
    /**
     * Returns string for class-name.
     *
     * @return user group name
     */
    public String getResourceClassName() {
        return IUserGroup.class.getSimpleName();
    }

    /**
     * Returns stored group id.
     *
     * @return resource id
     */
    public Long getResourceId() {
        return resourceId;
    }

    /**
     * Returns stored group id.
     *
     * @return resource id
     */
    @Deprecated
    public long getId() {
        return resourceId;
    }

    /**
     * Ignores the given id.
     *
     * @param id group id
     */
    @Deprecated
    public void setId(long id) {
    } // intentionally does nothing

    /**
     * Set Resource Id.
     * @param resourceId the id
     */
    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }
    
    /**
     * Returns value for IProperty.
     *
     * @param key IProperty object
     * @param <T> generic type
     * @return T type of property (generic)
     */
    public <T> T getPropertyValue(IProperty<T> key) {
        // The cast is unchecked. A property whose bean getter returns another type fails only
        // where the result is used, and an unknown id yields null.
        return (T) getProperty(key.getId());
    }

    /**
     * Returns the property ids of user groups.
     *
     * @return the property ids
     */
    public Collection<IProperty<?>> getPropertyIds() {
        return IUserGroup.IUserGroupPropertyIds.propertyIds;
    }

    /**
     * Not supported for groups.
     *
     * @throws NotImplementedException always
     */
    public Long getUserResourceId() {
        // Groups have no user resource id. Any generic code that reads this through IResource on a
        // group gets an exception.
        throw new NotImplementedException();
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public void setDisplayDescription(String description) {
        this.displayDescription = description;
    }

    /**
     * Returns value for standard property id.
     *
     * @param key String key
     * @return Object property value
     */
    public Object getProperty(String key) {
        try {
            // Property ids are uncapitalized to bean names, so "Name" reads getName(). An id with
            // no matching getter returns null rather than throwing, while failures inside a getter
            // are rethrown unchecked.
            return PropertyUtils.getProperty(this, StringUtils.uncapitalize(key));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /**
     * Creates a standard event.
     *
     * @param topic     String name of topic
     * @param bundleKey provider id
     * @param appKey service id
     * @return Event object
     */
    public Event toEvent(String topic, String bundleKey, String appKey) {
        Dictionary<String, Object> props = new Hashtable<>();
        // The group itself is the event payload, not a copy, so listeners see later changes to it.
        props.put("EventResourceKey", this);
        props.put("providerId", bundleKey);
        props.put("serviceId", appKey);
        return new Event(topic, props);
    }

    public boolean isInheritRoles() {
        return inheritRoles;
    }

    public void setInheritRoles(boolean inheritRoles) {
        this.inheritRoles = inheritRoles;
    }


    /**
     * Get a translated string. If translation is not found,
     * original value is returned instead. No null check is performed.
     *
     * @param key string to translate
     * @return translated string or original value if translation not found
     */
    protected String getLocalizedString(final String key) {
        String result = key;
        final String resourceFilePath = "/META-INF/xoa/XOA";
        // The bundle is reloaded through OsgiUtils on every call, so getName and toString on
        // special groups pay this lookup each time.
        ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(resourceFilePath,
                Group.class.getClassLoader());
        if (resourceBundle != null) {
            try {
                result = resourceBundle.getString(key);
            } catch (MissingResourceException e) {
                // A missing key falls back to the key string itself, so an untranslated title
                // shows up as for example "usermanagement.group.all.title".
                result = key;
            }
        }
        return result;
    }
    
    @Override
    public String toString() {
        // toString goes through getName, so special groups trigger a bundle lookup here as well.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
            .append("id", getResourceId())
            .append("name", getName())
            .toString();
    }
}
