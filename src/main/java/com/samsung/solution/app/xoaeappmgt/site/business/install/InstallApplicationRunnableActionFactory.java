/*
 * Creates one InstallApplicationRunnableAction for each install message. Besides the three
 * services shared by all action factories, it also holds the repository file downloader that
 * install needs, and passes all four, with the per-call client id and listener, to each new
 * action.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.install;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInstallMessage;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IRunnableActionFactory;

import net.xoaframework.xoacommunication.ISender;

/**
 * Creates a {@link InstallApplicationRunnableAction} for each ApplicationInstallMessage the site receives.
 */
public class InstallApplicationRunnableActionFactory implements IRunnableActionFactory<ApplicationInstallMessage> {

    private final ISender<ResultMessage> resultSender;
    private final IEraClient eraClient;
    private final IMessageCodeServiceHelper messageCodeServiceHelper;
    /**
     * Only the install factory holds this downloader. Each action it creates uses it to fetch the
     * package before installing.
     */
    private final IRemoteRequestSiteService remoteRequestSiteService;

    public InstallApplicationRunnableActionFactory(ISender<ResultMessage> resultSender, IEraClient eraClient,
            IMessageCodeServiceHelper messageCodeServiceHelper, IRemoteRequestSiteService remoteRequestSiteService) {
        this.resultSender = resultSender;
        this.eraClient = eraClient;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
        this.remoteRequestSiteService = remoteRequestSiteService;
    }

    @Override
    public Runnable createRunnableAction(ApplicationInstallMessage message, String sourceClientId,
            IActionCompleteListener<ApplicationInstallMessage> listener) {
        // The argument order matches the action's constructor, with the downloader last.
        return new InstallApplicationRunnableAction(message, sourceClientId, listener, resultSender, eraClient, messageCodeServiceHelper, remoteRequestSiteService);
    }
}
