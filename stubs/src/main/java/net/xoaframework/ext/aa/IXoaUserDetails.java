/* Stand-in for the platform API type net.xoaframework.ext.aa.IXoaUserDetails (the host platform is not available): members the project calls. */
package net.xoaframework.ext.aa;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

import org.osgi.service.event.Event;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * The logged-in user as seen by the platform: a Spring Security user that is also a resource.
 */
public interface IXoaUserDetails extends UserDetails, IResource {

    /** Ids of the user properties. */
    interface IXoaUserDetailsPropertyIds {
        IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
        IProperty<Long> ManagedDomainResourceId = new PropertyImpl<Long>("managedDomainResourceId");
        IProperty<String> AccountId = new PropertyImpl<String>("accountId");
        IProperty<String> Name = new PropertyImpl<String>("name");
        IProperty<String> Email = new PropertyImpl<String>("email");
        IProperty<Object> Group = new PropertyImpl<Object>("group");
        IProperty<Object> Roles = new PropertyImpl<Object>("roles");
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, ManagedDomainResourceId, AccountId, Name, Email, Group, Roles));
    }

    /** Event topics sent when users are added, updated or deleted. */
    interface IXoaUserDetailsEventKeys {
        String AddTopic = "net/xoaframework/aa/ext/xoauserdetails/ADDED";
        String UpdateTopic = "net/xoaframework/aa/ext/xoauserdetails/UPDATED";
        String RemoveTopic = "net/xoaframework/aa/ext/xoauserdetails/DELETED";
        /** Key of the event property that holds the user. */
        String EventResourceKey = "EventResourceKey";
    }

    String getName();

    String getEmail();

    String getPhone();

    String getAddress();

    String getCompany();

    String getDepartment();

    String getPosition();

    String getDescription();

    java.util.Calendar getCreatedDate();

    java.util.Calendar getLastUpdateDate();

    java.util.Calendar getLastLoginDate();

    /** @return the user's group, or null. */
    IUserGroup getGroup();

    /** @return the user's roles, or null. */
    java.util.Set<IRole> getRoles();

    /** @return the value of a property by its id, or null */
    Object getProperty(String key);

    String getAccountId();

    Event toEvent(String topic, String providerId, String serviceId);
}
