/* Stand-in for the platform API type net.xoaframework.spi.provider.IEvaluatorCriteriaSpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.provider;

import java.util.Collection;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IServiceType;

/**
 * Decides whether the service it is registered for (same provider) applies to a resource, e.g.
 * whether a data collection plug-in can serve a device with the given properties.
 */
public interface IEvaluatorCriteriaSpiService extends IServiceType {

    /**
     * @param resource the resource the operation is about
     * @param properties the properties the operation asks for
     * @return true when the service applies
     */
    boolean evaluate(Object resource, Collection<IProperty<?>> properties);
}
