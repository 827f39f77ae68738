/*
 * Uploads a downloaded firmware file to a device's web endpoint as a multipart HTTP POST and turns
 * the outcome into a firmware management code. run derives the scheme and port from the TLS
 * settings, sets preemptive credentials when a user name is known, checks that the host resolves,
 * then posts the file through sendFirmwareFile. The HTTP status picks the code, and a 200 response
 * body is further parsed by FirmwareUpdateResponseProcessor. Progress is read from another thread
 * through a counting stream inside the part source, and the result code is volatile so isCompleted
 * and getResultCode see updates made by the running thread.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.google.common.io.CountingInputStream;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.DeviceDto;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareInstallationContext;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;

import javax.ws.rs.core.UriBuilder;
import javax.xml.bind.JAXBException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.log4j.Logger;

/** Class used as runnable to send firmware to the physical device. */
public class SendFirmwareToDeviceRunnable implements Runnable {
    /**
     * Part source that streams the firmware file through a counting stream, so the bytes read for
     * the upload can be reported as progress. The stream is opened in the constructor and the same
     * instance is returned by each createInputStream call.
     */
    private final class PartSourceImplementation implements PartSource {
        private final File firmwareFile;
        private final CountingInputStream inputStream;

        private PartSourceImplementation(File firmwareFile) throws FileNotFoundException {
            this.firmwareFile = firmwareFile;
            this.inputStream = new CountingInputStream(new BufferedInputStream(new FileInputStream(firmwareFile)));
        }

        @Override
        public long getLength() {
            // The length announced for the multipart part is the file's size on disk.
            return firmwareFile.length();
        }

        public long getSentCount()
        {
            // Bytes read so far by the HTTP client from the stream; this is what
            // getCurrentProgress reports.
            return inputStream.getCount();
        }

        @Override
        public String getFileName() {
            // The part's file name is fixed and independent of the local temporary file name.
            return FILE_NAME;
        }

        /**
         * Not part of the PartSource interface; sendFirmwareFile calls it once the request has
         * returned or failed.
         */
        public void close() throws IOException {
            inputStream.close();
        }

        @Override
        public InputStream createInputStream() throws IOException {
            return inputStream;
        }
    }

    /** The Constant logger. */
    private static final Logger logger = Logger.getLogger(SendFirmwareToDeviceRunnable.class);

    /** The Constant CGI_PATH. */
    private static final String CGI_PATH = "FileDownload.cgi";

    /** The Constant FILE_NAME. */
    private static final String FILE_NAME = "file_download";

    /** The firmware full file path. */
    private final File firmwareFile;

    /** The DeviceDto. */
    private final DeviceDto deviceDto;

    /** The HttpClient. */
    private final HttpClient httpClient;

    /** The DeviceSession. */
    private final DeviceSession deviceSession;

    /** The FirmwareInstallationContext. */
    private final FirmwareInstallationContext context;

    /** Processor used to read response from the device. */
    private final FirmwareUpdateResponseProcessor responseProcessor;

    /** The resulting firmware update code. */
    private volatile FirmwareManagementCode resultCode;

    /**
     * Set by sendFirmwareFile before the request starts and read by getCurrentProgress on another
     * thread, hence volatile; null until then, which reports as 0 progress.
     */
    private volatile PartSourceImplementation fileSource;

    /**
     * Instantiates a new send firmware to device runnable.
     * @param deviceSession the device session
     * @param firmwareFile The firmware full file path
     * @param deviceDto DeviceDto
     * @param context FirmwareInstallationContext
     */
    public SendFirmwareToDeviceRunnable(final DeviceSession deviceSession, final File firmwareFile,
            final DeviceDto deviceDto, final FirmwareInstallationContext context) {
        // The response processor may be null if JAXB setup failed; the send still runs and a 200
        // response is then taken as accepted without parsing.
        this(deviceSession, new HttpClient(), firmwareFile, deviceDto, context, getResponseProcessor());
    }

    /**
     * Turns a JAXB setup failure into null after logging it, so construction of the runnable never
     * fails on it.
     */
    private static FirmwareUpdateResponseProcessor getResponseProcessor() {
        try {
            return new FirmwareUpdateResponseProcessor();
        } catch (JAXBException e) {
            logger.error("Cannot initialize response processor", e);
            return null;
        }
    }

    /**
     * Package-private constructor that takes the HTTP client and response processor directly, so
     * both can be supplied from outside.
     */
    SendFirmwareToDeviceRunnable(final DeviceSession deviceSession, final HttpClient httpClient,
            final File firmwareFile, final DeviceDto deviceDto, final FirmwareInstallationContext context,
            final FirmwareUpdateResponseProcessor responseProcessor) {
        this.deviceSession = deviceSession;
        this.httpClient = httpClient;
        this.firmwareFile = firmwareFile;
        this.deviceDto = deviceDto;
        this.context = context;
        this.responseProcessor = responseProcessor;
    }

