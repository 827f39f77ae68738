/*
 * Builds and runs HTTP POST requests against one device host with Commons HttpClient 3. The
 * constructor fixes the scheme, the port, a bracketed form of IPv6 hosts and the credentials,
 * either as preemptive basic auth in the client state or as an Authentication cookie header.
 * sendRequest sends parameters as a form body encoded by UrlEncodingPostMethod; sendFile sends
 * them as multipart string parts followed by one streamed file part. Both add every stored header,
 * execute the method and pass only status 200. The ...WithCheck variants then hand the returned
 * method to a caller-supplied HttpResultCheck. The header map, the part charset and the client's
 * timeouts are shared mutable state that later calls inherit.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpTransactionUtility;
import com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.auth.BasicScheme;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.util.EncodingUtil;
import org.apache.log4j.Logger;

public class UrlEncodingHttpTransactionUtility {

    private static final Logger logger = Logger.getLogger(UrlEncodingHttpTransactionUtility.class);

    /* default http timeouts*/
    static final int DEFAULT_CONNECTION_TIMEOUT = 10000;
    /**
     * Applied, together with the connection timeout, only inside sendFile; they are set on the
     * client's connection manager.
     */
    static final int DEFAULT_SOCKET_TIMEOUT = 60000;
    /**
     * Used only when the constructor receives a null port; the choice follows tlsEnabled.
     */
    static final int DEFAULT_HTTP_PORT = 80;
    static final int DEFAULT_HTTPS_PORT = 443;

    /**
     * Charset used to encode the user name and password when building the cookie-style
     * credentials.
     */
    private static final String AUTH_ENCODING = "UTF-8";

    /**
     * Either "http" or "https", fixed at construction.
     */
    private final String protocol;
    private final Integer port;
    private final String hostName;

    /**
     * Defaults to standard authentication (samsungAuth false).
     */
    public UrlEncodingHttpTransactionUtility(String hostName,
                                             Integer port,
                                             boolean tlsEnabled,
                                             String ewsLogin,
                                             String ewsPassword)
            throws DeviceManagementException {
        this(hostName, port, tlsEnabled, ewsLogin, ewsPassword, false);
    }

    /**
     * Gives each utility its own new HttpClient, so credentials, state and timeouts are not shared
     * between instances.
     */
    public UrlEncodingHttpTransactionUtility(String hostName, Integer port, boolean tlsEnabled, String ewsLogin, String ewsPassword, boolean samsungAuth) throws DeviceManagementException {
        this(new HttpClient(), hostName, port, tlsEnabled, ewsLogin, ewsPassword, samsungAuth);
    }


    /**
     * The supplied client executes every request and holds the credentials set below.
     */
    UrlEncodingHttpTransactionUtility(
            HttpClient httpClient,
            String hostName,
            Integer port,
            boolean tlsEnabled,
            String ewsLogin,
            String ewsPassword,
            boolean samsungAuth) throws DeviceManagementException {

        // Checked before any field is set, so no instance ever has a null host.
        if (hostName == null) {
            throw new DeviceManagementException(
                    DeviceConnectionMessageCodes.HTTP_CONNECTION_SETTINGS_NOT_FOUND.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                    "Host name is null");
        }

        this.httpClient = httpClient;

        protocol = tlsEnabled ? "https" : "http";
        if (port == null) {
            if (tlsEnabled) {
                this.port = DEFAULT_HTTPS_PORT;
            } else {
                this.port = DEFAULT_HTTP_PORT;
            }
        } else {
            this.port = port;
        }

        // A host containing ':' is taken as an IPv6 literal and wrapped, for example fe80::1
        // becomes [fe80::1]. The bracketed form is used both for the AuthScope and for every URI.
        this.hostName = (hostName.contains(":")) ? "[" + hostName + "]" : hostName;

        //set up basic authentication
        if (ewsLogin != null && ewsPassword != null) {
            //use Samsung's EWS auth or the common one?
            if (samsungAuth) {
                logger.info("Samsung-style authentication used for " + hostName);
                // BasicScheme.authenticate yields "Basic " followed by the Base64 of
                // user:password, and that whole string becomes the cookie value.
                String auth = BasicScheme.authenticate(new UsernamePasswordCredentials(ewsLogin, ewsPassword), AUTH_ENCODING);
                // requestHeader is usable here because field initializers run before the
                // constructor body, even though the field is declared at the end of the class.
                addRequestHeader("Cookie", "Authentication=" + auth);
            } else {
                Credentials creds = new UsernamePasswordCredentials(ewsLogin, ewsPassword);
                // The scope pairs the bracketed host with the resolved port, so it matches the
                // URIs built later. Preemptive mode sends the Authorization header on the first
                // request instead of waiting for a 401 challenge.
                this.httpClient.getState().setCredentials(new AuthScope(this.hostName, this.port), creds);
                this.httpClient.getParams().setAuthenticationPreemptive(true);
            }
        }
    }

    /**
     * Stored headers are added to every later request from both send methods. Putting the same
     * name again replaces its value, so adding another "Cookie" header replaces the authentication
     * cookie set above.
     */
    public void addRequestHeader(String header, String value) {
        requestHeader.put(header, value);
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Sends the url-encoded request to the host and returns the executed method.<br />
     *
     * @return the response method
     * @throws net.xoaframework.devicemanagement.DeviceManagementException
     */
    public HttpMethod sendRequest(String path, List<HttpTransaction.RequestParam> requestParams) throws DeviceManagementException {
        // Starts as the bare host so the error log still names a target if the URI cannot be
        // built.
        String address = hostName;
        try {
            URI uri = new URI(protocol, null, hostName, port, path, null, null);
            address = uri.toString();
            logger.info("Sending http request to " + address);
            PostMethod sendMethod = instancePostMethod(uri);

            if (requestParams != null) {
                for (HttpTransaction.RequestParam param : requestParams) {
                    // Parameters are only collected here;
                    // UrlEncodingPostMethod.generateRequestEntity encodes them into the body when
                    // the method is executed.
                    sendMethod.addParameter(param.getName(), param.getValue());
                    logger.debug("adding parameter " + param.getName() + " to " + address);
                }
            }
            if (!requestHeader.isEmpty()) {
                for (Map.Entry<String, String> header : requestHeader.entrySet()) {
                    sendMethod.addRequestHeader(header.getKey(), header.getValue());
                    logger.debug("adding header " + header.getKey() + " to " + address);
                }
            }

            // The method is returned without releaseConnection, so the caller can still read the
            // response body. Any status other than 200 throws before the return.
            httpClient.executeMethod(sendMethod);
            verifyHttpStatusCode(sendMethod.getStatusCode(), sendMethod.getPath());
            return sendMethod;

        } catch (URISyntaxException e) {
            logger.error("Cannot create URI for " + address, e);
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        } catch (IOException e) {
            logger.error("Error for " + address, e);
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    /**
     * size is given to the file part as its length and is must supply exactly that many bytes. The
     * stream is handed over as it is and is read while the request is written.
     */
    public HttpMethod sendFile(String path, String fileName, String fileNamePartName, List<HttpTransaction.RequestParam> params,
                               Long size, InputStream is, boolean useExpectContinue) throws DeviceManagementException {
        String address = hostName;
        try {
            URI uri = new URI(protocol, null, hostName, port, path, null, null);
            address = uri.toString();
            PostMethod sendMethod = instancePostMethod(uri);
            logger.info("Sending file (" + fileName + ") request to " + address);
            if (useExpectContinue) {
                // Sends Expect: 100-continue so the server can refuse, for example with a 401,
                // before the file body is transmitted.
                sendMethod.getParams().setBooleanParameter(HttpMethodParams.USE_EXPECT_CONTINUE, true);
            }
            sendMethod.setDoAuthentication(true);

            // Add parameters
            List<Part> parts = new ArrayList<Part>();
            if (params != null) {
                for (HttpTransaction.RequestParam param : params) {
                    StringPart part = new StringPart(param.getName(), param.getValue());
                    // Each string part uses partsContentCharset both as its charset and as its
                    // transfer encoding. A null content type leaves out the part's Content-Type
                    // header.
                    part.setTransferEncoding(partsContentCharset);
                    part.setCharSet(partsContentCharset);
                    part.setContentType(null);
                    parts.add(part);
                    logger.debug("adding parameter " + param.getName() + " to " + address);
                }
            }

            // fileNamePartName is the form field name and fileName is the file name reported in
            // the part.
            FilePart file = new FilePart(fileNamePartName, new StreamPartSource(is, fileName, size));
            file.setCharSet(partsContentCharset);
            file.setTransferEncoding("binary");
            file.setContentType("application/octet-stream");

            // The file part is always added last, after every string parameter.
            parts.add(file);

            Part[] partsArray = new Part[parts.size()];
            parts.toArray(partsArray);
            sendMethod.setRequestEntity(new MultipartRequestEntity(partsArray, sendMethod.getParams()));
            // These settings live on the client's connection manager, so they stay in force for
            // later sendRequest calls on the same client. Before the first sendFile, the library
            // defaults apply.
            httpClient.getHttpConnectionManager().getParams().setConnectionTimeout(DEFAULT_CONNECTION_TIMEOUT);
            httpClient.getHttpConnectionManager().getParams().setSoTimeout(DEFAULT_SOCKET_TIMEOUT);

            if (!requestHeader.isEmpty()) {
                for (Map.Entry<String, String> header : requestHeader.entrySet()) {
                    sendMethod.addRequestHeader(header.getKey(), header.getValue());
                    logger.debug("adding header " + header.getKey() + " to " + address);
                }
            }

            httpClient.executeMethod(sendMethod);
            verifyHttpStatusCode(sendMethod.getStatusCode(), sendMethod.getPath());

            return sendMethod;
        } catch (IOException e) {
            logger.error("Error for " + address, e);
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        } catch (URISyntaxException e) {
            logger.error("Cannot create URI for " + address, e);
            throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    /**
     * Only 200 passes. 401 and 403 map to an authentication error, 404 and 501 to not supported,
     * and every other code, including 201, 204 or a redirect, to an incorrect response. Every
     * failure is thrown with ConnectionError.
     */
    public static void verifyHttpStatusCode(int code, String path) throws DeviceManagementException {
        switch (code) {
            case HttpStatus.SC_OK:
                logger.info("request success for " + path);
                break;
            case HttpStatus.SC_FORBIDDEN:
            case HttpStatus.SC_UNAUTHORIZED:
                logger.info("request forbidden for " + path);
                throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
            case HttpStatus.SC_NOT_FOUND:
            case HttpStatus.SC_NOT_IMPLEMENTED:
                logger.info("request not supported for " + path);
                throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_NOT_SUPPORTED), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
            default:
                logger.warn("unknown result came [" + code + "] for " + path);
                throw new DeviceManagementException(LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
        }
    }

    /**
     * Creates the POST method used for a request.
     */
    protected PostMethod instancePostMethod(URI uri) {
        // Both send methods obtain their POST through this method, so a subclass can replace how
        // the body is encoded.
        return new UrlEncodingPostMethod(uri.toString());
    }

    public HttpMethod sendFileWithCheck(
            String path,
            String fileName,
            List<HttpTransaction.RequestParam> params,
            byte[] data,
            HttpTransactionUtility.HttpResultCheck resultChecker,
            boolean useExpectContinue) throws DeviceManagementException {

        // fileName serves as both the multipart field name and the file name.
        HttpMethod httpMethod = sendFile(path, fileName, fileName, params, (long) data.length, new ByteArrayInputStream(data), useExpectContinue);
        // Runs only after a 200; the checker can then reject on content.
        resultChecker.verify(httpMethod);
        return httpMethod;
    }

    public HttpMethod sendMethodWithCheck(String path, List<HttpTransaction.RequestParam> params, HttpTransactionUtility.HttpResultCheck resultChecker) throws DeviceManagementException {

        HttpMethod httpMethod = sendRequest(path, params);
        resultChecker.verify(httpMethod);
        return httpMethod;
    }

    /**
     * Affects only the multipart parts built by later sendFile calls; URL-encoded forms always use
     * UTF-8.
     */
    public void setPartsContentCharset(String partsContentCharset) {
        this.partsContentCharset = partsContentCharset;
    }

    /**
     * createInputStream hands back the same stream each time, so the part body can be written only
     * once.
     */
    private static final class StreamPartSource implements PartSource {

        private final InputStream is;
        private final String fileName;
        private final long size;

        public StreamPartSource(InputStream is, String fileName, long size) {
            this.is = is;
            this.fileName = fileName;
            this.size = size;
        }

        public InputStream createInputStream() throws IOException {
            return is;
        }

        public String getFileName() {
            return fileName;
        }

        public long getLength() {
            return size;
        }
    }

    /**
     * Replaces PostMethod's form encoding with UTF-8 URLEncoder output adjusted afterwards.
     */
    static final class UrlEncodingPostMethod extends PostMethod {
        private static final String DEFAULT_CHARSET = "UTF-8";

        public UrlEncodingPostMethod(String uri) {
            super(uri);
        }

        protected RequestEntity generateRequestEntity() {
            NameValuePair[] params = getParameters();
            // With no parameters, the base PostMethod builds the body instead, for example from an
            // entity set earlier.
            if (params.length > 0) {
                String content = encodeParameters(getParameters(), DEFAULT_CHARSET);
                // getAsciiBytes is enough because the encoded text contains only ASCII characters.
                ByteArrayRequestEntity entity = new ByteArrayRequestEntity(EncodingUtil.getAsciiBytes(content), FORM_URL_ENCODED_CONTENT_TYPE);
                return entity;
            }
            return super.generateRequestEntity();
        }

        /**
         * If charset is rejected, encoding is retried with UTF-8; a second failure becomes the
         * unchecked HttpClientError.
         */
        private String encodeParameters(NameValuePair[] parameters, String charset) {
            try {
                return joinParametersTooneStringAndEncode(parameters, charset);
            } catch (UnsupportedEncodingException e) {
                try {
                    return joinParametersTooneStringAndEncode(parameters, DEFAULT_CHARSET);
                } catch (UnsupportedEncodingException e1) {
                    throw new HttpClientError("Encoding not supported: " + DEFAULT_CHARSET);
                }
            }
        }

        /**
         * Parameters with a null name are skipped entirely, and a null value gives "name=". The
         * delimiter starts empty and becomes "&" after the first kept pair, so there is no leading
         * or trailing "&".
         */
        private String joinParametersTooneStringAndEncode(NameValuePair[] parameters, String charset) throws UnsupportedEncodingException {
            String nextDelimiter = "";
            StringBuilder builder = new StringBuilder();
            for (NameValuePair parameter : parameters) {
                if (parameter.getName() != null) {
                    builder.append(nextDelimiter);
                    nextDelimiter = "&";
                    builder.append(URLEncoder.encode(parameter.getName(), charset));
                    builder.append("=");
                    if (parameter.getValue() != null) {
                        builder.append(URLEncoder.encode(parameter.getValue(), charset));
                    }
                }
            }

            // URLEncoder turns a space into "+" and escapes ! ' ( ) ~. This restores those five
            // characters and sends a space as %20. Example: "a b(c)" encodes to a+b%28c%29 and
            // ends as a%20b(c). A literal plus has already become %2B, so only spaces are
            // affected.
            return builder.toString()
                    .replaceAll("\\+", "%20")
                    .replaceAll("\\%21", "!")
                    .replaceAll("\\%27", "'")
                    .replaceAll("\\%28", "(")
                    .replaceAll("\\%29", ")")
                    .replaceAll("\\%7E", "~");
        }
    }

    /**
     * Read by sendFile for every string part and for the file part's charset; set it through
     * setPartsContentCharset before sending.
     */
    private String partsContentCharset = "ISO-8859-1"; // Default http client content charset

    /**
     * A HashMap, so the order in which headers are added to a request is not defined.
     */
    private final Map<String, String> requestHeader = new HashMap<String, String>();

    /**
     * Holds the credential state and connection manager settings used by every request this
     * instance sends.
     */
    private final HttpClient httpClient;

}
