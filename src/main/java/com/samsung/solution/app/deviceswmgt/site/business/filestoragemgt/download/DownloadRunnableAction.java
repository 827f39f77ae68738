/*
 * Downloads one file from a device's storage over HTTP and reports the outcome to the site. A
 * caller constructs the action with the request message and senders, then runs it. run seeds a
 * failed status and a generic error code, then lets perform overwrite the shared codeResult and
 * errorMessageCode fields. After that it sends a ResultMessage and notifies the completion
 * listener. perform takes the first HTTP connection setting in the message and fetches the file
 * bytes through DeviceStorage; on success it forwards them as a FileStorageRepositoryMessage
 * before run sends the result.
 */
package com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.download;

import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.DeviceStorage;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.DeviceStorageUtils;
import com.samsung.solution.app.deviceswmgt.site.business.filestoragemgt.common.SnmpFileStorageRunnableAction;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.filedownloader.IRemoteRequestSiteService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.FileStorageRepositoryMessage;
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

public class DownloadRunnableAction extends SnmpFileStorageRunnableAction {
    /**
     * Message key that run resolves as the default error code, so any path that leaves perform
     * without setting another code reports this one.
     */
    public final static String FILESTORAGEMGT_CANNOT_DOWNLOAD_FILES = "filestoragemgt.cannot.download.files";

    /**
     * Sender for the downloaded file payload, set by the factory; it is separate from the
     * inherited resultSender, which carries only the status.
     */
    public ISender<FileStorageRepositoryMessage> fileSender;

    /**
     * These two fields carry the outcome from perform back to run: run writes the defaults,
     * perform overwrites them on specific outcomes, and run reads them afterwards.
     */
    protected String errorMessageCode;
    protected StatusCodes codeResult;

    private final LogService logService;

    public DownloadRunnableAction(FileStorageMessage msg, String clientid, IActionCompleteListener<FileStorageMessage>l,
                                  IRemoteRequestSiteService remoteRequestSiteService, ISender<ResultMessage> resultSender,
                                  LogService logService, IMessageCodeServiceHelper messageCodeServiceHelper,
                                  ISender<FileStorageRepositoryMessage> fileSender) {
        super(msg, clientid, l, remoteRequestSiteService, resultSender, logService, messageCodeServiceHelper);
        this.logService = logService;
        this.fileSender = fileSender;
    }

    /**
     * The defaults must be set before perform, because perform only changes them on certain
     * outcomes. When storage isn't enabled, no HTTP setting exists, or getFile returns null
     * without throwing, the result stays FAILED with the cannot-download code.
     */
    public void run() {
        codeResult = StatusCodes.FAILED;
        errorMessageCode = messageCodeServiceHelper.getMessageCode(
                "Error", "Normal", FILESTORAGEMGT_CANNOT_DOWNLOAD_FILES);
        perform();
        try {
            ResultMessage resultMessage = new ResultMessage();
            resultMessage.setId(message.getId());
            resultMessage.setCode(codeResult);
            // Only a failed result gets an error code; a SUCCEED result carries just the id and
            // the code.
            if (StatusCodes.FAILED.equals(codeResult)) {
                if (null != errorMessageCode) {
                    resultMessage.setErrorCode(errorMessageCode);
                }
                logService.log(LogService.LOG_ERROR, "couldn't download file: " + errorMessageCode);
            }
            resultSender.send(siteConnectionSetting, resultMessage);
        } catch (CommunicationException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        }
        // Reached whether or not the result send threw CommunicationException, because that
        // exception is only logged above.
        completeListener.onComplete(message);
    }

    private void perform() {
        // Only the exact string Enable starts the download; any other value skips the work, and
        // the default failure stands.
        if (true == (message.getFileStorage().equals("Enable"))) {
            HttpConnectionSetting httpSettings = null;
            // The first HttpConnectionSetting in the list wins, and later ones are ignored.
            for (IConnectionSetting setting : message.getConnectionSettings()) {
                if (setting instanceof HttpConnectionSetting) {
                    httpSettings = (HttpConnectionSetting) setting;
                    break;
                }
            }

            // Without HTTP settings there is no host or credentials to connect with, so the method
            // returns with the default failure.
            if (httpSettings == null) {
                return;
            }

            final DeviceStorage deviceStorage = new DeviceStorage(httpSettings.getHostId(), httpSettings.isForceSsl(),
                    httpSettings.getUserName(), httpSettings.getPassword());

            final IStorageFile.TypeEnum type = DeviceStorageUtils.convertType(message.getFileType());
            // NumberUtils.toInt yields 0 for a missing or non-numeric id. For example, "12" gives
            // 12 but "abc" gives 0, so a bad id reaches getFile as 0 instead of throwing.
            final int fileId = NumberUtils.toInt(message.getFileID());

            byte[] download = null;
            try{
                download = deviceStorage.getFile(message.getFileName(), type, fileId);
            } catch (UnknownHostException e) {
                // UnknownHostException is an IOException, so this catch must stay ahead of the
                // IOException one to report the unknown-host code.
                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode(
                        "Error", "Severe", "filestoragemgt.unkownhost");
            } catch (TransactionException.HttpException e) {
                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode(
                        "Error", "Severe", "filestoragemgt.http.error.occurred");
            } catch (IOException e) {
                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                codeResult = StatusCodes.FAILED;
                errorMessageCode = messageCodeServiceHelper.getMessageCode(
                        "Error", "Severe", "filestoragemgt.io.exception.occurred");
            }

            // A null download after a caught exception keeps the code set in that catch; a null
            // returned without an exception keeps the default code.
            if(download != null) {
                // SUCCEED is set before sending the payload, and the catch below reverts it if the
                // send fails.
                codeResult = StatusCodes.SUCCEED;
                try {
                    final FileStorageRepositoryMessage repository = new FileStorageRepositoryMessage();
                    repository.setFile(download);
                    repository.setFileID(message.getFileID());
                    repository.setFileName(message.getFileName());
                    repository.setFileType(message.getFileType());
                    // Every payload from this action is tagged with the fixed repository name
                    // FILESTORAGE.
                    repository.setRepositoryName("FILESTORAGE");
                    // The payload is sent before run sends the ResultMessage, so the success
                    // status always follows the file.
                    fileSender.send(siteConnectionSetting, repository);
                    return;
                } catch (CommunicationException e) {
                    logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                    codeResult = StatusCodes.FAILED;
                    // A failed payload send reuses the I/O error code, so the site cannot tell it
                    // apart from a device read failure.
                    errorMessageCode = messageCodeServiceHelper.getMessageCode(
                            "Error", "Severe", "filestoragemgt.io.exception.occurred");
                    return;
                }
            }
        }
    }
}
