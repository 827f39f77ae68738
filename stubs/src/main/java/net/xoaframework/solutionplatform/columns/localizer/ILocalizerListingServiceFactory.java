/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingServiceFactory (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns.localizer;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;

/** Makes the localizing wrapper of the listing service of one resource class. */
public interface ILocalizerListingServiceFactory {

    /** @return a localizing listing service in front of the given one */
    LocalizerListingService instanceLocalizerListingService(IListingService<? extends IResource> delegate);

    /** @return the resource class name of the listings this factory localizes */
    String getResourceClassName();
}
