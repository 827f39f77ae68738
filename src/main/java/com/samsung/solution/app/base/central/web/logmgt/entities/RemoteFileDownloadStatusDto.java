/*
 * Carries one remote site's download status: the site's name and id plus a free-text description.
 * It is a plain bean with no validation, every field is null until its setter runs, and
 * RemoteFileDownloadOperation collects these in its results list.
 */
package com.samsung.solution.app.base.central.web.logmgt.entities;

public class RemoteFileDownloadStatusDto {
    private String remoteSiteName;
    private String remoteSiteId;
    private String description;

    public String getRemoteSiteName() {
        return remoteSiteName;
    }

    public void setRemoteSiteName(String remoteSiteName) {
        this.remoteSiteName = remoteSiteName;
    }

    public String getRemoteSiteId() {
        return remoteSiteId;
    }

    public void setRemoteSiteId(String remoteSiteId) {
        this.remoteSiteId = remoteSiteId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
