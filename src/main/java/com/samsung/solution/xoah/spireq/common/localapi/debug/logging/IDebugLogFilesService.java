package com.samsung.solution.xoah.spireq.common.localapi.debug.logging;

import java.io.File;
import java.io.IOException;

/**
 * Gives access to the debug log files written on this instance.
 */
public interface IDebugLogFilesService {

    /**
     * Packs every available log file (current and rolled files and their archives) into a new
     * temporary zip file.
     *
     * @return the zip file; the caller deletes it when done
     * @throws IOException if the archive cannot be created or written
     */
    File archiveAllAvailableLogFiles() throws IOException;
}
