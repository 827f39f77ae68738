/*
 * Mirrors IAaProviderService registrations into a name-keyed map supplied by the caller. Entries
 * are added as services arrive and removed as they leave, once the tracker is opened.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.Map;

import net.xoaframework.ext.aa.IAaProviderService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

class AaProviderSrviceTracker extends SimpleServiceTracker<IAaProviderService>
{
    private final Map<String, IAaProviderService> aaProviders;

    public AaProviderSrviceTracker(BundleContext context,
            Map<String, IAaProviderService> aaProviders)
    {
        super(context, IAaProviderService.class);
        this.aaProviders = aaProviders;
    }

    public IAaProviderService addingService(ServiceReference<IAaProviderService> reference)
    {
        IAaProviderService aaconfig = context.getService(reference);
        // A second service with a name already present is tracked but not stored, so the first
        // stays reachable by that name.
        if (!aaProviders.containsKey(aaconfig.getName()))
        {
            aaProviders.put(aaconfig.getName(), aaconfig);
        }

        // A non-null return keeps the reference tracked, so removedService fires for it later.
        return super.addingService(reference);
    }

    public void removedService(ServiceReference<IAaProviderService> reference,
            IAaProviderService service)
    {
        // Removed only when this provider is the one currently held under that name.
        aaProviders.remove(service.getName(), service);
    }
}
