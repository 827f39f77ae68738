/*
 * Mirrors authentication providers from the OSGi service registry into a name-keyed map supplied
 * by the caller. addingService puts each arriving provider under its getName() value and
 * removedService drops it again, which happens only once the tracker is opened.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.Map;

import net.xoaframework.aa.AaAuthenticationProvider;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

class AaAuthenticationProviderServiceTracker extends
        SimpleServiceTracker<AaAuthenticationProvider>
{
    private final Map<String, AaAuthenticationProvider> aaAuthenticationProviders;

    public AaAuthenticationProviderServiceTracker(BundleContext context,
            Map<String, AaAuthenticationProvider> aaAuthenticationProviders)
    {
        super(context, AaAuthenticationProvider.class);
        this.aaAuthenticationProviders = aaAuthenticationProviders;
    }

    public AaAuthenticationProvider addingService(
            ServiceReference<AaAuthenticationProvider> reference)
    {
        AaAuthenticationProvider provider = context.getService(reference);
        // The first provider under a name wins: a later one with the same name is tracked but not
        // stored, so its removal leaves the first in place.
        if (!aaAuthenticationProviders.containsKey(provider.getName()))
        {
            aaAuthenticationProviders.put(provider.getName(), provider);
        }

        // The superclass result is non-null for a live service, so the reference stays tracked and
        // removedService is later called for it.
        return super.addingService(reference);
    }

    public void removedService(ServiceReference<AaAuthenticationProvider> reference,
            AaAuthenticationProvider service)
    {
        // Removed only when this provider is the one currently held under that name.
        aaAuthenticationProviders.remove(service.getName(), service);
    }
}
