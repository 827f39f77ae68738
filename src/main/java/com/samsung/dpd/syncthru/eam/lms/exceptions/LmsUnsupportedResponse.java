package com.samsung.dpd.syncthru.eam.lms.exceptions;

import com.sun.jersey.api.client.ClientResponse;

/**
 * The license management server answered with a status or error code this client does not know.
 */
public class LmsUnsupportedResponse extends LmsException {

    private static final long serialVersionUID = 1L;

    /** HTTP status of the response, or -1 when there was none. */
    private final int status;

    /**
     * A null response is accepted. The message then reports that no usable response came, and
     * getStatus returns -1 instead of an HTTP status.
     */
    public LmsUnsupportedResponse(ClientResponse response) {
        super(response != null ? "Unsupported response from the license server, HTTP status " + response.getStatus()
                : "No usable response from the license server");
        this.status = response != null ? response.getStatus() : -1;
    }

    public int getStatus() {
        return status;
    }
}
