/*
 * Produces an InstallRunnableAction for each install request, passing in the result sender,
 * logger, remote request service and message-code helper held by the base factory.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.install;

import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.FileStorageActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class InstallRunnableActionFactory extends FileStorageActionFactory<FileStorageMessage> {

    public InstallRunnableActionFactory(ISender<ResultMessage> sender, LogService logSvc,
                                        IRemoteRequestSiteService remoteRequestSiteService,
                                        IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(sender, logSvc, remoteRequestSiteService, messageCodeServiceHelper);
    }

    /**
     * Each call creates a new action. Unlike the download factory, no file sender is passed,
     * because the install action sends the site only a status and pushes its bytes straight to the
     * device.
     */
    @Override
    public Runnable createRunnableAction(FileStorageMessage msg, String clientId,
                                         IActionCompleteListener<FileStorageMessage> completeListener) {
        return new InstallRunnableAction(msg, clientId, completeListener, remoteRequestSiteService,
                resultSender, logger, messageCodeServiceHelper);
    }
}
