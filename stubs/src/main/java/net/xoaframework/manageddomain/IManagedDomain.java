/* Stand-in for the platform API type net.xoaframework.manageddomain.IManagedDomain (the host platform is not available): members the project calls. */
package net.xoaframework.manageddomain;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Managed domain: a named part of the installation whose devices, users and settings are managed
 * together.
 */
public interface IManagedDomain extends net.xoaframework.ext.types.IResource {

    /** Ids of the listed properties of a managed domain. */
    interface IManagedDomainPropertyIds {
        IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
        IProperty<String> Name = new PropertyImpl<String>("name");
        IProperty<String> Description = new PropertyImpl<String>("description");
        Collection<IProperty<?>> propertyIds = Collections.unmodifiableList(Arrays.<IProperty<?>>asList(
                ResourceId, Name, Description));
    }

    Long getResourceId();

    String getName();

    String getDescription();

    /** @return the value of the given property of this domain, or null when unset. */
    <T> T getPropertyValue(IProperty<T> propertyId);

    /** @return an OSGi event of the given topic carrying this domain. */
    org.osgi.service.event.Event toEvent(String topic, String providerId, String serviceId);
}
