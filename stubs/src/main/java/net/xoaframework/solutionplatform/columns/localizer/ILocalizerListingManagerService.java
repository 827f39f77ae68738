/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns.localizer;

import net.xoaframework.listing.IListingService;
import net.xoaframework.ext.types.IServiceType;
import java.util.List;
public interface ILocalizerListingManagerService extends IServiceType, net.xoaframework.listing.IListingManagerService {

    List<IListingService<?>> getServices();

    IListingService<?> getService( String providerId, String serviceId);

    /**
     * @return the localizing listing service of the given resource class (the primary one when
     *         several) that supports all the given properties, or null
     */
    @SuppressWarnings("unchecked")
    default net.xoaframework.listing.IListingService<net.xoaframework.ext.types.IResource> getService(
            String resourceClassName, java.util.Collection<net.xoaframework.ext.types.IProperty<?>> properties) {
        List<IListingService<?>> services = getServices();
        if (services == null || resourceClassName == null) {
            return null;
        }
        IListingService<?> found = null;
        for (IListingService<?> service : services) {
            if (!resourceClassName.equals(service.getResourceClassName())
                    || (properties != null && !service.supports(properties))) {
                continue;
            }
            // The primary service of the resource class wins over secondary ones.
            if (found == null || (service.isPrimary() && !found.isPrimary())) {
                found = service;
            }
        }
        return (IListingService<net.xoaframework.ext.types.IResource>) found;
    }

    /** @return the localizing listing service of the given resource class, or null */
    <T> IListingService<T> getService(String resourceClassName);

    /** Waits up to waitTime milliseconds for the listing service of the resource class to appear. */
    <T> IListingService<T> getService(String resourceClassName, int waitTime) throws InterruptedException;

    /** @return the localizing listing services of the given resource class */
    <T> List<IListingService<T>> getAllServicesByResourceClassName(String resourceClassName);
}
