/*
 * Handles the submission of an application package upload. A non-multipart request is rejected.
 * Otherwise the "Filedata" part is copied to a temporary file, and that file's path is passed to
 * the repository manager's addApplicationInfo. The stream is closed and the file deleted in
 * finally whether or not the add succeeded. A success view is returned when the add succeeds;
 * otherwise an error view carries a code and message from the thrown exception's message code, or
 * from a generic unknown-error code. The multipart check runs before the try block, so its
 * exception leaves the method instead of producing the error view.
 */
package com.samsung.solution.app.xoahappmgt.central.web.fileupload;

import com.samsung.solution.app.xoahappmgt.central.localapi.repomanager.ISolutionAppParManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.springframework.validation.BindException;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.SimpleFormController;

public class FileuploadController extends SimpleFormController {

    // Interface references
    private ISolutionAppParManager solutionAppParManager;

    /**
     * Used only to build the generic unknown-error message code when a failure carries no code of
     * its own.
     */
    private IMessageCodeManagerService messageCodeManagerService;

    /**
     * @param solutionAppParManager
     *            the solutionAppParManager to set
     */
    public void setSolutionAppParManager(ISolutionAppParManager solutionAppParManager) {
        this.solutionAppParManager = solutionAppParManager;
    }

    /**
     * @return the solutionAppParManager
     */
    public ISolutionAppParManager getSolutionAppParManager() {
        return solutionAppParManager;
    }

    /**
     * @return the messageCodeManagerService
     */
    public IMessageCodeManagerService getMessageCodeManagerService() {
        return messageCodeManagerService;
    }

    /**
     * @param messageCodeManagerService
     *            the messageCodeManagerService to set
     */
    public void setMessageCodeManagerService(IMessageCodeManagerService messageCodeManagerService) {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    protected ModelAndView onSubmit(HttpServletRequest request, HttpServletResponse response,
            Object command, BindException errors) throws Exception {

        // Set only after addApplicationInfo returns, so any earlier failure leaves it false and
        // selects the error view.
        boolean isSucceed = false;
        ModelAndView modelAndView = null;
        // Both stay null when an AbstractBaseException carries no message code;
        // FileuploadErrorView turns null into an empty string.
        String code = null;
        String message = null;

        // Called outside the try, so its exception goes to the framework rather than to
        // FileuploadErrorView.
        checkForMultipartContent(request);
        InputStream binaryInputStream = null;
        File tmpFile = null;

        try {
            // The cast sits inside the try; a request that is not a MultipartHttpServletRequest
            // ends up in the generic catch and is reported as the unknown error.
            binaryInputStream = getRequestBinaryStream((MultipartHttpServletRequest) request);
            tmpFile = copyStreamToTmpFile(binaryInputStream);
            // The temporary file exists only during this call, because finally deletes it straight
            // after, so the manager must finish reading it here.
            solutionAppParManager.addApplicationInfo(tmpFile.getPath());

            isSucceed = true;
        } catch (AbstractBaseException e) {
            IMessageCode messageCode = e.getMessageCode();
            if (null != messageCode) {
                // The serialized code bytes are decoded with the platform default charset.
                code = new String(messageCode.serialize(), Charset.defaultCharset());
                message = messageCode.getMessageFormat().format(null);
            }
        } catch (Exception e) {
            // Any other failure, such as a missing "Filedata" part or an I/O error while copying,
            // is reported under this one fixed message key.
            IMessageCode messageCode = this.messageCodeManagerService.instance(
                    MessageTypeEnum.Error, SeverityLevelEnum.High,
                    "xoahappmgt.file.upload.unknown.error");
            code = new String(messageCode.serialize(), Charset.defaultCharset());
            message = messageCode.getMessageFormat().format(null);
        } finally {
            // Both helpers accept null, so cleanup also works when the failure happened before the
            // stream or file was assigned.
            IOUtils.closeQuietly(binaryInputStream);
            FileUtils.deleteQuietly(tmpFile);

            // The view is chosen inside finally, so one is built on every path through the try
            // that does not throw out of the method.
            if (isSucceed) {
                modelAndView = new ModelAndView(new FileuploadSuccessView());
            } else {
                modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
            }
        }

        return modelAndView;
    }

    private void checkForMultipartContent(HttpServletRequest request) throws Exception {
        // isMultipartContent is true only for a POST whose content type starts with "multipart/".
        if (!ServletFileUpload.isMultipartContent(request)) {
            throw new Exception("Not multipart request");
        }
    }

    private InputStream getRequestBinaryStream(MultipartHttpServletRequest request)
            throws Exception {
        InputStream ret;

        // The part name must be exactly "Filedata"; a missing part returns null and becomes the
        // "No binary data" exception.
        MultipartFile file = request.getFile("Filedata");
        if (null != file) {
            ret = file.getInputStream();
        } else {
            throw new Exception("No binary data");
        }

        return ret;
    }

    private File copyStreamToTmpFile(InputStream is) throws IOException {
        File tmpFile = null;

        // The file goes in the default temporary directory; with no dot in the suffix, its name
        // ends in "tmp" directly, for example "uploaded123tmp".
        tmpFile = File.createTempFile("uploaded", "tmp");
        FileOutputStream fos = null;
        try {
            fos = FileUtils.openOutputStream(tmpFile);
            // Copies until end of stream; the input stream stays open for the caller to close.
            IOUtils.copy(is, fos);
        } finally {
            // Closing in finally flushes the written bytes before the path is used, and releases
            // the handle if the copy fails.
            IOUtils.closeQuietly(fos);
        }

        return tmpFile;
    }
}
