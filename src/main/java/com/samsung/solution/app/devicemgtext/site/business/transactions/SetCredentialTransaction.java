/*
 * Sends a usage name plus a credential ID and password to the device's SetCredential CGI path and
 * checks the JSON reply. A null body becomes ConnectionError, while bad JSON or a result other
 * than "success" becomes Unknown. The constructor fixes the three values, and buildResponse alone
 * sets standardJsonResponse, which stays null until a reply parses.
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

public class SetCredentialTransaction implements HttpTransactionInteraction {

    private static final Logger logger = Logger.getLogger(SetCredentialTransaction.class);

    /**
     * Request path for this call, also used to label the logged reply.
     */
    private static final String UPLOAD_URL = "solution/SetCredential.cgi";
    private static final String CA_USAGE_NAME = "caUsageName";
    private static final String CREDENTIAL_ID = "credentialID";
    private static final String CREDENTIAL_PW = "credentialPW";

    /**
     * Null until a reply parses; it is assigned even when that reply reports failure.
     */
    private StandardJsonResponse standardJsonResponse;

    private final String caUsageName;
    private final String credentialId;
    private final String credentialPw;

    public SetCredentialTransaction(final String caUsageName, final String credentialId,
            final String credentialPw) {
        this.caUsageName = caUsageName;
        this.credentialId = credentialId;
        this.credentialPw = credentialPw;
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
        // Order is usage name, then ID, then password.
        return Arrays.asList(new RequestParam(CA_USAGE_NAME, this.caUsageName), new RequestParam(
                CREDENTIAL_ID, this.credentialId), new RequestParam(CREDENTIAL_PW,
                this.credentialPw));
    }

    @Override
    public void buildResponse(final String responseBodyAsString) throws DeviceManagementException {
        // Logged before the null check; a null body is written as "null".
        logger.info("Response: " + UPLOAD_URL + " " + String.valueOf(responseBodyAsString));
        // A missing body maps to ConnectionError with message code "0".
        if (responseBodyAsString == null) {
            throw new DeviceManagementException(
                    SwsCertificateMessageCodes
                            .getMessageCode("0"),
                    DeviceManagementExceptionCode.ConnectionError);
        }
        try {
            // There is no separate empty-body branch; an empty string goes to the parser, and a
            // resulting JSONException is reported as Unknown.
            final JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
            this.standardJsonResponse = new StandardJsonResponse(responseJsonObject);
            // A non-success reply throws with the device's error_code; for
            // {"result":"fail","error_code":"E006"}, E006 is looked up.
            if (!this.standardJsonResponse.isSuccess()) {
                throw new DeviceManagementException(SwsCertificateMessageCodes
                        .getMessageCode(this.standardJsonResponse.getErrorCode()),
                        DeviceManagementExceptionCode.Unknown);
            }
        } catch (final JSONException e) {
            throw new DeviceManagementException(SwsCertificateMessageCodes
                    .getMessageCode("0"),
                    DeviceManagementExceptionCode.Unknown);
        }
    }
}
