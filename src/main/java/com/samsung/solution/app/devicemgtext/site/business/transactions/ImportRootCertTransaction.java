/*
 * Sends a root certificate file to the device's ImportRootCert CGI path along with an alias and a
 * password. It checks the JSON reply the same way ImportCertTransaction does, storing a
 * StandardJsonResponse or throwing DeviceManagementException. The constructor fixes the request
 * data, and buildResponse alone fills standardJsonResponse. The getter returns null until a reply
 * has been parsed into that object.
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

public class ImportRootCertTransaction implements HttpTransactionFileInteraction {

    private static final Logger logger =
            Logger.getLogger(ImportRootCertTransaction.class);

    /**
     * Relative request path; it also tags each logged response.
     */
    private static final String UPLOAD_URL = "solution/ImportRootCert.cgi";
    /**
     * Same file name as the non-root import; getFileName reports it no matter what the file holds.
     */
    private static final String CERT_DOWNLOAD = "cert_download";

    /**
     * The value stored in caAliasName is sent under this rootAliasName key, not under caAliasName.
     */
    private static final String ROOT_ALIAS_NAME = "rootAliasName";
    private static final String CA_PRIVACY_PWD = "caPrivacyPwd";

    /**
     * Stays null after a null, empty or unparseable body; it is assigned for a parsed failure
     * reply just before the exception is thrown.
     */
    private StandardJsonResponse standardJsonResponse;

    private final String caAliasName;
    private final String caPrivacyPwd;
    /**
     * Holds the caller's array reference unchanged and returns it from getFileData.
     */
    private final byte[] fileData;

    public ImportRootCertTransaction(final String caAliasName, final String caPrivacyPwd,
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
        // The order is alias then password, and the list is fixed-size.
        return Arrays.asList(new RequestParam(
                ROOT_ALIAS_NAME, this.caAliasName), new RequestParam(CA_PRIVACY_PWD,
                this.caPrivacyPwd));
    }

    @Override
    public void buildResponse(final String responseBodyAsString) throws DeviceManagementException {
        // Logged before the null check; a null body appears in the log as "null".
        logger.info("Response: " + UPLOAD_URL + " " + String.valueOf(responseBodyAsString));
        // A null body counts as a connection failure with message code "0".
        if (responseBodyAsString == null) {
            throw new DeviceManagementException(
                    SwsCertificateMessageCodes.getMessageCode(
                            "0"),
                    DeviceManagementExceptionCode.ConnectionError);
        }
        try {
            // A zero-length body is split out as ConnectionError; any text that fails to parse
            // reaches the catch and becomes Unknown.
            if (responseBodyAsString.length() > 0) {
                final JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
                this.standardJsonResponse = new StandardJsonResponse(responseJsonObject);
                // A parsed reply whose result is not exactly "success" throws with the device's
                // error_code looked up as the message; an example is E002 for
                // {"result":"fail","error_code":"E002"}.
                if (!this.standardJsonResponse.isSuccess()) {
                    throw new DeviceManagementException(SwsCertificateMessageCodes
                            .getMessageCode(this.standardJsonResponse.getErrorCode()),
                            DeviceManagementExceptionCode.Unknown);
                }
            } else {
                throw new DeviceManagementException(
                        SwsCertificateMessageCodes.getMessageCode(
                                "0"),
                        DeviceManagementExceptionCode.ConnectionError);
            }
        } catch (final JSONException e) {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode(
                    "0"),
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
