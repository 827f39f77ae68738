/*
 * Answers remote requests for repository entries by treating the request URI as a local file path
 * and checking that the file exists, is readable and lies under the configured local repository
 * folder. It then copies the file into a temporary file and returns a stream over that copy. A
 * missing file comes back as a message-code exception on the response; other I/O errors are thrown
 * as IllegalStateException.
 */
package com.samsung.solution.xoah.spireq.central.business.repository;

import com.samsung.solution.xoah.spireq.central.dao.repository.impl.RepositorySettingsEntity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.MessageCodeIdException;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryRequest;
import com.samsung.solutions.xoah.spireq.central.localapi.repository.RepEntryResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class RemoteRepositoryReplier implements IReplier<RepEntryRequest, RepEntryResponse> {
    public static final String PREFIX = "stream2file";
    public static final String SUFFIX = ".tmp";

    private static final Logger logger = Logger.getLogger(RemoteRepositoryReplier.class);

    @Override
    public RepEntryResponse onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, RepEntryRequest request) {
        String requestUri = request.getUri();
        String[] requestUriArray = { requestUri };

        File file = new File(requestUri);

        RepEntryResponse result = new RepEntryResponse();
        // All three failed checks give the same code with the URI as argument, so a caller cannot
        // tell a missing file from one outside the repository.
        if (!file.exists() || !file.canRead() || !isInRepositoryFolder(file)) {
            result.messageCodeIdException = new MessageCodeIdException("spireq.cant.find.file.in.repository",
                    requestUriArray);
            return result;
        }

        try {
            // stream2Stream closes this FileInputStream, so it is not closed here.
            result.inputStream = stream2Stream(new FileInputStream(file), request.getUri());
        } catch (FileNotFoundException e) {
            result.messageCodeIdException = new MessageCodeIdException("spireq.cant.find.file.in.repository",
                    requestUriArray, e);
        } catch (IOException ex) {
            logger.error("IOException while processing request URI \"" + requestUri + "\"");
            throw new IllegalStateException("File I/O Exception", ex);
        }
        return result;
    }

    /** Only files under the local repository folder are handed out; links are followed before the check. */
    private static boolean isInRepositoryFolder(File file) {
        try {
            String folder = new File(new RepositorySettingsEntity().getLocalRepositoryFolder()).getCanonicalPath();
            // The separator is appended so that a sibling folder does not pass: with folder
            // /data/repo, the file /data/repository/a is rejected because it lacks the prefix
            // "/data/repo/". The folder itself also fails.
            return file.getCanonicalPath().startsWith(folder + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private InputStream stream2Stream(
            InputStream in, String requestUri) throws IOException {
        // The copy gets a generated name from PREFIX and SUFFIX; deleteOnExit removes it at JVM
        // exit if the returned stream is never closed.
        final File tempFile = File.createTempFile(PREFIX, SUFFIX);
        tempFile.deleteOnExit();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
            // Transfer bytes from "in" to "out"
            int bytesCopied = IOUtils.copy(in, out);
            // An empty file still yields a valid, empty stream and only logs a warning.
            if (bytesCopied == 0) {
                logger.warn("no bytes copied for request URI \"" + requestUri + "\"");
            }
        } catch (IOException ex) {
            throw new IllegalStateException("File I/O Exception");
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        // Closing this stream deletes the temporary copy, even when super.close() throws.
        return new FileInputStream(tempFile) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    tempFile.delete();
                }
            }
        };
    }
}
