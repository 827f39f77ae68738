package com.samsung.solution.app.base.central.localapi.logging;

import java.io.File;
import java.io.IOException;

import net.xoaframework.ext.types.AbstractBaseException;

/**
 * Collects debug log files: the archive of the central manager's own logs and the archives
 * downloaded from the remote site managers.
 */
public interface IDebugLogFilesRegistry {

    /**
     * @return a new temporary zip archive of the central manager's log files; the caller deletes it
     */
    File receiveLogFilesFromCentralManager() throws IOException;

    /**
     * Starts downloading the log archives of all remote site managers.
     *
     * @return the running download, or null when it could not be started
     */
    ILogFilesFuture receiveLogFilesFromRemoteSiteManagers() throws AbstractBaseException;

    /**
     * @return the directory the remote site managers' archives are downloaded into
     */
    File getDownloadedRemoteSiteManagerFilesDirectory();
}
