package com.samsung.solution.xoah.spireq.common.localapi.shared.file;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.repository.DeleteOnCloseFileInputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Downloads a shared file from the large data transfer servlet of another instance.
 */
public final class DownloadUtils {

    private static final Logger logger = Logger.getLogger(DownloadUtils.class);

    /**
     * 30 seconds to connect. The read timeout of 5 minutes applies to each blocking read, not to
     * the whole download.
     */
    private static final int CONNECT_TIMEOUT_MS = 30000;
    private static final int READ_TIMEOUT_MS = 300000;

    private DownloadUtils() {
    }

    /**
     * Fetches the file with a GET request to the servlet URL, the file id passed as parameter "id".
     * The content is stored in a temporary file first, so the connection is closed when this
     * returns; the returned stream deletes the temporary file when it is closed.
     *
     * @param url URL of the large data transfer servlet
     * @param fileInfoString id of the file ("{id};{instanceId};{md5sum}")
     * @return stream of the file content
     * @throws FileNotFoundException when the other instance does not have the file
     * @throws IOException when the download fails
     */
    public static InputStream downloadFile(String url, String fileInfoString) throws IOException {
        // Uses "&" when the URL already has a query. The id is URL-encoded because it contains ';'
        // separators.
        URL requestUrl = new URL(url + (url.indexOf('?') < 0 ? "?" : "&") + "id="
                + URLEncoder.encode(fileInfoString, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        File tempFile = null;
        try {
            int status = connection.getResponseCode();
            // 404 becomes FileNotFoundException so callers can tell a missing file from other
            // failures.
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new FileNotFoundException("File " + fileInfoString + " not found at " + url);
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("Download of " + fileInfoString + " from " + url + " failed with HTTP status "
                        + status);
            }
            tempFile = File.createTempFile("shared", ".download");
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tempFile);
            try {
                long copied = IOUtils.copyLarge(in, out);
                logger.debug("Downloaded " + copied + " bytes of " + fileInfoString + " from " + url);
            } finally {
                IOUtils.closeQuietly(out);
                IOUtils.closeQuietly(in);
            }
            // The caller now owns the temporary file: closing the returned stream deletes it.
            return new DeleteOnCloseFileInputStream(tempFile);
        } catch (IOException e) {
            // A failed or partial download removes its temporary file. If deletion fails, it is
            // put off until the JVM exits.
            if (tempFile != null && tempFile.exists() && !tempFile.delete()) {
                tempFile.deleteOnExit();
            }
            throw e;
        } finally {
            // Runs on success too. The content is already in the temporary file, so nothing is
            // lost.
            connection.disconnect();
        }
    }
}
