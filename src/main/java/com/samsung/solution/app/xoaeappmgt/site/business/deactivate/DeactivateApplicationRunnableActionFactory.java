/*
 * Makes one DeactivateApplicationRunnableAction for each deactivation message. It passes the three
 * shared services given at construction, plus the per-call client id and listener.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.deactivate;

import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.xoaframework.xoacommunication.ISender;

/**
 * Creates a {@link DeactivateApplicationRunnableAction} for each ApplicationDeactivateMessage the site receives.
 */
public class DeactivateApplicationRunnableActionFactory implements IRunnableActionFactory<ApplicationDeactivateMessage> {

    /**
     * These are shared by every action this factory creates. They are set once in the constructor
     * and are final.
     */
    private final ISender<ResultMessage> resultSender;
    private final IEraClient eraClient;
    private final IMessageCodeServiceHelper messageCodeServiceHelper;

    public DeactivateApplicationRunnableActionFactory(ISender<ResultMessage> resultSender, IEraClient eraClient,
            IMessageCodeServiceHelper messageCodeServiceHelper) {
        this.resultSender = resultSender;
        this.eraClient = eraClient;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
    }

    @Override
    public Runnable createRunnableAction(ApplicationDeactivateMessage message, String sourceClientId,
            IActionCompleteListener<ApplicationDeactivateMessage> listener) {
        // The source client id decides where the DeactivateConfirmMessage, carrying the return
        // key, is sent.
        return new DeactivateApplicationRunnableAction(message, sourceClientId, listener, resultSender, eraClient, messageCodeServiceHelper);
    }
}
