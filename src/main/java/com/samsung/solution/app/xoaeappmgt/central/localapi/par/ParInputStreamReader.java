package com.samsung.solution.app.xoaeappmgt.central.localapi.par;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.xoaframework.app.XOAAppException;
import net.xoaframework.solutionplatform.ipc.par.IParProcessor;
import net.xoaframework.solutionplatform.utils.FileHandleUtil;

import org.apache.commons.io.FileSystemUtils;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Downloading .par file and process the par file.
 */
public class ParInputStreamReader {

    private static final Logger logger = Logger.getLogger(ParInputStreamReader.class);

    /**
     * Downloading and process the PAR
     *
     * @param downloadPath The path where it should be downloaded.
     * @param is           the stream to PAR
     * @return IParProcessor
     * @throws XOAAppException : Indicate that an exception occurs while triggering XOA-app exceptions.
     */
    public IParProcessor downloadPar(String downloadPath, InputStream is) throws XOAAppException {
        // The parent directory is created first so the output stream can open the target file.
        File downLoadPathFile = new File(downloadPath);
        String parentDirPath = downLoadPathFile.getParent();
        FileHandleUtil.createDir(parentDirPath);
        File newFile = new File(downloadPath);
        FileOutputStream fos = null;
        try {
            // The free space is only logged here; nothing is checked against it.
            long freeDiskSpaceKb = FileSystemUtils.freeSpaceKb(parentDirPath);
            logger.info("[XOA-E App Management] freeDiskSpaceM " + freeDiskSpaceKb);
            fos = new FileOutputStream(newFile);
            // IOUtils.copy returns -1 for streams over 2 GB, so the logged count can be negative.
            int bytesCopied =
                    IOUtils.copy(is, fos);
            logger.info("[XOA-E App Management] bytes copied to a new file " + bytesCopied);
        } catch (IOException e) {
            logger.error("[XOA-E App Management] IO Exception : " + newFile.getAbsolutePath(), e);
            // Space errors are reported with their own message; other IO failures are reported as a
            // download error.
            if (e.getMessage().contains("space")) {
                throw new XOAAppException("No enough space", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
            }
            throw new XOAAppException("PAR download failed", XOAAppException.EXOAAppExceptionCode.OTHER_ERROR, null);
        } finally {
            // Closes a Stream, ignoring null and catching exceptions.
            IOUtils.closeQuietly(is);
            IOUtils.closeQuietly(fos);
        }
        return new NewSchemeParProcessor(new File(downloadPath));
    }
}
