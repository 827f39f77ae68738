/* Stand-in for the platform API type net.xoaframework.solutionplatform.ipc.par.ParFactory (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.ipc.par;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.xoaframework.app.XOAAppException;

import org.apache.commons.io.IOUtils;

/**
 * Creates the processor of a received application package.
 */
public final class ParFactory {

    private ParFactory() {
    }

    /**
     * Stores the package stream in the given file and returns its processor. The stream is not
     * closed.
     *
     * @param inputStream package content (a zip file)
     * @param parFilePath file to store the package in
     * @throws XOAAppException the package cannot be stored
     */
    public static IParProcessor loadParProcessor(InputStream inputStream, String parFilePath) throws XOAAppException {
        File parFile = new File(parFilePath);
        File dir = parFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new XOAAppException("Cannot create directory " + dir, XOAAppException.EXOAAppExceptionCode.OTHER_ERROR,
                    null);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(parFile);
            IOUtils.copy(inputStream, out);
        } catch (IOException e) {
            IOUtils.closeQuietly(out);
            out = null;
            parFile.delete();
            throw new XOAAppException("Cannot store package " + parFilePath, XOAAppException.EXOAAppExceptionCode.OTHER_ERROR,
                    e);
        } finally {
            IOUtils.closeQuietly(out);
        }
        return new ZipParProcessor(parFile);
    }
}
