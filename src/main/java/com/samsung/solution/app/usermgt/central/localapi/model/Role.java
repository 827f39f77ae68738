/*
 * Role holds a role's id, name, description, owning managed domain, permission names, member users
 * and root flag as a serializable bean that also answers the framework role interface. Generic
 * reads go through getPropertyValue, which maps a property's id to a bean getter by reflection. An
 * id from the interface's property id collection therefore resolves only if a matching getter
 * exists here, which is why getRoot sits beside isRoot.
 */
package com.samsung.solution.app.usermgt.central.localapi.model;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Set;

import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;

public class Role implements IRole, Serializable {

    private static final long serialVersionUID = -4414671290708459284L;

    private Long resourceId;

    private String name;

    private String description;

    private Set<User> users;

    private Set<String> permissions;

    private Long managedDomainResourceId;

    /**
     * Primitive, so a new role is non-root until setRoot is called.
     */
    private boolean root;


    public Role() {
        super();
    }

    public Role(String name) {
        super();
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    @Deprecated
    public Long getId() {
        // Returns the same value as getResourceId; the paired setter ignores its argument, so only
        // setResourceId changes the id.
        return resourceId;
    }

    @Deprecated
    public void setId(Long resourceId) {
        // do nothing
    }

    public Collection<IProperty<?>> getPropertyIds() {
        return IRolesPropertyIds.propertyIds;
    }

    public <T> T getPropertyValue(IProperty<T> property) {
        // The cast is unchecked: if the getter's type differs from T, a ClassCastException appears
        // where the caller uses the value, not here.
        return (T) getProperty(property.getId());
    }

    protected Object getProperty(String propertyId) {
        try {
            // The id is uncapitalized to form the bean property name, e.g. an id "Name" reads
            // getName(). An id with no getter yields null rather than an error, while access
            // errors and exceptions thrown by the getter are rethrown unchecked.
            return PropertyUtils.getProperty(this, StringUtils.uncapitalize(propertyId));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public String getResourceClassName() {
        return IRole.class.getName();
    }

    public Long getResourceId() {
        return resourceId;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public Long getUserResourceId() {
        // Always null for a role.
        return null;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    @Override
    public String getName() {
        return name;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public Set<User> getUsers() {
        return users;
    }

    public Boolean isRoot() {
        return root;
    }

    /**
     * Bean-style read accessor for the root flag, so property lookups by id resolve it.
     */
    public Boolean getRoot() {
        return root;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public void setUsers(Set<User> users) {
        this.users = users;
    }

}
