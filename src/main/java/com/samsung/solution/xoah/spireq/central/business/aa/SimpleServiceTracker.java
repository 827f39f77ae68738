/*
 * Tracks services by the given class's name, with the tracker itself as customizer because none is
 * passed.
 */
package com.samsung.solution.xoah.spireq.central.business.aa;

import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public class SimpleServiceTracker<S> extends ServiceTracker<S, S>
{
    public SimpleServiceTracker(BundleContext context, Class<S> clazz)
    {
        super(context, clazz.getName(), null);
    }
}
