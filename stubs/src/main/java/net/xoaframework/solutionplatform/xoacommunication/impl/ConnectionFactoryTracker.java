/* Stand-in for the platform API type net.xoaframework.solutionplatform.xoacommunication.impl.ConnectionFactoryTracker (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.xoacommunication.impl;

import net.xoaframework.solutionplatform.xoacommunication.IJMSConnectionFactoryService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.Filter;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.osgi.util.tracker.ServiceTracker;

/**
 * Follows the JMS connection factory service registered under a connection context name (service
 * property {@value #CONTEXT_PROPERTY}) and tells a listener when one appears and when it goes
 * away. Tracking starts in the constructor and lasts as long as the bundle context.
 */
public class ConnectionFactoryTracker {

    /** Service property naming the connection context of a connection factory. */
    public static final String CONTEXT_PROPERTY = "connectionContext";

    /** Told about connection factories of the tracked context. */
    public interface ConnectionFactoryListener {

        void initialized(IJMSConnectionFactoryService connectionFactory);

        void closing(IJMSConnectionFactoryService connectionFactory);
    }

    private final ServiceTracker<IJMSConnectionFactoryService, IJMSConnectionFactoryService> tracker;

    public ConnectionFactoryTracker(final BundleContext bundleContext, String connectionContext,
            final ConnectionFactoryListener listener) {
        Filter filter;
        try {
            filter = bundleContext.createFilter("(&(" + org.osgi.framework.Constants.OBJECTCLASS + "="
                    + IJMSConnectionFactoryService.class.getName() + ")(" + CONTEXT_PROPERTY + "=" + connectionContext
                    + "))");
        } catch (InvalidSyntaxException e) {
            throw new IllegalArgumentException("Invalid connection context: " + connectionContext, e);
        }
        tracker = new ServiceTracker<IJMSConnectionFactoryService, IJMSConnectionFactoryService>(bundleContext, filter,
                null) {
            @Override
            public IJMSConnectionFactoryService addingService(ServiceReference<IJMSConnectionFactoryService> reference) {
                IJMSConnectionFactoryService service = super.addingService(reference);
                if (service != null) {
                    listener.initialized(service);
                }
                return service;
            }

            @Override
            public void removedService(ServiceReference<IJMSConnectionFactoryService> reference,
                    IJMSConnectionFactoryService service) {
                listener.closing(service);
                super.removedService(reference, service);
            }
        };
        tracker.open();
    }

    /** Stops tracking; a tracked factory is reported as closing. */
    public void close() {
        tracker.close();
    }
}
