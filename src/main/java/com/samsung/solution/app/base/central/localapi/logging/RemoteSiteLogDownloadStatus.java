package com.samsung.solution.app.base.central.localapi.logging;

import java.io.Serializable;

/**
 * Status of the log archive download from one remote site manager: the site, the message code
 * telling the state, and the path of the downloaded file once there is one.
 */
public class RemoteSiteLogDownloadStatus implements Serializable {

    /**
     * Fixed so a serialized status stays readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 5023452281771402146L;

    /**
     * All fields are final, so one instance never changes; a new state is a new object.
     */
    private final String remoteSiteId;

    private final String remoteSiteName;

    private final String messageCodeId;

    /**
     * Null while there is no downloaded file yet.
     */
    private final String filePath;

    public RemoteSiteLogDownloadStatus(String remoteSiteId, String remoteSiteName, String messageCodeId,
            String filePath) {
        this.remoteSiteId = remoteSiteId;
        this.remoteSiteName = remoteSiteName;
        this.messageCodeId = messageCodeId;
        this.filePath = filePath;
    }

    public String getRemoteSiteId() {
        return remoteSiteId;
    }

    public String getRemoteSiteName() {
        return remoteSiteName;
    }

    public String getMessageCodeId() {
        return messageCodeId;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return "RemoteSiteLogDownloadStatus [remoteSiteId=" + remoteSiteId + ", remoteSiteName=" + remoteSiteName
                + ", messageCodeId=" + messageCodeId + ", filePath=" + filePath + "]";
    }
}
