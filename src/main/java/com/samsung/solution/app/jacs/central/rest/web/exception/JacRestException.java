/*
 * Builds a WebApplicationException whose JAX-RS Response is fixed at construction: the message
 * becomes the entity, typed with the given media type, and the status is either supplied or 500.
 * The JacRestExceptionCode is kept beside the response and is not written into it.
 */
package com.samsung.solution.app.jacs.central.rest.web.exception;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

public class JacRestException extends WebApplicationException {
    private static final long    serialVersionUID = -7523310479550225692L;

    public static enum JacRestExceptionCode {
        /**
         * Both codes have an empty description, so getErrorCodeDescription returns an empty string
         * for each.
         */
        Unknown(""), InvalidArguments("");

        private String errorCodeDescription;

        private JacRestExceptionCode(String description) {
            this.errorCodeDescription = description;
        }

        public String getErrorCodeDescription() {
            return this.errorCodeDescription;
        }
    }

    /**
     * Reachable only through getJacRestExceptionnCode; the client never sees it.
     */
    private JacRestExceptionCode jacRestExceptionCode;

    public JacRestException(JacRestExceptionCode code, String message, String produceType, javax.ws.rs.core.Response.Status status) {
        super(Response.status(status).entity(message).type(produceType).build());
        this.jacRestExceptionCode = code;
    }

    /**
     * Callers that give no status get 500 Internal Server Error.
     */
    public JacRestException(JacRestExceptionCode code, String message, String produceType) {
        super(Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(message).type(produceType)
            .build());
        this.jacRestExceptionCode = code;
    }

    public JacRestExceptionCode getJacRestExceptionnCode() {
        return this.jacRestExceptionCode;
    }
}
