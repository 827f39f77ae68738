/*
 * Sends POST requests to a single device host over HTTP or HTTPS through a Commons HttpClient,
 * either as a form-urlencoded body or as a multipart upload that ends with one file part. The
 * constructor fixes the protocol, port and host once and sets up credentials, either as preemptive
 * Basic login on the client or as a cookie stored in the shared header map. sendRequest and
 * sendFile each build a URI from those fields, create the POST through instancePostMethod, copy
 * every stored header onto it, execute it, hand its status code to
 * HttpTransactionUtility.verifyHttpStatusCode and return the executed method. Form bodies come
 * from the nested UrlEncodingPostMethod, which writes spaces as %20 and leaves a few punctuation
 * marks unescaped.
 */
package com.samsung.solution.app.devicemgtext.site.business.cloning.transaction;

import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.LocalAddressBookMessageCodes;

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
import net.xoaframework.messagecode.IMessageCode;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpClientError;
import org.apache.commons.httpclient.HttpMethod;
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
import org.osgi.service.log.LogService;

public class UrlEncodingHttpTransactionUtility {

    /** Default connection timeout (in millis). */
    static final int DEFAULT_CONNECTION_TIMEOUT = 10000;
    /** Default socket timeout (in millis). */
    static final int DEFAULT_SOCKET_TIMEOUT = 300000;
    /** Default HTTP port. */
    static final int DEFAULT_HTTP_PORT = 80;
    /** Default HTTPS port. */
    static final int DEFAULT_HTTPS_PORT = 443;
    /** HTTP BASIC auth encoding */
    private static final String AUTH_ENCODING = "UTF-8";

    /**
     * Either "https" or "http", chosen only by the tlsEnabled flag; it becomes the scheme of every
     * URI built here.
     */
    private final String protocol;
    /**
     * Never null after construction, because a null argument is replaced by 443 or 80 depending on
     * tlsEnabled.
     */
    private final Integer port;
    /**
     * Holds the host as it goes into URIs and the auth scope, so an IPv6 literal is already
     * wrapped in brackets here.
     */
    private final String hostName;

    /**
     * Adapts a caller-supplied stream to the PartSource that FilePart needs, so an upload can come
     * from any stream without a file on disk.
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
            // Hands back the caller's own stream rather than opening a new one; the caller owns it
            // and it is read from its current position.
            return this.is;
        }

        public String getFileName() {
            return this.fileName;
        }

        public long getLength() {
            // Reported as the part length, so it should match the number of bytes the stream
            // actually yields.
            return this.size;
        }

    }

    /**
     * Overrides how the POST body is built from added parameters, so the form encoding is done by
     * this class instead of the superclass.
     */
    static final class UrlEncodingPostMethod extends PostMethod {

        public UrlEncodingPostMethod(String uri) {
            super(uri);
        }

        @Override
        protected RequestEntity generateRequestEntity() {
            // Parameters come from addParameter calls, which sendRequest makes before the method
            // is executed.
            final NameValuePair[] params = getParameters();
            if (params.length > 0) {
                // Use a suitable content encoding.
                final String content = encodeParameters(getParameters(), getRequestCharSet());
                // ASCII bytes are enough here because the URL-encoded string contains only ASCII
                // characters.
                final ByteArrayRequestEntity entity = new ByteArrayRequestEntity(EncodingUtil.getAsciiBytes(content),
                        FORM_URL_ENCODED_CONTENT_TYPE);
                return entity;
            } else {
                // With no parameters, the superclass decides the body; this is also the path taken
                // when a request entity such as the multipart one in sendFile is set.
                return super.generateRequestEntity();
            }
        }

        /**
         * Fallback charset used only when the request charset is not supported.
         */
        private static final String DEFAULT_CHARSET = "ISO-8859-1";

