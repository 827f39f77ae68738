package com.samsung.solution.app.devicemgtext.site.business.cloning.transaction;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.ConnectionError;
import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.Unknown;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.LocalAddressBookMessageCodes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

/**
 * HTTP transaction with the embedded web server of a device for the address book cloning: plain
 * requests returning the executed method, file uploads of a byte array, an optional socket
 * timeout, and the check of the HTTP status of a reply (errors as XOA exceptions with the address
 * book message codes).
 */
public class HttpTransactionUtility extends HttpTransaction {

    /**
     * Used only when no LogService is passed to the status check.
     */
    private static final Logger logger = Logger.getLogger(HttpTransactionUtility.class);

    public HttpTransactionUtility(String hostName, Integer port, boolean tlsEnabled, String ewsLogin, String ewsPassword) {
        super(hostName, port, tlsEnabled, ewsLogin, ewsPassword);
    }

    /**
     * @param socketTimeout time in milliseconds to wait for data from the device (e.g. while it
     *            exports a big address book)
     */
    public HttpTransactionUtility(String hostName, Integer port, boolean tlsEnabled, String ewsLogin,
            String ewsPassword, int socketTimeout) {
        // Must run first: the parent constructor creates the HTTP client whose params are set
        // below.
        this(hostName, port, tlsEnabled, ewsLogin, ewsPassword);
        // The timeout goes on the client params and on the connection manager params. One covers
        // executed methods, the other covers the connections the manager opens, so it holds either
        // way.
        getHttpClient().getParams().setSoTimeout(socketTimeout);
        getHttpClient().getHttpConnectionManager().getParams().setSoTimeout(socketTimeout);
    }

    /**
     * Sends a request to the path of the device and returns the executed method; the caller reads
     * (and checks) the reply.
     */
    public HttpMethod getHttpMethod(String path, List<RequestParam> requestParams) throws TransactionException {
        // Failures are split by exception type: HttpException counts as recoverable, any other I/O
        // failure as unrecoverable.
        try {
            return sendRequestMethod(path, requestParams, null);
        } catch (HttpException e) {
            // HttpException is a subclass of IOException, so this clause has to come before the
            // IOException clause.
            throw new TransactionException.HttpExceptionRecoverable(e);
        } catch (IOException e) {
            throw new TransactionException.HttpExceptionUnrecoverable(e);
        }
    }

    /**
     * Uploads the data as a file part.
     *
     * @return the body of the reply when the status is 200
     * @throws TransactionException on a connection failure or another status
     */
    public String sendFile(String path, String fileName, byte[] data) throws TransactionException {
        // A null array fails here with NullPointerException when its length is read. The length is
        // passed along with the stream.
        return sendFile(path, fileName, new ByteArrayInputStream(data), Long.valueOf(data.length));
    }

    /** Checks the HTTP status of a reply, see {@link #verifyHttpStatusCode(int, String, LogService)}. */
    public static void verifyHttpStatusCode(int statusCode) throws DeviceManagementException {
        // With no path and no log service, messages go to log4j and show "null" as the path.
        verifyHttpStatusCode(statusCode, null, null);
    }

    /**
     * Only 200 counts as success. 401 and 403 (no access) give the authentication error (10004),
     * 404 and 501 (the device lacks the page) the not supported error (10005), any other status
     * the incorrect response error (10000).
     *
     * @param path the requested path, for the log (may be null)
     * @param logService where to log (may be null)
     */
    public static void verifyHttpStatusCode(int statusCode, String path, LogService logService)
            throws DeviceManagementException {
        switch (statusCode) {
            case HttpStatus.SC_OK:
                // A null path is concatenated as the text "null".
                log(logService, LogService.LOG_DEBUG, "request success for " + path);
                return;
            case HttpStatus.SC_UNAUTHORIZED:
            case HttpStatus.SC_FORBIDDEN:
                log(logService, LogService.LOG_INFO, "request forbidden (" + statusCode + ") for " + path);
                // Auth and not-supported failures carry ConnectionError. The default branch
                // carries Unknown and adds the status to the message.
                throw new DeviceManagementException(
                        LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR),
                        ConnectionError);
            case HttpStatus.SC_NOT_FOUND:
            case HttpStatus.SC_NOT_IMPLEMENTED:
                log(logService, LogService.LOG_INFO, "request not supported (" + statusCode + ") for " + path);
                throw new DeviceManagementException(
                        LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_NOT_SUPPORTED),
                        ConnectionError);
            default:
                log(logService, LogService.LOG_INFO, "request failed (" + statusCode + ") for " + path);
                throw new DeviceManagementException(
                        LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
                        Unknown, "HTTP status " + statusCode);
        }
    }

    private static void log(LogService logService, int level, String message) {
        // OSGi log levels count up from error (1) to debug (4). So level <= LOG_INFO covers error,
        // warning and info, which log at info here; LOG_DEBUG (4) logs at debug.
        if (logService != null) {
            logService.log(level, message);
        } else if (level <= LogService.LOG_INFO) {
            logger.info(message);
        } else {
            logger.debug(message);
        }
    }
}
