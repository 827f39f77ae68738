package com.samsung.solution.xoah.platform.ipc.extender;

import org.osgi.framework.BundleEvent;
import org.osgi.framework.SynchronousBundleListener;

/**
 * BundleBaseListener implements SynchronousBundleListener.
 */
public abstract class BundleBaseListener implements SynchronousBundleListener {
    /**
     * Handles all bundle events.
     * 
     * @param bundleEvent_p
     *            The bundle event.
     * @throws Exception
     */
    protected abstract void handleEvent(BundleEvent bundleEvent_p) throws Exception;

    /*
     * (non-Javadoc)
     * 
     * @see org.osgi.framework.BundleListener#bundleChanged(org.osgi.framework.BundleEvent)
     */
    public void bundleChanged(BundleEvent event) {
        // Exceptions are printed and swallowed, so a failing handler does not stop event delivery
        // to other listeners.
        try {
            handleEvent(event);
        } catch (Exception e_l) {
            e_l.printStackTrace();
        }
    }
}
