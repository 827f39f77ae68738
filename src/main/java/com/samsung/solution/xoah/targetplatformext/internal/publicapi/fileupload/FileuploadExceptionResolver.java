/*
 * Turns exceptions thrown during upload handling into the same XML error view the controller uses.
 * resolveException tests the exception type and maps each case to a message key. It fetches the
 * code and text for that key from the message-code retriever, at error type and high severity.
 * Size-limit and extension failures get dedicated keys, whether they arrive as their own exception
 * types or as RepositoryException codes. Framework base exceptions carry their own message code,
 * and everything else becomes the internal error. A view is returned for every exception, so this
 * resolver never passes one on.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.fileupload;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;

import java.io.UnsupportedEncodingException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.software.repository.RepositoryException;

import org.springframework.web.multipart.MaxUploadSizeExceededException;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.ModelAndView;

public class FileuploadExceptionResolver implements HandlerExceptionResolver {
    /**
     * Must be set before any exception is resolved, because every lookup uses it without a null
     * check.
     */
    private IMessageCodeRetriever messageCodeRetriever;

    @Override
    public ModelAndView resolveException(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        ModelAndView modelAndView = null;
        // The instanceof checks run top to bottom, so an exception matching more than one type
        // takes the first mapping.
        if (ex instanceof MaxUploadSizeExceededException) {
            String code = getMessageCode("file.upload.size.exceed.error");
            String message = getMessage("file.upload.size.exceed.error");
            modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
        } else if (ex instanceof InvalidExtensionException) {
            String code = getMessageCode("file.upload.extension.error");
            String message = getMessage("file.upload.extension.error");
            modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
        } else if (ex instanceof RepositoryException) {
            RepositoryException.RepositoryExceptionCode exceptionCode = ((RepositoryException) ex).getRepositoryExceptionCode();
            // A RepositoryException without a code is treated like an unlisted code and reported
            // as the internal error.
            if (exceptionCode != null) {
                switch (exceptionCode) {
                case MaxFileSizeExceeded: {
                    String code = getMessageCode("file.upload.size.exceed.error");
                    String message = getMessage("file.upload.size.exceed.error");
                    modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
                    break;
                }
                case InvalidFileExtension: {
                    String code = getMessageCode("file.upload.extension.error");
                    String message = getMessage("file.upload.extension.error");
                    modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
                    break;
                }
                default: {
                    String code = getMessageCode("file.upload.internal.error");
                    String message = getMessage("file.upload.internal.error");
                    modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
                    break;
                }
                }
            } else {
                String code = getMessageCode("file.upload.internal.error");
                String message = getMessage("file.upload.internal.error");
                modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
            }
        } else if (ex instanceof AbstractBaseException) {
            // Here the code comes from the exception's own message code, and the text is the
            // exception's message rather than a retrieved one.
            String code = getMessageCode(((AbstractBaseException) ex).getMessageCode());
            String message = ex.getMessage();
            modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
        } else {
            String code = getMessageCode("file.upload.internal.error");
            String message = getMessage("file.upload.internal.error");
            modelAndView = new ModelAndView(new FileuploadErrorView(code, message));
        }
        return modelAndView;
    }

    /**
     * Serializes the message code as UTF-8 text; a null code or an encoding failure falls back to
     * the internal-error code from the retriever.
     */
    private String getMessageCode(IMessageCode messageCode) {
        if (messageCode == null) {
            return getMessageCode("file.upload.internal.error");
        }
        try {
            return new String(messageCode.serialize(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return getMessageCode("file.upload.internal.error");
    }

    public void setMessageCodeRetriever(IMessageCodeRetriever messageCodeRetriever) {
        this.messageCodeRetriever = messageCodeRetriever;
    }

    public IMessageCodeRetriever getMessageCodeRetriever() {
        return messageCodeRetriever;
    }

    private String getMessageCode(String exceptionType) {
        return messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.High, exceptionType);
    }

    private String getMessage(String exceptionType) {
        return messageCodeRetriever.getMessage(MessageTypeEnum.Error, SeverityLevelEnum.High, exceptionType, null);
    }
}
