/*
 * Sends a certificate file with an alias name and a password to the device's ImportCert CGI path,
 * then turns the JSON text of the reply into a StandardJsonResponse or throws a
 * DeviceManagementException. All request data is fixed in the constructor, and the interface
 * getters hand it out unchanged. buildResponse is the one step that changes state: it fills
 * standardJsonResponse. getStandardJsonResponse therefore returns null until a reply has been
 * parsed far enough to build that object.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.http.HttpTransaction.RequestParam;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;

import org.apache.log4j.Logger;

public class ImportCertTransaction implements HttpTransactionFileInteraction {

    private static final Logger logger = Logger.getLogger(ImportCertTransaction.class);

    /**
     * Relative request path, which is also repeated in every response log line so replies can be
     * told apart.
     */
    private static final String UPLOAD_URL = "solution/ImportCert.cgi";
    /**
     * File name reported by getFileName, whatever the bytes in fileData hold.
     */
    private static final String CERT_DOWNLOAD = "cert_download";
    private static final String CA_ALIAS_NAME = "caAliasName";
    private static final String CA_PRIVACY_PWD = "caPrivacyPwd";

    /**
     * Set only inside buildResponse; it stays null when the body is null, empty or not parseable,
     * but it is set for a well-formed failure reply before the exception is thrown.
     */
    private StandardJsonResponse standardJsonResponse;

    private final String caAliasName;
    private final String caPrivacyPwd;
    /**
     * Kept as the array reference passed in and returned as-is by getFileData, so later changes to
     * the caller's array show up in the request.
     */
    private final byte[] fileData;

    public ImportCertTransaction(final String caAliasName, final String caPrivacyPwd,
            final byte[] fileData) {
        this.caAliasName = caAliasName;
        this.caPrivacyPwd = caPrivacyPwd;
        this.fileData = fileData;
    }

    public StandardJsonResponse getStandardJsonResponse() {
        return this.standardJsonResponse;
    }

    @Override
    public String getRequestPath() {
        return UPLOAD_URL;
    }

    @Override
    public List<RequestParam> getRequestParams() {
        // Two parameters in a fixed order, the alias first and then the password; Arrays.asList
        // gives a fixed-size list, so callers cannot add to it.
        return Arrays
                .asList(new RequestParam(CA_ALIAS_NAME, this.caAliasName),
                        new RequestParam(CA_PRIVACY_PWD, this.caPrivacyPwd));
    }

    @Override
    public void buildResponse(final String responseBodyAsString) throws DeviceManagementException {
        // Logging comes before the null check; String.valueOf turns a null body into the text
        // "null" instead of failing.
        logger.info("Response: " + UPLOAD_URL + " " + String.valueOf(responseBodyAsString));
        // A missing body is treated as a connection problem and reported with message code "0".
        if (responseBodyAsString == null) {
            throw new DeviceManagementException(
                    SwsCertificateMessageCodes.getMessageCode("0"),
                    DeviceManagementExceptionCode.ConnectionError);
        }
        try {
            // An empty body is also a ConnectionError, unlike malformed text, which ends as
            // Unknown in the catch below.
            if (responseBodyAsString.length() > 0) {
                // Both the JSONObject constructor and StandardJsonResponse can throw
                // JSONException; the second does so when "result" is absent or a failure has no
                // error_code.
                final JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
                this.standardJsonResponse = new StandardJsonResponse(responseJsonObject);
                // For a reply such as {"result":"fail","error_code":"E001"}, the device's own code
                // E001 is looked up, so the caller sees the device reason and not "0".
                if (!this.standardJsonResponse.isSuccess()) {
                    throw new DeviceManagementException(
                            SwsCertificateMessageCodes.getMessageCode(this.standardJsonResponse
                                    .getErrorCode()), DeviceManagementExceptionCode.Unknown);
                }
            } else {
                throw new DeviceManagementException(
                        SwsCertificateMessageCodes
                                .getMessageCode("0"),
                        DeviceManagementExceptionCode.ConnectionError);
            }
        } catch (final JSONException e) {
            throw new DeviceManagementException(
                    SwsCertificateMessageCodes
                            .getMessageCode("0"),
                    DeviceManagementExceptionCode.Unknown);
        }
    }

    @Override
    public String getFileName() {
        return CERT_DOWNLOAD;
    }

    @Override
    public byte[] getFileData() {
        return this.fileData;
    }
}
