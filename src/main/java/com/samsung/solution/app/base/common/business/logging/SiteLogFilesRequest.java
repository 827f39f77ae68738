package com.samsung.solution.app.base.common.business.logging;

/**
 * Request the central manager sends to a site manager about its log archive: DOWNLOAD builds the
 * archive and streams it back, DELETE removes the archive built for the same UUID.
 */
public class SiteLogFilesRequest {

    public enum Request {
        DOWNLOAD, DELETE
    }

    private Request request;

    private String uuid;

    public SiteLogFilesRequest(Request request, String uuid) {
        this.request = request;
        this.uuid = uuid;
    }

    /**
     * Leaves request and uuid null until the setters fill them. The two-argument constructor sets
     * both at once.
     */
    public SiteLogFilesRequest() {
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
