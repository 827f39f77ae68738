/* Stand-in for the platform API type net.xoaframework.spi.provider.IProviderManagerSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.provider;

import net.xoaframework.ext.types.IServiceType;
import java.util.List;

public interface IProviderManagerSpiService {

    /** @return the service of the given class registered by the given provider under the given id, or null. */
    IServiceType getXoaService(String serviceClassName, String providerId, String serviceId);

    /** @return the services of the given class of every provider (empty when none). */
    <T> List<T> getXoaServiceFromAllProviders(String serviceClassName);
}
