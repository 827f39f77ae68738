/* Stand-in for the platform API type net.xoaframework.solutionplatform.columns.localizer.ILocalizerListingManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.columns.localizer;

import net.xoaframework.listing.IListingService;
import net.xoaframework.ext.types.IServiceType;
import java.util.List;
public interface ILocalizerListingManagerService extends IServiceType {

    List<IListingService<?>> getServices();

    IListingService<?> getService( String providerId, String serviceId);
}
