/*
 * Deletes one file from a device's storage over HTTP and reports the outcome as a ResultMessage.
 * run() first assumes failure with a generic error code. perform() then finds the HTTP connection
 * setting in the message, builds a DeviceStorage from it and deletes the file, overwriting the
 * status and error code on success or on each kind of I/O failure. run() then sends the result
 * over the site connection and calls the completion listener, even when sending throws
 * CommunicationException.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.uninstall;

import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.DeviceStorage;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.DeviceStorageUtils;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.SnmpFileStorageRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import java.io.IOException;
import java.net.UnknownHostException;

import net.xoaframework.devicemanagement.properties.types.IStorageFile;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;

import org.apache.commons.lang.math.NumberUtils;
import org.osgi.service.log.LogService;

/**
 * An {@code Runnable} for deleting a file from device permanently.
 */
public class UninstallRunnableAction extends SnmpFileStorageRunnableAction {
    /**
     * Logger for this action's error reports; the same instance is also passed to the superclass
     * constructor.
     */
    private final LogService logger;
    /**
     * Outcome state that run() resets, perform() overwrites and run() reads back when building the
     * reply.
     */
    private String errorMessageCode;
    /**
     * Starts as FAILED on each run and becomes SUCCEED only when deleteFile returns without
     * throwing.
     */
    private StatusCodes codeResult;

    /**
     *
     * @param message {@code FileStorageMessage}
     * @param id A client ID
     * @param completeListener A complete listener of actions
     * @param remoteRequestSiteService A remote request site service
     * @param sender A sender of standard messages
     * @param logger A logger
     */
    public UninstallRunnableAction(FileStorageMessage message,
                                   String id,
                                   IActionCompleteListener<FileStorageMessage> completeListener,
                                   IRemoteRequestSiteService remoteRequestSiteService,
                                   ISender<ResultMessage> sender,
                                   LogService logger,
                                   IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(message, id, completeListener, remoteRequestSiteService, sender, logger, messageCodeServiceHelper);
        this.logger = logger;
    }

    @Override
    public void run() {
        // Defaults are set before perform() so that every early return reports FAILED with the
        // generic deletion-failed message code. Early returns happen when storage is not enabled
        // or when there is no HTTP setting.
        codeResult = StatusCodes.FAILED;
        errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Normal", "filestoragemgt.deleting.permanent.file.failed");
        perform();
        try {
            final ResultMessage resultMessage = new ResultMessage();
            resultMessage.setId(message.getId());
            resultMessage.setCode(codeResult);

            if (StatusCodes.FAILED.equals(codeResult)) {
                // The error code is attached only on failure and only when the helper returned
                // one, but the log line prints it even when it is null.
                if (null != errorMessageCode) {
                    resultMessage.setErrorCode(errorMessageCode);
                }
                logger.log(LogService.LOG_ERROR, "couldn't remove file from device: " + errorMessageCode);
            }

            // resultSender and siteConnectionSetting come from the superclass. A
            // CommunicationException here is only logged, so the listener call below still runs.
            resultSender.send(siteConnectionSetting, resultMessage);
        } catch (CommunicationException e) {
            logger.log(LogService.LOG_ERROR, e.getMessage(), e);
        }
        // Runs after the send attempt whether or not the send succeeded, marking this message's
        // action as finished.
        completeListener.onComplete(message);
    }

    private void perform() {
        // Only the exact, case-sensitive value "Enable" triggers a deletion. Any other value
        // leaves the FAILED defaults from run() in place.
        if (message.getFileStorage().equals("Enable")) {

            HttpConnectionSetting httpSettings = null;
            // looking for http connection
            for (IConnectionSetting connectionSetting : message.getConnectionSettings()) {
                // The first HttpConnectionSetting in the list is used and other connection types
                // are skipped.
                if (connectionSetting instanceof HttpConnectionSetting) {
                    httpSettings = (HttpConnectionSetting) connectionSetting;
                    break;
                }
            }
            // Without an HTTP setting no DeviceStorage can be built, so the method returns and
            // run() reports the default failure.
            if (httpSettings == null) {
                return;
            }

            DeviceStorage deviceStorage = new DeviceStorage(
                    httpSettings.getHostId(),
                    httpSettings.isForceSsl(),
                    httpSettings.getUserName(),
                    httpSettings.getPassword());
            IStorageFile.TypeEnum type = DeviceStorageUtils.convertType(message.getFileType());
            // NumberUtils.toInt yields 0 when the ID is null or not a number, so such messages
            // pass file ID 0 to deleteFile.
            int fileId = NumberUtils.toInt(message.getFileID());
            try {
                // delete file
                deviceStorage.deleteFile(message.getFileName(), type, fileId);
                codeResult = StatusCodes.SUCCEED;
            } catch (UnknownHostException e) {
                // UnknownHostException is a subclass of IOException, so it is caught ahead of the
                // general handler to get a host-specific message code.
                logger.log(LogService.LOG_ERROR, e.getMessage(), e);
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe",
                        "filestoragemgt.unkownhost");
            } catch (TransactionException.HttpException e) {
                logger.log(LogService.LOG_ERROR, e.getMessage(), e);
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe",
                        "filestoragemgt.http.error.occurred");
            } catch (IOException e) {
                // Any other IOException from the deletion gets the generic I/O message code.
                logger.log(LogService.LOG_ERROR, e.getMessage(), e);
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode("Error", "Severe",
                        "filestoragemgt.io.exception.occurred");
            }
        }
    }
}
