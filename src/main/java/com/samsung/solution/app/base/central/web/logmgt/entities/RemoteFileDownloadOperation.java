/*
 * Holds the outcome of a remote file download request: a list of per-site status entries and a
 * flag saying whether the operation has finished. With the no-argument constructor the list stays
 * null and the flag stays false until the setters run.
 */
package com.samsung.solution.app.base.central.web.logmgt.entities;

import java.util.List;

public class RemoteFileDownloadOperation {
    private List<RemoteFileDownloadStatusDto> results;
    private boolean complete;

    public RemoteFileDownloadOperation(List<RemoteFileDownloadStatusDto> results, boolean complete) {
        this.results = results;
        this.complete = complete;
    }

    public RemoteFileDownloadOperation() {

    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public List<RemoteFileDownloadStatusDto> getResults() {
        return results;
    }

    public void setResults(List<RemoteFileDownloadStatusDto> results) {
        this.results = results;
    }
}