        /**
         * Encode/escape characters in parameters portion of the request string.
         * 
         * @param parameters
         *            parameters to format into a string
         * @param charEncoding
         *            character encoding
         * @return the formatted form-urlencoded string
         */
        private String encodeParameters(final NameValuePair[] parameters, final String charEncoding) {
            // An unsupported request charset is retried once with ISO-8859-1; if that fails as
            // well, an HttpClientError is thrown.
            try {
                return joinParametersTooneStringAndEncode(parameters, charEncoding);
            } catch (UnsupportedEncodingException e) {
                try {
                    return joinParametersTooneStringAndEncode(parameters, DEFAULT_CHARSET);
                } catch (UnsupportedEncodingException fatal) {
                    throw new HttpClientError("Encoding not supported: " + DEFAULT_CHARSET);
                }
            }
        }

        /**
         * Builds "name=value" pairs joined by "&". Parameters with a null name are skipped
         * entirely, and a null value gives just "name=".
         */
        private String joinParametersTooneStringAndEncode(final NameValuePair[] parameters, final String charEncoding)
                throws UnsupportedEncodingException {
            String nextDelimiter = "";
            final StringBuilder builder = new StringBuilder();
            // The delimiter starts empty and becomes "&" only after the first parameter that is
            // kept, so skipped parameters never leave a stray "&".
            for (final NameValuePair parameter : parameters) {
                if (parameter.getName() != null) {
                    builder.append(nextDelimiter);
                    nextDelimiter = "&";
                    builder.append(URLEncoder.encode(parameter.getName(), charEncoding));
                    builder.append("=");
                    if (parameter.getValue() != null) {
                        builder.append(URLEncoder.encode(parameter.getValue(), charEncoding));
                    }
                }
            }
            String result = builder.toString();
            // URLEncoder writes a space as "+" and escapes !, ', (, ) and ~; these replacements
            // turn those back into %20 and the literal characters. For example, name "a b" with
            // value "x!" encodes to "a+b=x%21" and ends as "a%20b=x!". A literal "+" in the input
            // was already encoded as %2B, so it is not affected.
            result = result.replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'")
                    .replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%7E", "~");
            return result;
        }

    }

    /**
     * Headers copied onto every request sent by this instance; in the samsungAuth case the
     * constructor stores the Authentication cookie here.
     */
    private final Map<String, String> requestHeader = new HashMap<String, String>();
    private final HttpClient httpClient;
    /**
     * Assigned at the end of the constructor, so the constructor logs through its parameter
     * instead of this field.
     */
    private LogService logService;

    public UrlEncodingHttpTransactionUtility(LogService logService, String hostName, Integer port, boolean tlsEnabled,
            String ewsLogin, String ewsPassword) throws DeviceManagementException {
        // Delegates with samsungAuth false, so any credentials go to the client as preemptive
        // Basic auth.
        this(logService, hostName, port, tlsEnabled, ewsLogin, ewsPassword, false);
    }

    public UrlEncodingHttpTransactionUtility(LogService logService, String hostName, Integer port, boolean tlsEnabled,
            String ewsLogin, String ewsPassword, boolean samsungAuth) throws DeviceManagementException {
        // Creates a new HttpClient for each instance, so credentials and timeouts set here do not
        // leak into other instances.
        this(new HttpClient(), logService, hostName, port, tlsEnabled, ewsLogin, ewsPassword, samsungAuth);
    }

