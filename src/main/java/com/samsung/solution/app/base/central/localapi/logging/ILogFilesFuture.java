package com.samsung.solution.app.base.central.localapi.logging;

import java.util.Collection;

/**
 * A running download of the log archives of the remote site managers.
 */
public interface ILogFilesFuture {

    /**
     * @return a snapshot of the status of each remote site manager
     */
    Collection<RemoteSiteLogDownloadStatus> getCurrentStatus();

    /**
     * @return true when every download has finished, successfully or not
     */
    boolean isDone();
}
