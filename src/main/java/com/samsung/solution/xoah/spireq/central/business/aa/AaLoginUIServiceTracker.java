/*
 * Mirrors login UI services from the OSGi registry into a name-keyed map supplied by the caller,
 * adding each on arrival and removing it on unregistration once the tracker is opened.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import java.util.Map;

import net.xoaframework.aa.AaLoginUI;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

class AaLoginUIServiceTracker extends SimpleServiceTracker<AaLoginUI>
{
    private final Map<String, AaLoginUI> aaLoginUIs;

    public AaLoginUIServiceTracker(BundleContext context, Map<String, AaLoginUI> aaLoginUIs)
    {
        super(context, AaLoginUI.class);
        this.aaLoginUIs = aaLoginUIs;
    }

    public AaLoginUI addingService(ServiceReference<AaLoginUI> reference)
    {
        AaLoginUI loginui = context.getService(reference);
        // The first login UI to register under a name wins, and a later duplicate stays out of the
        // map.
        if (!aaLoginUIs.containsKey(loginui.getName()))
        {
            aaLoginUIs.put(loginui.getName(), loginui);
        }

        return super.addingService(reference);
    }

    public void removedService(ServiceReference<AaLoginUI> reference, AaLoginUI service)
    {
        // Removed only when this login UI is the one currently held under that name.
        aaLoginUIs.remove(service.getName(), service);
    }
}
