package com.samsung.solution.xoah.spireq.common.localapi.xoacommunication.jms;

/**
 * Tells whether messages can be sent to a destination (a site manager or the central manager) now.
 */
public interface IDestinationStateChecker {

    /**
     * @param destinationHostId host id (JMS client id) of the destination
     * @return true when the destination is connected and may be sent to
     */
    boolean isDestinationReachable(String destinationHostId);
}
