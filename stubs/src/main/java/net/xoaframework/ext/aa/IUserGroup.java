/* Stand-in for the platform API type net.xoaframework.ext.aa.IUserGroup (the host platform is not available): members the project calls. */
package net.xoaframework.ext.aa;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * A node of the user group hierarchy of a managed domain. The special groups ALL (root),
 * UNGROUPED and GROUPED are identified by their type.
 */
public interface IUserGroup extends IResource {

    /** Type of the root group that holds all users. */
    Long ALL = 1L;
    /** Type of the group that holds users not put in any other group. */
    Long UNGROUPED = 2L;
    /** Type of the group under which user-made groups live. */
    Long GROUPED = 3L;

    /** Ids of the group properties. */
    interface IUserGroupPropertyIds {
        IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
        IProperty<String> Name = new PropertyImpl<String>("name");
        IProperty<String> DisplayDescription = new PropertyImpl<String>("displayDescription");
        IProperty<Long> Type = new PropertyImpl<Long>("type");
        IProperty<Long> ManagedDomainResourceId = new PropertyImpl<Long>("managedDomainResourceId");
        IProperty<IUserGroup> Parent = new PropertyImpl<IUserGroup>("parent");
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, Name, DisplayDescription, Type, ManagedDomainResourceId, Parent));
    }

    String getName();

    String getDisplayDescription();

    Long getType();

    /** @return the parent group, or null for a root group. */
    IUserGroup getParent();

    /** @return the child groups; may be null. */
    Collection<IUserGroup> getChildren();

    /** @return the roles given to the group's users. */
    Set<IRole> getRoles();

    /** @return an event of the topic about this group. */
    org.osgi.service.event.Event toEvent(String topic, String providerId, String serviceId);
}
