/* Stand-in for the platform API type net.xoaframework.provider.IProviderManagerService (the host platform is not available): members the project calls. */
package net.xoaframework.provider;

import net.xoaframework.ext.types.IServiceType;
import java.util.List;

public interface IProviderManagerService {

    /** @return the service of the given class registered by the given provider under the given id, or null. */
    IServiceType getXoaService(String serviceClassName, String providerId, String serviceId);

    /** @return the services of the given class of every provider (empty when none). */
    <T> List<T> getXoaServiceFromAllProviders(String serviceClassName);
}
