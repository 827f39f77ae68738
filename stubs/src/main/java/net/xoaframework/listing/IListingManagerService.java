/* Stand-in for the platform API type net.xoaframework.listing.IListingManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.listing;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

/**
 * Registry of the listing services: finds the service for a resource class.
 */
public interface IListingManagerService {

    IListingService<?> getService(String providerId, String serviceId);

    List<IListingService<?>> getServices();

    /**
     * @return the primary service listing the given resource class, or null. Raw, as callers both
     *         assign it to and cast it to the parameterized type they expect.
     */
    @SuppressWarnings("rawtypes")
    <T> IListingService getService(String resourceClassName);

    /** Like {@link #getService(String)}, waiting up to waitTime milliseconds for it to appear. */
    @SuppressWarnings("rawtypes")
    <T> IListingService getService(String resourceClassName, int waitTime) throws InterruptedException;

    /** @return a (possibly joined) service able to query all the given properties. */
    IListingService<IResource> getService(String resourceClassName, Collection<IProperty<?>> properties);

    <T> List<IListingService<T>> getAllServicesByResourceClassName(String resourceClassName);
}
