/*
 * Builds one ActivateApplicationRunnableAction for each incoming activation message. It holds the
 * shared sender, device client and message code helper, and passes them along with the message's
 * own source client id and listener. Each call returns a new action, so no state is shared between
 * messages except these three services.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.activate;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationActivateMessage;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.xoaframework.xoacommunication.ISender;

/**
 * Creates a {@link ActivateApplicationRunnableAction} for each ApplicationActivateMessage the site receives.
 */
public class ActivateApplicationRunnableActionFactory implements IRunnableActionFactory<ApplicationActivateMessage> {

    /**
     * These three services are shared by every action this factory creates. The client id and the
     * listener, by contrast, change with each message.
     */
    private final ISender<ResultMessage> resultSender;
    private final IEraClient eraClient;
    private final IMessageCodeServiceHelper messageCodeServiceHelper;

    public ActivateApplicationRunnableActionFactory(ISender<ResultMessage> resultSender, IEraClient eraClient,
            IMessageCodeServiceHelper messageCodeServiceHelper) {
        this.resultSender = resultSender;
        this.eraClient = eraClient;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
    }

    @Override
    public Runnable createRunnableAction(ApplicationActivateMessage message, String sourceClientId,
            IActionCompleteListener<ApplicationActivateMessage> listener) {
        // sourceClientId becomes the host id that the action's result is sent back to.
        return new ActivateApplicationRunnableAction(message, sourceClientId, listener, resultSender, eraClient, messageCodeServiceHelper);
    }
}
