/*
 * Turns each incoming FileStorageMessage into a new UninstallRunnableAction. The per-message ID
 * and completion listener come from the call, and the result sender, logger, remote request
 * service and message code helper come from construction, where they are handed to
 * FileStorageActionFactory.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.uninstall;

import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.FileStorageActionFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;

import org.osgi.service.log.LogService;

public class UninstallRunnableActionFactory extends FileStorageActionFactory<FileStorageMessage> {
    public UninstallRunnableActionFactory(ISender<ResultMessage> resultSender, LogService logger,
                                          IRemoteRequestSiteService remoteRequestSiteService, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(resultSender, logger, remoteRequestSiteService, messageCodeServiceHelper);
    }

    @Override
    public Runnable createRunnableAction(
            FileStorageMessage message,
            String id,
            IActionCompleteListener<FileStorageMessage> completeListener) {
        // A fresh action is built on every call, so each deletion keeps its own outcome fields
        // while sharing the services held by the superclass.
        return new UninstallRunnableAction(
                message,
                id,
                completeListener,
                remoteRequestSiteService,
                resultSender,
                logger,
                messageCodeServiceHelper);
    }
}
