package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

import net.xoaframework.xoacommunication.CommunicationException;

/**
 * Thrown when a request is meant for a site manager that is not connected.
 */
public class SiteManagerDisconnectedException extends CommunicationException {

    private static final long serialVersionUID = 1L;

    /**
     * The host id is kept apart from the message so that handlers can use it without parsing text.
     */
    private final String siteManagerHostId;

    public SiteManagerDisconnectedException(String siteManagerHostId) {
        // A null host id is allowed and yields "Site manager null is disconnected".
        super("Site manager " + siteManagerHostId + " is disconnected");
        this.siteManagerHostId = siteManagerHostId;
    }

    /** @return the host id of the site manager that is not connected */
    public String getSiteManagerHostId() {
        return siteManagerHostId;
    }
}