    @Override
    public void run() {
        PostMethod sendMethod = null;

        URI firmwareUri = null;
        try {
            // Set first so isCompleted reports false for the whole send; each return and catch
            // below replaces it.
            resultCode = FirmwareManagementCode.SendingFirmwareFileToDevice;
            final HttpConnectionSetting httpSetting = deviceDto.getHttpConnectionSetting();
            final String hostName = deviceDto.getHostName();
            // TLS is decided from the device session and its SNMP and HTTP settings before the
            // null check below, so calculateHttpPort must accept a null HTTP setting.
            final boolean tlsEnabled =
                    EwsSettingsHelper.getTlsEnabled(deviceSession, deviceDto.getSnmpV2Setting(),
                            deviceDto.getSnmpV3Setting(), httpSetting);
            final int port = calculateHttpPort(httpSetting, tlsEnabled);

            // Without a host or HTTP settings nothing can be sent; this gets its own code rather
            // than a send failure.
            if (httpSetting == null || hostName == null) {
                logger.error("[SendFirmwareToDeviceRunnable] HTTP connection settings not specified for device id="
                        + deviceDto.getDeviceId() + " host=" + deviceDto.getHostName());
                resultCode = FirmwareManagementCode.NoHttpConnectionSettingsSpecified;
                return;
            }

            final String login = httpSetting.getUserName();
            final String password = httpSetting.getPassword();

            // Credentials are set only when a user name exists; the scope is limited to this host
            // and port, and preemptive mode sends them with the first request instead of waiting
            // for a challenge.
            if (httpSetting.getUserName() != null) {
                Credentials credentials = new UsernamePasswordCredentials(login, password);
                httpClient.getState().setCredentials(new AuthScope(hostName, port), credentials);
                httpClient.getParams().setAuthenticationPreemptive(true);
                logger.debug("[SendFirmwareToDeviceRunnable] " + hostName + " credentials set");
            }

            try {
                // Resolving the name first separates an unknown host, reported as
                // DeviceNotFoundOnHost, from later connection errors, which end as
                // CannotSendFileToDevice.
                InetAddress.getByName(hostName);
            } catch (final UnknownHostException e) {
                logger.error("Cannot find remote host", e);
                resultCode = FirmwareManagementCode.DeviceNotFoundOnHost;
                return;
            }

            // The scheme follows the TLS flag and the port comes from calculateHttpPort.
            firmwareUri =
                    UriBuilder.fromPath(CGI_PATH).host(hostName).scheme(tlsEnabled ? "https" : "http").port(port)
                            .build();
            // Throws IOException on a connection or send failure; on return the status and the
            // unread response body are available.
            sendMethod = sendFirmwareFile(firmwareUri);

            // A connection failure never reaches this line; it throws IOException instead and is
            // mapped in the catch below.
            int status = sendMethod.getStatusCode();
            switch (status) {
                // Only a 200 leads to parsing the body; the device's own Result field then decides
                // between waiting for the new version, invalid firmware and internal error.
                case HttpStatus.SC_OK:
                    logger.info("[SendFirmwareToDeviceRunnable] Firmware file sent using " + firmwareUri);
                    resultCode = calculateResultCodeBasedOnResponse(sendMethod, firmwareUri);
                    break;

                // Both 401 and 403 are reported as wrong credentials.
                case HttpStatus.SC_FORBIDDEN:
                case HttpStatus.SC_UNAUTHORIZED:
                    logger.info("[SendFirmwareToDeviceRunnable] " + firmwareUri + " returned unauthorized request.");
                    resultCode = FirmwareManagementCode.InvalidHttpCredentials;
                    break;

                // Endpoint not available or not implemented - treated as unsupported feature.
                case HttpStatus.SC_NOT_FOUND:
                case HttpStatus.SC_NOT_IMPLEMENTED:
                    logger.info("[SendFirmwareToDeviceRunnable] " + firmwareUri + " returned 404.");
                    resultCode = FirmwareManagementCode.DeviceReturnsFeatureNotSupported;
                    break;

                // Any other status, for example 500, counts as a failed send.
                default:
                    logger.info("[SendFirmwareToDeviceRunnable] " + firmwareUri + " returned " + status
                            + " request.");
                    resultCode = FirmwareManagementCode.CannotSendFileToDevice;
            }
        } catch (final RuntimeException e) {
            // Unchecked exceptions, for example from building the URI, map to Unknown.
            logger.error("[SendFirmwareToDeviceRunnable] Unexpected exception while sending firmware file to "
                    + firmwareUri, e);
            resultCode = FirmwareManagementCode.Unknown;
        } catch (final IOException e) {
            logger.error("[SendFirmwareToDeviceRunnable] IOException while sending firmware file to " + firmwareUri,
                    e);
            // I/O errors while connecting or sending map to CannotSendFileToDevice.
            resultCode = FirmwareManagementCode.CannotSendFileToDevice;
        } finally {
            if (sendMethod != null) {
                // Returns the connection to the client's manager on every path, after the response
                // body has already been read in calculateResultCodeBasedOnResponse.
                sendMethod.releaseConnection();
            }
        }
    }

