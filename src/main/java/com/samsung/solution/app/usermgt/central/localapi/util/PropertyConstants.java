/*
 * Gathers the property id strings and typed property keys used to address user, group, LDAP group
 * and role attributes by name. Framework-defined attributes take their ids from the framework's
 * own property id objects, so they follow whatever ids those define; the rest are literal bean
 * property names. The typed IProperty constants wrap some of these same strings.
 * USER_LS_SUPPORTED_PROPERTIES combines the framework user property ids with a subset of these
 * keys into one fixed list.
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import com.google.common.collect.ImmutableList;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;

import java.util.Collection;

import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

public interface PropertyConstants {

    public final static String USER_ID = IXoaUserDetails.IXoaUserDetailsPropertyIds.ResourceId.getId();
    public final static String USER_MDID = IXoaUserDetails.IXoaUserDetailsPropertyIds.ManagedDomainResourceId.getId();
    public final static String USER_ACCOUNT = IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId();
    public final static String USER_NAME = IXoaUserDetails.IXoaUserDetailsPropertyIds.Name.getId();
    public final static String USER_GROUP = IXoaUserDetails.IXoaUserDetailsPropertyIds.Group.getId();
    /**
     * Lookups that resolve ids to getters, as Role.getProperty does, depend on these literal
     * spellings matching the getter names.
     */
    public final static String USER_GROUP_ID = "groupId";
    public final static String USER_LDAP_GROUP = "ldapGroup";
    public final static String USER_ACTIVE = "active";
    public final static String USER_TYPE = "type";
    /**
     * Through bean introspection "class" resolves to getClass(), which is why its typed key below
     * is Class<?>.
     */
    public final static String USER_CLASS = "class";
    public final static String USER_ROLE_INFO = "roleInfoString";
    /**
     * Shares its spelling with LDAP_GROUP_LDAP_SERVER_ID, so users and LDAP groups address the
     * server id by one property name.
     */
    public final static String LDAP_USER_LDAP_SERVER_ID = "ldapServerId";
    /**
     * Its value differs from its name: the domain user's server id is read from the property
     * "domain".
     */
    public final static String DOMAIN_USER_LDAP_SERVER_ID = "domain";

    public final static String GROUP_ID = IUserGroup.IUserGroupPropertyIds.ResourceId.getId();
    public final static String GROUP_NAME = IUserGroup.IUserGroupPropertyIds.Name.getId();
    public final static String GROUP_DESCRIPTION = IUserGroup.IUserGroupPropertyIds.DisplayDescription.getId();
    public final static String GROUP_TYPE = IUserGroup.IUserGroupPropertyIds.Type.getId();
    public final static String GROUP_MDID = IUserGroup.IUserGroupPropertyIds.ManagedDomainResourceId.getId();

    public final static String GROUP_PARENT = "parent";

    public final static String LDAP_GROUP_DN = "dn";
    public final static String LDAP_GROUP_LDAP_SERVER_ID = "ldapServerId";

    public final static String ROLE_ID = IRole.IRolesPropertyIds.ResourceId.getId();
    public final static String ROLE_NAME = IRole.IRolesPropertyIds.Name.getId();
    public final static String ROLE_ROOT = IRole.IRolesPropertyIds.IsRoot.getId();
    public final static String ROLE_MDID = IRole.IRolesPropertyIds.ManagedDomainResourceId.getId();
    public final static String ROLE_PERMISSIONS = IRole.IRolesPropertyIds.Permissions.getId();
    /**
     * Unlike the other role ids this one is literal, matching Role.getUsers.
     */
    public final static String ROLE_USERS = "users";

    public final static String ROLES_INHERITED = "rolesInherited";
    /**
     * A slash-separated event topic name, not a property id.
     */
    public final static String EVENT_TOPIC_PASSWORD_UPDATED = "net/xoaframework/aa/ext/xoauserdetails/LOCAL_PASSWORD_UPDATED";


    public final static String USER_PHONE = "phone";
    public final static String USER_ADDRESS = "address";
    public final static String USER_COMPANY = "company";
    public final static String USER_DEPARTMENT = "department";
    public final static String USER_POSITION = "position";
    public final static String USER_DESCRIPTION = "description";
    public final static String USER_CUSTOM_FIELD_1 = "customField1";
    public final static String USER_CUSTOM_FIELD_2 = "customField2";
    public final static String USER_CUSTOM_FIELD_3 = "customField3";

    /**
     * Same string as ROLES_INHERITED, repeated as a literal rather than referenced, so the two
     * must be changed together.
     */
    public final static IProperty<Boolean> USER_ROLES_INHERITED_PROPERTY = new PropertyImpl<Boolean>("rolesInherited");
    public final static IProperty<String> USER_TYPE_PROPERTY = new PropertyImpl<String>("type");
    public final static IProperty<Class<?>> USER_CLASS_PROPERTY = new PropertyImpl<Class<?>>("class");
    public final static IProperty<String> USER_ROLE_INFO_PROPERTY = new PropertyImpl<String>("roleInfoString");
    public final static IProperty<LdapGroup> USER_LDAP_GROUP_PROPERTY = new PropertyImpl<LdapGroup>("ldapGroup");
    public final static IProperty<Long> LDAP_USER_LDAP_SERVER_ID_PROPERTY = new PropertyImpl<Long>("ldapServerId");
    public final static IProperty<Long> DOMAIN_USER_LDAP_SERVER_ID_PROPERTY = new PropertyImpl<Long>("domain");
    public final static IProperty<Boolean> USER_ACTIVE_PROPERTY = new PropertyImpl<Boolean>(USER_ACTIVE);
    public final static IProperty<Long> USER_GROUP_ID_PROPERTY = new PropertyImpl<Long>("groupId");

    /**
     * These keys reuse the string constants above, so each id is changed in one place.
     */
    public final static IProperty<String> USER_PHONE_PROPERTY = new PropertyImpl<String>(USER_PHONE);
    public final static IProperty<String> USER_ADDRESS_PROPERTY = new PropertyImpl<String>(USER_ADDRESS);
    public final static IProperty<String> USER_COMPANY_PROPERTY = new PropertyImpl<String>(USER_COMPANY);
    public final static IProperty<String> USER_DEPARTMENT_PROPERTY = new PropertyImpl<String>(USER_DEPARTMENT);
    public final static IProperty<String> USER_POSITION_PROPERTY = new PropertyImpl<String>(USER_POSITION);
    public final static IProperty<String> USER_DESCRIPTION_PROPERTY = new PropertyImpl<String>(USER_DESCRIPTION);
    public final static IProperty<String> USER_CUSTOM_FIELD_1_PROPERTY = new PropertyImpl<String>(USER_CUSTOM_FIELD_1);
    public final static IProperty<String> USER_CUSTOM_FIELD_2_PROPERTY = new PropertyImpl<String>(USER_CUSTOM_FIELD_2);
    public final static IProperty<String> USER_CUSTOM_FIELD_3_PROPERTY = new PropertyImpl<String>(USER_CUSTOM_FIELD_3);

    /**
     * Declared after every key it adds. This matters because interface fields initialize top to
     * bottom and the builder rejects null elements. The list is immutable; it includes the three
     * custom fields but not phone, address, company, department, position, description or the
     * domain server id key.
     */
    public final static Collection<IProperty<?>> USER_LS_SUPPORTED_PROPERTIES = new ImmutableList.Builder<IProperty<?>>().addAll(IXoaUserDetails.IXoaUserDetailsPropertyIds.propertyIds)
            .add(PropertyConstants.USER_LDAP_GROUP_PROPERTY)
            .add(PropertyConstants.USER_TYPE_PROPERTY)
            .add(PropertyConstants.LDAP_USER_LDAP_SERVER_ID_PROPERTY)
            .add(PropertyConstants.USER_ACTIVE_PROPERTY)
            .add(PropertyConstants.USER_GROUP_ID_PROPERTY)
            .add(PropertyConstants.USER_ROLES_INHERITED_PROPERTY)
            .add(PropertyConstants.USER_CLASS_PROPERTY)
            .add(PropertyConstants.USER_ROLE_INFO_PROPERTY)
            .add(PropertyConstants.USER_CUSTOM_FIELD_1_PROPERTY)
            .add(PropertyConstants.USER_CUSTOM_FIELD_2_PROPERTY)
            .add(PropertyConstants.USER_CUSTOM_FIELD_3_PROPERTY)
            .build();
}