    /**
     * Package-visible so a caller can supply the HttpClient. Only hostName is checked for null; a
     * null port falls back to the default for the protocol.
     */
    UrlEncodingHttpTransactionUtility(HttpClient httpClient, LogService logService, String hostName, Integer port,
            boolean tlsEnabled, String ewsLogin, String ewsPassword, boolean samsungAuth)
            throws DeviceManagementException {
        if (hostName == null) {
            throw new DeviceManagementException(
                    DeviceConnectionMessageCodes.HTTP_CONNECTION_SETTINGS_NOT_FOUND.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "Host name is null");
        }

        this.httpClient = httpClient;
        if (tlsEnabled) {
            this.protocol = "https";
        } else {
            this.protocol = "http";
        }

        if (port == null) {
            if (tlsEnabled) {
                this.port = DEFAULT_HTTPS_PORT;
            } else {
                this.port = DEFAULT_HTTP_PORT;
            }
        } else {
            this.port = port;
        }

        // IPv6 literals must be enclosed in brackets
        this.hostName = hostName.contains(":") ? "[" + hostName + "]" : hostName;

        // Credentials are set up only when both login and password are non-null; otherwise
        // requests go out without authentication.
        if (ewsLogin != null && ewsPassword != null) {
            if (samsungAuth) {
                logService.log(LogService.LOG_INFO, "Samsung-style authentication used for " + hostName);
                // Encodes the login as a Basic credential string in UTF-8 and sends it as an
                // Authentication cookie on every request instead of using the client's auth
                // handling.
                final String auth = BasicScheme.authenticate(
                        new UsernamePasswordCredentials(ewsLogin, ewsPassword), AUTH_ENCODING);
                addRequestHeader("Cookie", "Authentication=" + auth);
            } else {
                final Credentials credentials = new UsernamePasswordCredentials(ewsLogin, ewsPassword);
                // The scope uses the bracketed host and the resolved port, so these credentials
                // apply only to this host and port.
                this.httpClient.getState().setCredentials(new AuthScope(this.hostName, this.port), credentials);
                // Preemptive mode sends the credentials with the first request instead of waiting
                // for a 401 challenge.
                this.httpClient.getParams().setAuthenticationPreemptive(true);
            }
        }

        this.logService = logService;
    }

    /**
     * Add a new request header.
     * 
     * @param header
     *            New header
     * @param value
     *            Header value
     */
    public void addRequestHeader(final String header, final String value) {
        // Replaces any earlier value stored under the same header name; only requests sent after
        // this call carry the header.
        this.requestHeader.put(header, value);
    }

    public String getHostName() {
        return hostName;
    }

