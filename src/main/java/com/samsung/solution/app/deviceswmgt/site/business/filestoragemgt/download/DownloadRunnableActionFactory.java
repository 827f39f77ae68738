/*
 * Builds a DownloadRunnableAction for each incoming FileStorageMessage. Each action gets the
 * result sender, logger, remote request service and message-code helper held by the base factory,
 * plus the file sender that this class adds.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.download;

import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.FileStorageActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageRepositoryMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class DownloadRunnableActionFactory extends FileStorageActionFactory<FileStorageMessage> {

    /**
     * Public, and read each time an action is created, so replacing it affects only actions built
     * afterwards.
     */
    public ISender<FileStorageRepositoryMessage> fileSender;

    public DownloadRunnableActionFactory(ISender<ResultMessage> sender, LogService logSvc,
                                         IRemoteRequestSiteService remoteRequestSiteService,
                                         IMessageCodeServiceHelper messageCodeServiceHelper,
                                         ISender<FileStorageRepositoryMessage> fileSender) {
        super(sender, logSvc, remoteRequestSiteService, messageCodeServiceHelper);
        this.fileSender = fileSender;
    }

    /**
     * Each call returns a fresh action. The message, client id and listener belong to that action
     * alone, while the senders, logger and helpers are shared by every action this factory
     * creates.
     */
    @Override
    public Runnable createRunnableAction(FileStorageMessage msg, String clientId,
                                         IActionCompleteListener<FileStorageMessage> completeListener) {
        return new DownloadRunnableAction(msg, clientId, completeListener, remoteRequestSiteService,
                resultSender, logger, messageCodeServiceHelper, fileSender);
    }
}
