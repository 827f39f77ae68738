/*
 * Defines the outcomes of a remote site debug-log file download, plus audit success and failure.
 * Each outcome carries one dotted message key string. SiteDebugLogReply's enum constructor copies
 * that key through getMessageCodeId.
 */
package com.samsung.solution.app.base.common.business.logging;

public enum SiteDebugLogMessageCode {
    OK("logmgt.eventtype.successaudit"),
    Fail("logmgt.eventtype.failureaudit"),

    WaitForStart("logmgt.info.remote.site.filedownload.waitforstart"),

    RemoteSiteDisconnected("logmgt.error.remote.site.disconnected"),
    InProgress("logmgt.info.remote.site.filedownload.inprogress"),
    CommunicationError("logmgt.error.remote.site.filedownload.communication.error"),
    RemoteError("logmgt.error.remote.site.filedownload.error.on.remote.site"),
    Downloaded("logmgt.info.remote.site.filedownload.success"),
    NoRemoteSiteManagers("logmgt.error.no.remote.site.found"),
    LocalError("logmgt.error.remote.site.filedownload.error.local");

    /**
     * Set once per constant by the constructor and never changed, so each constant always returns
     * the same key.
     */
    private final String messageCodeId;

    SiteDebugLogMessageCode(String messageCodeId) {
        this.messageCodeId = messageCodeId;
    }

    public String getMessageCodeId() {
        return messageCodeId;
    }
}