    /**
     * Sends the parameters as a form-urlencoded POST body to the given path and returns the
     * executed method so the caller can read the response.
     */
    public HttpMethod sendRequest(final String path, final List<HttpTransaction.RequestParam> requestParams)
            throws DeviceManagementException {

        // Starts as the bare host so error logs have an address even when the URI cannot be built.
        String address = this.hostName;

        try {
            // The multi-argument URI constructor quotes characters that are not legal in a path
            // instead of rejecting them.
            final URI uri = new URI(protocol, null, this.hostName, this.port.intValue(), path, null, null);
            address = uri.toString();

            logService.log(LogService.LOG_INFO, "Sending http request to " + address);

            final PostMethod sendMethod = instancePostMethod(uri);

            if (requestParams != null) {
                for (HttpTransaction.RequestParam param : requestParams) {
                    // Parameters are added in list order, and the UrlEncodingPostMethod created by
                    // the default instancePostMethod encodes them in that order.
                    sendMethod.addParameter(param.getName(), param.getValue());
                    logService.log(LogService.LOG_DEBUG,
                            "adding parameter " + param.getName() + " " + param.getValue() + " to " + address);
                }
            }

            if (!requestHeader.isEmpty()) {
                for (Map.Entry<String, String> header : requestHeader.entrySet()) {
                    sendMethod.addRequestHeader(header.getKey(), header.getValue());
                    logService.log(LogService.LOG_DEBUG,
                            "adding header " + header.getKey() + " to " + address);
                }
            }

            httpClient.executeMethod(sendMethod);

            // Runs only after the exchange completes; the status code and path go to
            // HttpTransactionUtility for checking.
            HttpTransactionUtility.verifyHttpStatusCode(sendMethod.getStatusCode(), sendMethod.getPath(), logService);

            return sendMethod;
        } catch (URISyntaxException e) {
            logService.log(LogService.LOG_ERROR, "Cannot create URI for " + address, e);
            // URI and I/O failures both become a ConnectionError with the same message code, with
            // the cause kept.
            throw new DeviceManagementException(
                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        } catch (IOException e) {
            logService.log(LogService.LOG_ERROR, "Error for " + address, e);
            throw new DeviceManagementException(
                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    /**
     * Uploads a multipart body made of the string parameters followed by the file from the stream.
     * The size must be non-null, because it is unboxed into the part source's length.
     */
    public HttpMethod sendFile(final String path, String fileName, final List<HttpTransaction.RequestParam> params,
            final Long size, InputStream is, boolean useExpectContinue) throws DeviceManagementException {

        String address = this.hostName;

        try {

            final URI uri = new URI(protocol, null, this.hostName, this.port.intValue(), path, null, null);
            address = uri.toString();
            final PostMethod sendMethod = instancePostMethod(uri);

            logService.log(LogService.LOG_INFO, "Sending file (" + fileName + ") request to " + address);

            if (useExpectContinue) {
                // When asked, the client sends "Expect: 100-continue" and waits for the server
                // before streaming the body.
                sendMethod.getParams().setBooleanParameter(HttpMethodParams.USE_EXPECT_CONTINUE, true);
            }

            sendMethod.setDoAuthentication(true);

            final List<Part> parts = new ArrayList<Part>();

            if (params != null) {
                // add all params in a same order
                for (HttpTransaction.RequestParam param : params) {
                    // Each parameter becomes its own part, in list order, ahead of the file part.
                    final StringPart part = new StringPart(param.getName(), param.getValue());
                    part.setTransferEncoding("ISO-8859-1");
                    part.setCharSet("binary");
                    // A null content type leaves the Content-Type header out of this part.
                    part.setContentType(null);

                    parts.add(part);

                    logService.log(LogService.LOG_DEBUG,
                            "adding parameter " + param.getName() + " " + param.getValue() + " to " + address);
                }
            }

            // add the file
            final FilePart file = new FilePart(fileName, new StreamPartSource(is, fileName, size));
            file.setCharSet("ISO-8859-1");
            file.setTransferEncoding("binary");
            // The file part is always labeled application/csv, whatever the file name says.
            file.setContentType("application/csv");

            parts.add(file);

            final Part[] partsArray = new Part[parts.size()];
            parts.toArray(partsArray);
            // Passing the method params lets the multipart entity use the method's settings, such
            // as its multipart boundary and charset.
            sendMethod.setRequestEntity(new MultipartRequestEntity(partsArray, sendMethod.getParams()));

            // The 10 s connect and 300 s socket timeouts are set on the client's connection
            // manager, so they remain in force for later calls on this instance, including
            // sendRequest.
            httpClient.getHttpConnectionManager().getParams()
                    .setConnectionTimeout(UrlEncodingHttpTransactionUtility.DEFAULT_CONNECTION_TIMEOUT);

            httpClient.getHttpConnectionManager().getParams()
                    .setSoTimeout(UrlEncodingHttpTransactionUtility.DEFAULT_SOCKET_TIMEOUT);

            if (!requestHeader.isEmpty()) {
                for (Map.Entry<String, String> header : requestHeader.entrySet()) {
                    sendMethod.addRequestHeader(header.getKey(), header.getValue());
                    logService.log(LogService.LOG_DEBUG,
                            "adding header " + header.getKey() + " to " + address);
                }
            }

            // The stream is read during this call, while the body is written.
            httpClient.executeMethod(sendMethod);

            HttpTransactionUtility.verifyHttpStatusCode(sendMethod.getStatusCode(), sendMethod.getPath(), logService);

            return sendMethod;
        } catch (IOException e) {
            logService.log(LogService.LOG_ERROR, "Error for " + address, e);

            // I/O and URI failures are mapped to the same ConnectionError and message code as in
            // sendRequest.
            throw new DeviceManagementException(
                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        } catch (URISyntaxException e) {
            logService.log(LogService.LOG_ERROR, "Cannot create URI for " + address, e);
            throw new DeviceManagementException(
                    LocalAddressBookMessageCodes.MESSAGE_CODES.get(Integer.valueOf(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE)),
                    DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    /**
     * Creates the POST method used to send a request to the given URI.
     */
    protected PostMethod instancePostMethod(URI u) {
        // Protected hook that both send methods use; the default returns the form-encoding POST,
        // so an override changes how sendRequest encodes its parameters.
        return new UrlEncodingPostMethod(u.toString());
    }
}
