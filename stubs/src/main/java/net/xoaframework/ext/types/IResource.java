/* Stand-in for the platform API type net.xoaframework.ext.types.IResource (the host platform is not available): members the project calls. */
package net.xoaframework.ext.types;

import java.io.Serializable;
import java.util.Collection;

/**
 * A managed resource: an id, the managed domain it belongs to and a set of readable properties.
 */
public interface IResource extends Serializable {

    /** Ids of the properties every resource has. */
    interface IResourcePropertyIds {
        IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
        IProperty<Long> ManagedDomainResourceId = new PropertyImpl<Long>("managedDomainResourceId");
        IProperty<Long> UserResourceId = new PropertyImpl<Long>("userResourceId");
    }

    /** @return the value of the given property, or null when unset or not supported. */
    <T> T getPropertyValue(IProperty<T> propertyId);

    /** @return the ids of the properties this resource supports. */
    Collection<IProperty<?>> getPropertyIds();

    Long getResourceId();

    Long getManagedDomainResourceId();

    Long getUserResourceId();

    /** @return the name of the resource interface/class this resource is listed under. */
    String getResourceClassName();
}
