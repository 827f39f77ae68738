package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;

/**
 *
 * this interface represents the methods called when an action is completed for Action dispatcher
 *
 * @param[in] M - message received on method call
 */
public interface IActionCompleteListener<M extends AbstractNetworkDeviceIntendedMessage> {
    /**
     * method called when a action is completed, to be notified about the received message
     * @param message - message received on method call
     */
    void onComplete(M message);
}
