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

    /**
     * Sets the id under which the resource is stored. Optional: resources whose id is fixed (views,
     * records read from elsewhere) do not support it.
     */
    default void setResourceId(Long resourceId) {
        throw new UnsupportedOperationException(getClass().getName() + " does not support setting the resource id");
    }

    /**
     * Sets the managed domain the resource belongs to. Optional: resources whose domain is fixed do
     * not support it.
     */
    default void setManagedDomainResourceId(Long managedDomainResourceId) {
        throw new UnsupportedOperationException(getClass().getName()
                + " does not support setting the managed domain resource id");
    }
}
