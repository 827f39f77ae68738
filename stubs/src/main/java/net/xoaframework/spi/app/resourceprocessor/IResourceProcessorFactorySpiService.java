/* Stand-in for the platform API type net.xoaframework.spi.app.resourceprocessor.IResourceProcessorFactorySpiService (the host platform is not available): members the project calls. */
package net.xoaframework.spi.app.resourceprocessor;

import java.io.InputStream;

import net.xoaframework.app.application.Application;
import net.xoaframework.ext.types.IServiceType;

/**
 * Service (registered by provider id and service id) creating the processors of one kind of
 * application resource.
 */
public interface IResourceProcessorFactorySpiService extends IServiceType {

    /**
     * @param application the application being installed
     * @param resource the resource path from the descriptor
     * @param resourceStream the resource content; stays open until the processor is committed
     * @return the processor, or null when the resource is not supported
     */
    IResourceProcessor instance(Application application, String resource, InputStream resourceStream);
}
