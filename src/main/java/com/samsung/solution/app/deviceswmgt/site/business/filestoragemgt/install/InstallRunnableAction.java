/*
 * Copies a file from the central repository onto a device's storage and reports the outcome. run
 * fetches the repository file as a local File through the remote request service and reads it
 * fully into memory. It then resolves the device address from the message and hands the bytes and
 * file id to DeviceStorage. Each failure is mapped to a status and a message code held in local
 * variables. Afterwards a ResultMessage is sent to the site and the completion listener is
 * notified.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.install;

import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.DeviceStorage;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.FileStorageRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ICentralRepositoryFileInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;

import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class InstallRunnableAction extends FileStorageRunnableAction<FileStorageMessage> {

    private final LogService logService;

    public InstallRunnableAction(FileStorageMessage msg, String clientId, IActionCompleteListener<FileStorageMessage> l,
                                 IRemoteRequestSiteService remoteRequestSiteService,
                                 ISender<ResultMessage> resultSender, LogService logService,
                                 IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(msg, clientId, l, remoteRequestSiteService, resultSender, logService, messageCodeServiceHelper);
        this.logService = logService;
    }

    public void run() {
        // Starts as FAILED with the generic cannot-install code, so if storage isn't enabled the
        // result reports that code without any transfer.
        StatusCodes codeResult = StatusCodes.FAILED;
        String errorMessageCode = messageCodeServiceHelper.getMessageCode(
                "Error", "Normal", "filestoragemgt.cannot.install.files");
        // An exact match on Enable is required; any other value skips straight to reporting.
        if (message.getFileStorage().equals("Enable")) {
            // The message is cast to ICentralRepositoryFileInfo, so it has to implement that
            // interface as well as being a FileStorageMessage.
            final File fileToDownload =
                    remoteRequestSiteService.downloadRepositoryFile((ICentralRepositoryFileInfo) message);
            InputStream is = null;
            try {
                is = new FileInputStream(fileToDownload);
                // The whole file is held in memory as one byte array before any connection to the
                // device is made.
                final byte[] bytes = IOUtils.toByteArray(is);

                final DeviceStorage deviceStorage =
                        new DeviceStorage(InetAddress.getByName(message.getDeviceIpAddress()));
                deviceStorage.sendFile(bytes, message.getFileID());
                // SUCCEED is set only after sendFile returns without throwing.
                codeResult = StatusCodes.SUCCEED;
                logService.log(LogService.LOG_INFO,
                        "File Storage upliad complete to " + message.getDeviceIpAddress());

            } catch (UnknownHostException e) {
                // UnknownHostException extends IOException, so this catch must stay ahead of the
                // IOException one.
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode(
                        "Error", "Severe", "filestoragemgt.unkownhost");
                logService.log(LogService.LOG_ERROR, "unknown host: " + message.getDeviceIpAddress(), e);
            } catch (IOException e) {
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode(
                        "Error", "Severe", "filestoragemgt.io.exception.occurred");
                logService.log(LogService.LOG_ERROR, "IO Exception " + message.getDeviceIpAddress(), e);
            } catch (RuntimeException e) {
                // Any RuntimeException during the transfer gets the same I/O message code instead
                // of escaping run, so the result send and completion below still happen.
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode(
                        "Error", "Severe", "filestoragemgt.io.exception.occurred");
                logService.log(LogService.LOG_ERROR, "Runtime Exception " + message.getDeviceIpAddress(), e);
            } finally {
                // closeQuietly accepts a null stream, which covers the case where FileInputStream
                // failed to open.
                IOUtils.closeQuietly(is);
            }
        }
        try {
            ResultMessage resultMessage = new ResultMessage();
            // As in the download action, only a failed result carries the error code.
            if (StatusCodes.FAILED.equals(codeResult)) {
                if (null != errorMessageCode) {
                    resultMessage.setErrorCode(errorMessageCode);
                }
                logService.log(LogService.LOG_ERROR, "couldn't download file from device: " + errorMessageCode);
            }
            resultMessage.setCode(codeResult);
            resultMessage.setId(message.getId());
            // A CommunicationException here is logged and swallowed, so onComplete below still
            // runs.
            resultSender.send(siteConnectionSetting, resultMessage);

        } catch (CommunicationException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        }
        completeListener.onComplete(message);
    }
}
