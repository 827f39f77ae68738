/* Stand-in for the platform API type net.xoaframework.ext.aa.IRole (the host platform is not available): members the project calls. */
package net.xoaframework.ext.aa;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * A role: a named set of permission ids (AA authority item values). A root role grants every
 * permission.
 */
public interface IRole extends IResource {

    /** Ids of the role properties. */
    interface IRolesPropertyIds {
        IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
        IProperty<String> Name = new PropertyImpl<String>("name");
        IProperty<Boolean> IsRoot = new PropertyImpl<Boolean>("root");
        IProperty<Long> ManagedDomainResourceId = new PropertyImpl<Long>("managedDomainResourceId");
        IProperty<Set<String>> Permissions = new PropertyImpl<Set<String>>("permissions");
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, Name, IsRoot, ManagedDomainResourceId, Permissions));
    }

    String getName();

    /** @return the permission ids of the role. */
    Set<String> getPermissions();

    /** @return true for a role that grants every permission. */
    Boolean isRoot();
}
