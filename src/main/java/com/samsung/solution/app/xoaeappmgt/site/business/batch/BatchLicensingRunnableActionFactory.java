/*
 * Creates a new BatchLicensingRunnableAction for each batch licensing message. Every action shares
 * the three services given to the constructor, while the source client id and the listener come
 * from each call.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.batch;

import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.xoaframework.xoacommunication.ISender;

/**
 * Creates a {@link BatchLicensingRunnableAction} for each BatchLicensingActivationMessage the site receives.
 */
public class BatchLicensingRunnableActionFactory implements IRunnableActionFactory<BatchLicensingActivationMessage> {

    /**
     * These are shared by every action built here. The fields are final and are set once in the
     * constructor.
     */
    private final ISender<ResultMessage> resultSender;
    private final IEraClient eraClient;
    private final IMessageCodeServiceHelper messageCodeServiceHelper;

    public BatchLicensingRunnableActionFactory(ISender<ResultMessage> resultSender, IEraClient eraClient,
            IMessageCodeServiceHelper messageCodeServiceHelper) {
        this.resultSender = resultSender;
        this.eraClient = eraClient;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
    }

    @Override
    public Runnable createRunnableAction(BatchLicensingActivationMessage message, String sourceClientId,
            IActionCompleteListener<BatchLicensingActivationMessage> listener) {
        // sourceClientId becomes the host id that the action's result is sent back to.
        return new BatchLicensingRunnableAction(message, sourceClientId, listener, resultSender, eraClient, messageCodeServiceHelper);
    }
}
