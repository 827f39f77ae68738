package com.samsung.solution.xoah.spireq.site.business;

import com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.IDestinationStateChecker;

/**
 * Destination checker for the Site.
 * For Site it is not needed to check Central Manager's readiness.
 * 
 */
public class SiteToCentralDestinationChecker implements IDestinationStateChecker {

    /* (non-Javadoc)
     * @see com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms.IDestinationStateChecker#isDestinationReachable(java.lang.String)
     */
    public boolean isDestinationReachable(String destinationHostId) {
        // Always true: the Site never waits for the Central Manager to report readiness before
        // sending.
        return true;
    }
}
