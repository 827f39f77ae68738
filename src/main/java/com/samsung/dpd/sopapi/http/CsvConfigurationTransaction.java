/*
 * Uploads, downloads and clears one CSV data set, chosen by a CsvConfigurationType, on a device's
 * web server over HTTP. Every request goes through a single HttpTransaction subclass that turns
 * commons-httpclient errors into TransactionException types. Both the upload loop and the request
 * loop make at most three attempts, following redirects to the path and query of the Location
 * header. A 200 response ends a loop, 401 or 403 becomes AuthorizationException, and other
 * statuses become HttpException. sendConfiguration uploads and then reads the data back.
 * clearConfiguration sends the type's clear-all parameter with a fixed cookie header.
 */
package com.samsung.dpd.sopapi.http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URI;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class CsvConfigurationTransaction {


    public static class CsvDoesntClearedException extends TransactionException {
        private static final long serialVersionUID = -2186049893583017759L;
    }

    public static class CsvConfigurationDoesntFitException extends TransactionException {
        private static final long serialVersionUID = -7375916401279866617L;

        public CsvConfigurationDoesntFitException(Exception e) {
            super(e);
        }

        public CsvConfigurationDoesntFitException() {
        }
    }

    /**
     * The HttpException catch must come before the IOException catch, because commons-httpclient's
     * HttpException is an IOException subclass and the reverse order would not compile.
     * Protocol-level failures become the recoverable variant; other I/O failures become the
     * unrecoverable one.
     */
    private static final class HttpTransactionUtility extends HttpTransaction {

        public HttpTransactionUtility(String hostName, Boolean tlsEnabled, String ewsLogin, String ewsPassword) {
            super(hostName, null, tlsEnabled, ewsLogin, ewsPassword);
        }

        public HttpMethod getHttpMethod(String path, List<RequestParam> requestParams) throws TransactionException {
            try {
                return sendRequestMethod(path, requestParams, null);
            } catch (org.apache.commons.httpclient.HttpException e) {
                throw new TransactionException.HttpExceptionRecoverable(e);
            } catch (IOException e) {
                throw new TransactionException.HttpExceptionUnrecoverable(e);
            }
        }

        public HttpMethod getHttpGetMethod(String path, List<RequestParam> requestParams) throws TransactionException {
            try {
                return sendRequestGetMethod(path, requestParams, null);
            } catch (org.apache.commons.httpclient.HttpException e) {
                throw new TransactionException.HttpExceptionRecoverable(e);
            } catch (IOException e) {
                throw new TransactionException.HttpExceptionUnrecoverable(e);
            }
        }
    }

    Logger logger = Logger.getLogger(CsvConfigurationTransaction.class.getName());
    /**
     * Each loop makes at most three requests: the original URL plus two followed redirects. A
     * third redirect, or a third 404 recovery, ends the loop with HttpExceptionUnrecoverable.
     */
    private static final int MAXIMUM_REDIRECTS = 3;
    private final CsvConfigurationType type;
    private HttpTransactionUtility httpTransaction;

    public CsvConfigurationTransaction(String hostName, Boolean isTlsEnabledBoolean,
                                    String ewsLogin, String ewsPassword, CsvConfigurationType type) {
        httpTransaction = new HttpTransactionUtility(hostName, isTlsEnabledBoolean,
                ewsLogin, ewsPassword);
        this.type = type;
    }

    /**
     * Upload CSV configuration to device
     */
    public void sendConfiguration(String csvConfiguration) throws TransactionException {
        // The part headers are set on the shared transaction before the upload, so every redirect
        // attempt sends the same part content type.
        httpTransaction.setPartsContentType("application/vnd.ms-excel");
        httpTransaction.setPartsContentCharset(null);
        httpTransaction.setPartsContentTransferEncodingHeader(null);
        InputStream inputStream = null;
        try {
            // Encoding explicitly as UTF-8 keeps the uploaded bytes independent of the platform
            // default charset.
            sendFileWithUriRedirect(type.getUploadUrl(), type.getFileName(), csvConfiguration.getBytes(Charset.forName("UTF-8")));
            // Reads the data set back straight after the upload. A null body is taken as a failed
            // upload and raises CsvConfigurationDoesntFitException.
            String newCsvConfiguration = receiveConfiguration();
            if (newCsvConfiguration == null) {
                throw new CsvConfigurationDoesntFitException();
            }
        } finally {
            IOUtils.closeQuietly(inputStream);
        }

    }

    public void sendFileWithUriRedirect(String startUrl, String fileName, byte[] configuration) throws TransactionException {
        try {
            String downloadUrl = startUrl;
            int maxRedirects = MAXIMUM_REDIRECTS;
            do {
                // Each pass wraps the same byte array in a new ByteArrayInputStream, because a
                // stream consumed by one request cannot be replayed for the next.
                HttpTransaction.SendResult result = httpTransaction.sendFileWithResult(downloadUrl, fileName, new ByteArrayInputStream(configuration), (long) configuration.length, null);
                switch (result.getStatus()) {
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    // 307 has no named constant in HttpURLConnection, so it is written as a
                    // literal.
                    case 307:
                        Header downloadUrlHeader = result.getResponse().getResponseHeader("location");
                        if (downloadUrlHeader != null) {
                            downloadUrl = downloadUrlHeader.getValue();
                            URI url = new URI(downloadUrl, true);
                            downloadUrl = url.getPathQuery();
                            if (downloadUrl == null) {
                                throw new TransactionException.HttpException(result.getStatus());
                            }
                            // The stored paths, such as FileDownload.cgi, have no leading slash,
                            // so the redirect target is brought to the same relative form.
                            if (downloadUrl.startsWith("/")) {
                                downloadUrl = downloadUrl.substring(1);
                            }
                            // This break leaves only the switch, so control reaches the counter
                            // decrement and the next upload attempt.
                            break; // from switch
                        }
                        // A redirect status without a Location header fails with that status.
                        throw new TransactionException.HttpException(result.getStatus());
                    case HttpURLConnection.HTTP_OK:
                        return;
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        throw new TransactionException.AuthorizationException();
                    case HttpURLConnection.HTTP_NOT_FOUND:
                        // On 404 the same path is fetched with a GET. If that returns 200, the
                        // path and query of the method's URI become the next upload target. This
                        // recovery uses up one of the three attempts.
                        HttpMethod method = httpTransaction.getHttpGetMethod(downloadUrl, null);
                        if (method.getStatusCode() == HttpURLConnection.HTTP_OK) {
                            downloadUrl = method.getURI().getPathQuery();
                            if (downloadUrl == null) {
                                throw new TransactionException.HttpException(result.getStatus());
                            }
                            if (downloadUrl.startsWith("/")) {
                                downloadUrl = downloadUrl.substring(1);
                            }
                            break; // from switch
                        } else {
                            // Reports the GET's status, not the 404 from the upload.
                            throw new TransactionException.HttpException(method.getStatusCode());
                        }

                    default:
                        throw new TransactionException.HttpException(result.getStatus());
                }
                maxRedirects--;
            } while (maxRedirects > 0);
            throw new TransactionException.HttpExceptionUnrecoverable();
        } catch (IOException e) {
            throw new TransactionException.HttpExceptionUnrecoverable(e);
        }
    }

    /**
     * Download the current configuration from device
     */
    public String receiveConfiguration() throws TransactionException {
        // Sends no request parameters; redirects are followed by getResponseHttpMethod.
        return getResponseBodyData(type.getDownloadUrl(), null);
    }

    public String getResponseBodyData(String startUrl, List<HttpTransaction.RequestParam> requestParams) throws TransactionException {
        try {
            // getResponseBodyAsString can return null when no body was read, and sendConfiguration
            // relies on that null.
            return getResponseHttpMethod(startUrl, requestParams).getResponseBodyAsString();
        } catch (IOException e) {
            throw new TransactionException.HttpExceptionUnrecoverable(e);
        }
    }

    /**
     * Runs the same redirect loop as sendFileWithUriRedirect, but there is no 404 recovery, so a
     * 404 becomes HttpException. On 200 the method itself is returned for the caller to read.
     */
    public HttpMethod getResponseHttpMethod(String startUrl, List<HttpTransaction.RequestParam> requestParams) throws TransactionException {
        try {
            String downloadUrl = startUrl;
            int maxRedirects = MAXIMUM_REDIRECTS;
            do {
                // The same request parameters are sent again to each redirect target.
                HttpMethod httpMethod = httpTransaction.getHttpMethod(downloadUrl, requestParams);
                switch (httpMethod.getStatusCode()) {
                    case HttpURLConnection.HTTP_MOVED_PERM:
                    case HttpURLConnection.HTTP_MOVED_TEMP:
                    case HttpURLConnection.HTTP_SEE_OTHER:
                    case 307:
                        Header downloadUrlHeader = httpMethod.getResponseHeader("location");
                        if (downloadUrlHeader != null) {
                            downloadUrl = downloadUrlHeader.getValue();
                            URI url = new URI(downloadUrl, true);
                            downloadUrl = url.getPathQuery();
                            if (downloadUrl == null) {
                                throw new TransactionException.HttpException(httpMethod.getStatusCode());
                            }
                            if (downloadUrl.startsWith("/")) {
                                downloadUrl = downloadUrl.substring(1);
                            }
                            break; // from switch

                        }
                        throw new TransactionException.HttpException(httpMethod.getStatusCode());
                    case HttpURLConnection.HTTP_OK:
                        return httpMethod;
                    case HttpURLConnection.HTTP_UNAUTHORIZED:
                    case HttpURLConnection.HTTP_FORBIDDEN:
                        throw new TransactionException.AuthorizationException();
                    default:
                        throw new TransactionException.HttpException(httpMethod.getStatusCode());
                }
                /*
                    If httpMethod.getStatusCode() == HttpURLConnection.HTTP_OK returns value, so we don't reach this line.
                    If redirect happened handle anew further
                */
                maxRedirects--;
            } while (maxRedirects > 0);
            throw new TransactionException.HttpExceptionUnrecoverable();
        } catch (IOException e) {
            throw new TransactionException.HttpExceptionUnrecoverable(e);
        }
    }

    /**
     * Clear device data
     */
    public void clearConfiguration() throws TransactionException {
        List<HttpTransaction.RequestParam> params = new ArrayList<HttpTransaction.RequestParam>();
        // The cookie header is set on the shared transaction before the request is sent. The
        // parameter pair comes from the type, for example delAdbIndex=DeleteAll for ADRESS_BOOK.
        httpTransaction.addRequestHeader("Cookie", "xuser=SyncThru;");
        params.add(new HttpTransaction.RequestParam(type.getClearAllParamName(), type.getClearAllParamValue()));
        // The returned method is discarded. Success means only that some attempt got 200; any
        // other outcome propagates as a TransactionException.
        getResponseHttpMethod(type.getClearAllUrl(), params);
    }

}
