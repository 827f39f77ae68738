/*
 * Small file and resource utilities for the installer: copying classpath resources or streams to
 * files, creating directories or failing, and delegating temp directory creation, unzipping and
 * deletion to platform and Commons IO helpers.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.xoaframework.solutionplatform.utils.FileHandleUtil;
import net.xoaframework.solutionplatform.utils.ZipUtils;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.osgi.service.log.LogService;

public class FileResourceHelper {
    private final LogService logService;

    public FileResourceHelper(LogService logService) {
        this.logService = logService;
    }

    /**
     * Copies a classpath resource into a file, creating or overwriting it; a missing resource
     * throws FileNotFoundException before the file is opened, and both streams are closed
     * afterwards.
     */
    public void copyResourceToFile(ClassLoader classLoader, String resource, File file) throws IOException {
        InputStream nsiInputStream = null;
        OutputStream nsiOutputStream = null;
        try {
            nsiInputStream = getResourceInputStream(classLoader, resource);
            nsiOutputStream = new FileOutputStream(file);

            int bytesCopied = IOUtils.copy(nsiInputStream, nsiOutputStream);
            logService.log(LogService.LOG_INFO, "Copied resource to file. Bytes copied " + bytesCopied);
        } finally {
            IOUtils.closeQuietly(nsiInputStream);
            IOUtils.closeQuietly(nsiOutputStream);
        }
    }
    
    /**
     * Closes only the output file; the input stream stays open and must be closed by the caller.
     */
    public void copyStreamToFile(InputStream stream, File file) throws IOException {
        OutputStream nsiOutputStream = null;
        try {
            nsiOutputStream = new FileOutputStream(file);

            int bytesCopied = IOUtils.copy(stream, nsiOutputStream);
            logService.log(LogService.LOG_INFO, "Copied stream to file. Bytes copied " + bytesCopied);
        } finally {
            IOUtils.closeQuietly(nsiOutputStream);
        }
    }

    public static InputStream getResourceInputStream(ClassLoader classLoader, String resourcePath)
            throws FileNotFoundException {
        // Resource paths are relative to the classloader root, e.g.
        // "install_helper/ExecuteHelper.nsi".
        final InputStream inputStream = classLoader.getResourceAsStream(resourcePath);

        if (inputStream == null) {
            throw new FileNotFoundException("Unable to locate " + resourcePath + " file in bundle");
        }

        return inputStream;
    }

    /**
     * Passes when anything already exists at the path, even a regular file; otherwise creates the
     * directory with missing parents or throws IOException.
     */
    public void mkdirsOrFail(File file) throws IOException {
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException("The creation of " + file + " has been failed.");
        }
    }

    public File createTempDir(String prefix) {
        return FileHandleUtil.createTempDir(prefix);
    }

    public void unzip(InputStream inputStream, File dir) throws IOException {
        ZipUtils.unzip(inputStream, dir);
    }
    
    public void deleteQuietly(File file) {
        FileUtils.deleteQuietly(file);
    }

}
