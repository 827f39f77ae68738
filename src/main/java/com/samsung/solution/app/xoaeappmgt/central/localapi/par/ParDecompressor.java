package com.samsung.solution.app.xoaeappmgt.central.localapi.par;

import java.io.File;
import java.io.IOException;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.solutionplatform.utils.FileHandleUtil;
import net.xoaframework.solutionplatform.utils.ZipUtils;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Unpacks a PAR into a directory after checking free space, removing both PAR and directory on
 * space failures.
 */
class ParDecompressor {

    private static final Logger logger = Logger.getLogger(ParDecompressor.class);

    /**
     * Extracting the par file.
     *
     * @param extractionPath path for extraction.
     * @param parFile        the par file
     * @return extracted folder
     * @throws XOAAppException : Indicate that an exception occurs while triggering XOA-app exceptions.
     */
    static String extractFile(String extractionPath, File parFile) throws XOAAppException {
        // STEP Stage 01 : ZIP extraction
        FileHandleUtil.createDir(extractionPath);
        boolean ioError = false;
        try {

            // required space: PAR size plus a 100 KB margin
            long parFileSizeKb = parFile.length() / 1024;
            // Keeps a 100 KB margin; for example a 2048 KB PAR needs more than 2148 KB free.
            parFileSizeKb += 100;
            long freeDiskSpaceKb = FileSystemUtils
                    .freeSpaceKb(extractionPath);

            // Equal free space also counts as too little.
            if (freeDiskSpaceKb <= parFileSizeKb) {
                // Not Enough space
                ioError = true;
                throw new XOAAppException("[XOA-E App Management] No enough space",
                        XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }

            ZipUtils.unzip(parFile, new File(extractionPath));
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
            ioError = true;
            // Other IO errors are reported as a general extraction failure after the PAR and
            // directory are deleted.
            if (e.getMessage().contains("space")) {
                // Handle IO exceptions due to space and indicate no enough space
                throw new XOAAppException("[XOA-E App Management] No enough space",
                        XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }
            throw new XOAAppException("[XOA-E App Management] PAR extraction failed",
                    XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
        } finally {
            // Cleanup also runs for the space check itself, since ioError is set before that
            // throw.
            if (ioError) {
                FileUtils.deleteQuietly(parFile);
                FileUtils.deleteQuietly(new File(extractionPath));
            }
        }
        return extractionPath;
    }
}
