/*
 * Turns any exception escaping a JAX-RS resource into an HTTP response, after logging it. A
 * message-code exception becomes a 200 response whose body is {error:{code,message}}, built by
 * ErrorBean and ErrorInfo. A WebApplicationException keeps its own response, and everything else
 * becomes an empty 500.
 */
package com.samsung.solution.app.jacs.central.web.xoarest.util;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;

import org.apache.log4j.Logger;

@Provider
public class DefaultExceptionMapper implements ExceptionMapper<Throwable> {

    private static class ErrorBean {
        private final ErrorInfo error;

        public ErrorBean(IMessageCode mc)
        {
            this.error = new ErrorInfo(mc);
        }

        public ErrorInfo getError()
        {
            return error;
        }
    }
    
    private static class ErrorInfo {
        private final String code;
        private final String message;
                
        public ErrorInfo(IMessageCode messageCode) {
            this.code = MessageCodeHelper.codeToString(messageCode);
            // Both code and message are derived from the same message code.
            this.message = MessageCodeHelper.getMessage(messageCode, new Object[0]);
        }
        
        public ErrorInfo(String code, String message) {
            this.code = code;
            this.message = message;
        }
        public String getCode()
        {
            return code;
        }
        public String getMessage()
        {
            return message;
        }
        
        
    };

    private final Logger logger = Logger.getLogger(DefaultExceptionMapper.class);
    
    @Override
    public Response toResponse(Throwable exception)
    {
        // Logged for every exception type, including WebApplicationExceptions that carry an
        // ordinary response such as 404.
        logger.error(exception.getMessage(), exception);
        if(exception instanceof MessageCodeException) {
            MessageCodeException mex = (MessageCodeException) exception;
            // The status is 200, not an error status, so clients must inspect the body's error
            // field to detect failure.
            return Response.status(Response.Status.OK).entity(new ErrorBean(mex.getMessageCode())).build();
        } else if(exception instanceof WebApplicationException) {
            WebApplicationException wex = (WebApplicationException) exception;
            // Returned unchanged, so its status and entity reach the client as set by whoever
            // threw it.
            return wex.getResponse();
        } else {
            // No body, so the client sees only the status; the details remain in the log.
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).build();
        }
    }

}
