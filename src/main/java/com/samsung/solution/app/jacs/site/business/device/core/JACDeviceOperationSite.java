/*
 * Sends a command held in a DeviceDTO to a device as an HTTP POST and returns the response body as
 * a string. The protocol is either chosen by the caller or worked out by isHttps, which asks
 * EwsSettingsHelper whether TLS is enabled using the shared DeviceSession; the one-argument
 * sendCommand simply chains the two. Each call builds its own HttpClient, so the only state shared
 * across calls is the session and the logger. Non-200 statuses, connect timeouts, I/O errors and
 * runtime failures are all turned into JacException with a code and a message key.
 */
package com.samsung.solution.app.jacs.site.business.device.core;

import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.util.IJACConstants;
import com.samsung.solution.app.jacs.common.business.device.util.JACUtils;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.io.IOException;
import java.io.InputStream;

import net.xoaframework.ext.types.IConnectionSetting;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

/**
 * Site class that performs device operations by sending Http commands to devices.
 */
public class JACDeviceOperationSite {

    private static final Logger logger = Logger.getLogger(JACDeviceOperationSite.class);

    /**
     * Used only by isHttps for the TLS lookup; set once at construction and never replaced.
     */
    private final DeviceSession deviceSession;

    public JACDeviceOperationSite(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * This method supports both http and https protocols. It checks if TLS is enabled on the device and sends a command
     * using the matching protocol (http or https).
     * 
     * @param device
     * 
     * @return the string response retrieved from the device
     * 
     * @throws JacException
     *             if there is a communication error
     */
    public String sendCommand(DeviceDTO device) throws JacException {
        // isHttps runs first and can throw InvalidArguments before any request is built, for
        // example when the device's SNMP management agent setting is not an IConnectionSetting.
        return sendCommand(device, isHttps(device));
    }

    /**
     * This method supports both http and https protocols.
     * 
     * @param device
     * @param isHttps
     * 
     * @return the string response retrieved from the device
     * 
     * @throws JacException
     *             if there is a communication error
     */
    public String sendCommand(DeviceDTO device, boolean isHttps) throws JacException {
        // This logs before the null check, so a null device logs "Sending command to null." and
        // then throws InvalidArguments.
        logger.debug(String.format("Sending command to %s.", device));
        if (device == null) {
            throw new JacException(JacException.JACExceptionCode.InvalidArguments,
                    "app.jacs.site.business.jacstate.errormessage.device.communication.exception");
        }
        String protocol = isHttps ? "https" : "http";
        String deviceAddress = device.getIpAddress();
        Integer port = isHttps ? IJACConstants.DEFAULT_HTTPS_PORT : IJACConstants.DEFAULT_HTTP_PORT;
        String requestURL = protocol + "://" + deviceAddress + ":" + port + device.getCommand();
        String commandBody = device.getRequest();
        String accessCode = device.getAccessCode();

        // This check runs after the URL is built, where a null address would already have been
        // concatenated as the text "null"; it is what stops such a request from being sent.
        if (deviceAddress == null) {
            throw new JacException(JacException.JACExceptionCode.InvalidArguments,
                    "app.jacs.site.business.jacstate.errormessage.device.communication.exception");
        }

        HttpClient httpclient = new HttpClient();
        if (isHttps) {
            // For https, the host configuration carries the host, port and socket factory. The
            // POST below passes only the path, so these settings are the ones used.
            Protocol ssl = new Protocol("https", new EasySSLProtocolSocketFactory(), port);
            httpclient.getHostConfiguration().setHost(device.getIpAddress(), port, ssl);
        }
        // Credentials are scoped to this exact host and port. Without an access code, the request
        // is sent with no credentials set.
        if (accessCode != null) {
            httpclient.getState().setCredentials(new AuthScope(deviceAddress, port),
                    new UsernamePasswordCredentials("JobAccount", accessCode));
        }
        httpclient.getHttpConnectionManager().getParams().setConnectionTimeout(IJACConstants.HTTP_CONNECTION_TIMEOUT);
        // Only the two record endpoints use the configurable read timeout from JACUtils. Every
        // other command uses the fixed constant, and the connect timeout is the same for all.
        if (requestURL.endsWith("/JACGetAccountRecords.cgi") || requestURL.endsWith("/JACDeleteRecords.cgi")) {
            httpclient.getParams().setSoTimeout(JACUtils.getHttpSoTimeout());
        } else {
            httpclient.getParams().setSoTimeout(IJACConstants.HTTP_SO_TIMEOUT);
        }

        // relative with https: an absolute URI would replace the protocol of the host configuration
        PostMethod post = new PostMethod(isHttps ? device.getCommand() : requestURL);
        // With expect-continue, the client sends the headers first and waits for the device to
        // accept them before sending the body.
        post.getParams().setBooleanParameter("http.protocol.expect-continue", true);

        try {
            // With a null body, the POST is sent without any entity.
            if (commandBody != null) {
                RequestEntity entity = new StringRequestEntity(commandBody, "text/xml", "UTF-8");
                post.setRequestEntity(entity);
            }
            logger.info(String.format("Sending a request to %s: \"%s\".", requestURL, commandBody));
            int result = httpclient.executeMethod(post);
            // Only 200 counts as success. A 401 maps to the unauthorized key, and a 404 maps to
            // HttpPageNotFound with the accounting-not-supported key. Any other status, such as
            // 500, maps to a generic communication failure.
            if (result != 200) {
                logger.warn(String.format("Result %d received when sending to %s: \"%s\"", result, requestURL, commandBody));
                if (result == 401) {
                    throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                            "app.jacs.site.business.jacstate.errormessage.device.unauthorizedexception");
                } else if (result == 404) {
                    throw new JacException(JacException.JACExceptionCode.HttpPageNotFound,
                            "app.jacs.site.business.jacstate.errormessage.device.accountingnotsupported");
                } else {
                    throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                            "app.jacs.site.business.jacstate.errormessage.device.communication.exception");
                }
            } else {
                // The charset comes from the response headers. Try-with-resources closes the
                // stream after the body has been read into a string.
                try (InputStream responseStream = post.getResponseBodyAsStream()) {
                    String responseBody = IOUtils.toString(responseStream, post.getResponseCharSet());
                    logger.info(String.format("Received the response from %s: \"%s\".", requestURL, responseBody));
                    return responseBody;
                }
            }
        } catch (ConnectTimeoutException e) {
            // ConnectTimeoutException is a subclass of IOException, so it must be caught before
            // IOException. If the order were reversed, connect timeouts would be reported as
            // JacCommunicationFailed instead of JacTimeoutException.
            logger.warn(String.format("Exception occurred during sending request to %s: \"%s\".", requestURL, commandBody), e);
            throw new JacException(JacException.JACExceptionCode.JacTimeoutException,
                    "app.jacs.central.business.jacstate.errormessage.failed");
        } catch (IOException e) {
            logger.warn(String.format("Exception occurred during sending request to %s: \"%s\".", requestURL, commandBody), e);
            throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                    "app.jacs.central.business.jacstate.errormessage.failed");
        } catch (RuntimeException e) {
            // Unchecked failures from the HTTP client are logged at error level and reported with
            // the same code and key as I/O failures.
            logger.error(String.format("Unexpected Exception occurred during sending request to %s: \"%s\".", requestURL,
                    commandBody), e);
            throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                    "app.jacs.central.business.jacstate.errormessage.failed");
        } finally {
            // The connection is released on every path. The response body has already been copied
            // into a string before this runs.
            post.releaseConnection();
        }
    }

    /**
     * Returns true if the device uses the Https protocol, false otherwise.
     * 
     * @param device
     *            The device.
     * @return Returns true if TLS is enabled on the specified device.
     * @throws JacException
     *             Thrown when the device, its address or its connection setting is missing.
     */
    public boolean isHttps(DeviceDTO device) throws JacException {
        // The type check applies only to the SNMP management agent setting, while the TLS lookup
        // below reads all of the device's connection settings.
        if (device == null || device.getIpAddress() == null || !(device.getSnmpManagementAgentSetting() instanceof IConnectionSetting)) {
            throw new JacException(JacException.JACExceptionCode.InvalidArguments,
                    "app.jacs.site.business.jacstate.errormessage.device.communication.exception");
        }
        return EwsSettingsHelper.getTlsEnabled(deviceSession, device.getAllConnectionSettings());
    }
}
