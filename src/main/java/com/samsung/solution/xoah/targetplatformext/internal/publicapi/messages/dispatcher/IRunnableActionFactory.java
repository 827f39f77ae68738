package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;

/**
 * This interface represents the methods used for runnable action factory
 *
 * @param[in] M - message received as parameter of method call
 */
public interface IRunnableActionFactory<M extends AbstractNetworkDeviceIntendedMessage> {
    /**
     * Creates action which is then added to action queue
     * @param message message to be processed
     * @param sourceClientId id of the client the message came from
     * @param listener parent dispatcher, which is listening on action completion to remove
     * this runnable action from map as completed
     * @return new runnable action
     */
    Runnable createRunnableAction(M message, String sourceClientId, IActionCompleteListener<M> listener);
}
