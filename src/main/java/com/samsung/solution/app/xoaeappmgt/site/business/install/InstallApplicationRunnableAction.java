/*
 * Installs an application package on a device in two steps. First the site fetches the package
 * file named by the message from the central repository through remoteRequestSiteService. Then it
 * gives that local file to eraClient.install. If the fetch yields no regular file, the action
 * fails before the device is contacted. The base class sends the outcome and notifies the
 * listener.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.install;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInstallMessage;
import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtActionException;
import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtRunnableAction;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.io.File;

import net.xoaframework.xoacommunication.ISender;

/**
 * Installs an application package from the central repository on the device: the site fetches the
 * package file, then hands it to the device.
 */
public class InstallApplicationRunnableAction extends XoaeAppMgtRunnableAction<ApplicationInstallMessage> {

    /**
     * The downloader used only by this action type. It is supplied by
     * InstallApplicationRunnableActionFactory.
     */
    private final IRemoteRequestSiteService remoteRequestSiteService;

    public InstallApplicationRunnableAction(ApplicationInstallMessage message, String clientId, IActionCompleteListener<ApplicationInstallMessage> completeListener,
            ISender<ResultMessage> resultSender, IEraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper,
            IRemoteRequestSiteService remoteRequestSiteService) {
        super(message, clientId, completeListener, resultSender, eraClient, messageCodeServiceHelper);
        this.remoteRequestSiteService = remoteRequestSiteService;
    }

    @Override
    protected String getFailureCodeId() {
        // Reported for device failures that are not authentication failures, and for runtime
        // errors. A failed download has its own code id.
        return "xoaeappmgt.site.install.error";
    }

    @Override
    protected void execute(ResultMessage result) throws EraException, XoaeAppMgtActionException {
        // The message itself is passed to the downloader, which uses its repository name, file
        // name and file version.
        File parFile = remoteRequestSiteService.downloadRepositoryFile(message);
        // A null result, a missing path, or a directory all count as a failed fetch. For example,
        // a path that is a directory fails this isFile check.
        if (null == parFile || !parFile.isFile()) {
            throw new XoaeAppMgtActionException("xoaeappmgt.site.repository.file.download.error",
                    "Package " + message.getFileName() + " " + message.getFileVersion() + " could not be fetched");
        }
        // Only a file that passed the check above reaches the device. Errors from the device come
        // back as EraException and are handled by run().
        eraClient.install(message.getDeviceIpAddress(), message.getHttpSettingsContainer(), parFile);
    }
}
