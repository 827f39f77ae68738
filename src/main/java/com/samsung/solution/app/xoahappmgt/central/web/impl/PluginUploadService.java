/*
 * Registers an application package supplied as a byte array. The bytes are written to a temporary
 * file, and the file's path is passed to the repository manager's addApplicationInfo. The stream
 * is closed and the file deleted afterwards, whether the add succeeded or not. An I/O failure is
 * logged and rethrown as a SolutionAppParManagerException carrying the generic unknown-error code.
 * A manager exception is logged and rethrown unchanged. Any other runtime exception passes through
 * without being logged.
 */
package com.samsung.solution.app.xoahappmgt.central.web.impl;

import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.SolutionAppParManagerException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class PluginUploadService {

    private final ISolutionAppParManager solutionAppParManager;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final LogService logService;

    public PluginUploadService(ISolutionAppParManager solutionAppParManager,
            IMessageCodeManagerService messageCodeManagerService, LogService logService) {
        this.solutionAppParManager = solutionAppParManager;
        this.messageCodeManagerService = messageCodeManagerService;
        this.logService = logService;
    }

    /**
     * Only fileData is read; the result is reported solely through the absence or presence of an
     * exception.
     */
    public void upload(byte[] fileData, String name, Object requestData)
            throws SolutionAppParManagerException {
        InputStream binaryInputStream = null;
        File tmpFile = null;
        IMessageCode code = null;

        try {
            binaryInputStream = new ByteArrayInputStream(fileData);
            tmpFile = copyStreamToTmpFile(binaryInputStream);
            // The temporary file is deleted in finally straight after this call, so the manager
            // must read it before returning.
            solutionAppParManager.addApplicationInfo(tmpFile.getPath());

        } catch (IOException ioe) {
            logService.log(LogService.LOG_ERROR, "Error uploading plugin", ioe);
            code = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.file.upload.unknown.error");
            // The formatted message text becomes the exception message, and the same code is
            // attached so callers can serialize it.
            throw new SolutionAppParManagerException(code.getMessageFormat().format(null), code);

        } catch (SolutionAppParManagerException sapme) {
            logService.log(LogService.LOG_ERROR, "Error uploading plugin", sapme);
            throw sapme;

        } finally {
            // Both helpers accept null, so cleanup also works when the failure came before
            // assignment.
            IOUtils.closeQuietly(binaryInputStream);
            FileUtils.deleteQuietly(tmpFile);
        }
    }

    private File copyStreamToTmpFile(InputStream is) throws IOException {
        FileOutputStream fos = null;
        // Created before the try, so a failure to create the file is an IOException that never
        // reaches the finally below.
        File tmpFile = File.createTempFile("uploaded", "tmp");
        try {
            fos = FileUtils.openOutputStream(tmpFile);
            IOUtils.copy(is, fos);
        } finally {
            // Closing flushes the copied bytes before the path is passed on, and releases the
            // handle if the copy fails.
            IOUtils.closeQuietly(fos);
        }

        return tmpFile;
    }

}