    /**
     * Maps a 200 response body to a code; without a processor, or when the body cannot be read or
     * parsed, the file is taken as accepted and the code says to wait for the firmware version to
     * change.
     */
    private FirmwareManagementCode calculateResultCodeBasedOnResponse(final PostMethod sendMethod, URI firmwareUri) {
        if (responseProcessor == null) {
            return FirmwareManagementCode.WaitingForFirmwareVersionChangedNoProgress;
        }

        // try-with-resources closes the body stream before run releases the connection; a null
        // stream is passed on, and the processor treats it as success.
        try (final InputStream stream = sendMethod.getResponseBodyAsStream()) {
            return responseProcessor.checkDeviceResponse(stream);
        } catch (final IOException | JAXBException e) {
            logger.warn("Cannot process result response from " + firmwareUri, e);
            return FirmwareManagementCode.WaitingForFirmwareVersionChangedNoProgress;
        }
    }

    /**
     * Sends the file to given uri.
     * @param uri The target URI of the firmware file.
     * @return The executed post method.
     * @throws IOException Signals that an I/O exception has occurred.
     */
    private PostMethod sendFirmwareFile(final URI uri)
            throws IOException {
        PostMethod sendMethod = null;
        FilePart file = null;

        try {
            final String uriString = uri.toString();

            logger.info("[SendFirmwareToDeviceRunnable] Sending firmware binary to " + uriString);
            sendMethod = new PostMethod(uriString);
            // Expect: 100-continue lets the device reject the request, for example on bad
            // credentials, before the whole firmware body is uploaded.
            sendMethod.getParams().setBooleanParameter(HttpMethodParams.USE_EXPECT_CONTINUE, true);
            sendMethod.setDoAuthentication(true);

            // Stored in the field before the request so getCurrentProgress can follow the upload
            // while executeMethod blocks.
            fileSource = new PartSourceImplementation(firmwareFile);

            file = new FilePart(FILE_NAME, fileSource);
            // Binary transfer encoding and the octet-stream type mark the part as raw firmware
            // bytes.
            file.setCharSet("ISO-8859-1");
            file.setTransferEncoding("binary");
            file.setContentType("application/octet-stream");

            final Part[] partsArray = new Part[] {file};

            // A single-part multipart body whose length comes from getLength, the file size.
            sendMethod.setRequestEntity(new MultipartRequestEntity(partsArray, sendMethod.getParams()));

            //Set the parameters of connection
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(context.getSendingFirmwareConnectionTimeout());
            // Timeouts are set on the client's connection manager, so they also apply to any later
            // request through the same HttpClient.
            httpClient.getHttpConnectionManager().getParams().setSoTimeout(context.getSendingFirmwareSocketTimeout());

            // Blocks until the response status and headers arrive; the body is left unread for the
            // caller.
            httpClient.executeMethod(sendMethod);

            return sendMethod;
        } finally {
            // The counting stream is closed once executeMethod returns or throws; the field keeps
            // the instance, so getCurrentProgress still reports the final byte count.
            if (fileSource != null) {
                fileSource.close();
            }
        }
    }

    /**
     * Picks the first port in the range 1 to 65535 from three sources: the context's port for the
     * TLS mode, then the HTTP setting's port, then the context's default HTTP or HTTPS constant.
     * For example, a context port of 0 with a setting port of 8080 gives 8080; if both are 0, the
     * default for the TLS mode is used.
     */
    private int calculateHttpPort(final HttpConnectionSetting connectionSetting, final boolean tlsEnabled) {
        int httpPort = context.getHttpPort(tlsEnabled);
        if ((httpPort <= 0 || httpPort > 65535) && connectionSetting != null) {
            // Fall back to the port from the connection settings.
            httpPort = connectionSetting.getPort();
        }

        if (httpPort <= 0 || httpPort > 65535) {
            httpPort = tlsEnabled ? FirmwareInstallationContext.DEFAULT_HTTPS_PORT : FirmwareInstallationContext.DEFAULT_HTTP_PORT;
        }

        return httpPort;
    }

    /**
     * Bytes of the firmware file read by the upload so far; 0 before sendFirmwareFile has created
     * the part source.
     */
    public Long getCurrentProgress() {
        if (fileSource == null) {
            return 0L;
        }
        return fileSource.getSentCount();
    }

    /**
     * Gets the result code.
     * @return the result code
     */
    public FirmwareManagementCode getResultCode() {
        return resultCode;
    }

    /**
     * Gets the DeviceDto.
     *
     * @return the DeviceDto
     */
    public DeviceDto getDeviceDto() {
        return deviceDto;
    }

    /**
     * Is Completed.
     *
     * @return true, if Completed
     */
    public boolean isCompleted() {
        // Completed means any code other than the in-progress send code has been recorded; it is
        // false before run starts, while the code is still null, and true for failures as well as
        // success.
        return resultCode != null &&
                !FirmwareManagementCode.SendingFirmwareFileToDevice.equals(resultCode);
    }
}
