/*
 * Turns each incoming application lifecycle message into a runnable action for the dispatcher. The
 * factory holds the collaborators that all actions share: the result sender, the device container
 * client and the message code helper. It passes them, with the message, its source client id and
 * the completion listener, to a new LifecycleApplicationRunnableAction.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.lifecycle;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationLifecycleMessage;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.xoaframework.xoacommunication.ISender;

/**
 * Creates a {@link LifecycleApplicationRunnableAction} for each ApplicationLifecycleMessage the site receives.
 */
public class LifecycleApplicationRunnableActionFactory implements IRunnableActionFactory<ApplicationLifecycleMessage> {

    private final ISender<ResultMessage> resultSender;
    private final IEraClient eraClient;
    private final IMessageCodeServiceHelper messageCodeServiceHelper;

    public LifecycleApplicationRunnableActionFactory(ISender<ResultMessage> resultSender, IEraClient eraClient,
            IMessageCodeServiceHelper messageCodeServiceHelper) {
        this.resultSender = resultSender;
        this.eraClient = eraClient;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
    }

    @Override
    public Runnable createRunnableAction(ApplicationLifecycleMessage message, String sourceClientId,
            IActionCompleteListener<ApplicationLifecycleMessage> listener) {
        // A new action is built on every call, so actions share no per-message state; only the
        // three collaborators are common to all of them.
        return new LifecycleApplicationRunnableAction(message, sourceClientId, listener, resultSender, eraClient, messageCodeServiceHelper);
    }
}
