/*
 * Sends an admin ID and password as two request parameters to the device's SetAdmin CGI path; no
 * file is attached. It then parses the JSON reply into a StandardJsonResponse and throws
 * DeviceManagementException for a missing body, a parse failure or a failure result. The
 * constructor fixes both values, and buildResponse alone sets standardJsonResponse, which stays
 * null until a reply has been parsed.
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

public class SetAdminTransaction implements HttpTransactionInteraction {

    private static final Logger logger = Logger.getLogger(SetAdminTransaction.class);

    /**
     * Request path for this call; the constant is named UPLOAD_URL like in the sibling classes,
     * though nothing is uploaded here.
     */
    private static final String UPLOAD_URL = "solution/SetAdmin.cgi";
    private static final String ADMIN_ID = "adminID";
    private static final String ADMIN_PW = "adminPW";

    /**
     * Null until buildResponse parses a reply; also set for a failure reply before the exception
     * is thrown.
     */
    private StandardJsonResponse standardJsonResponse;

    private final String adminId;
    private final String adminPw;

    public SetAdminTransaction(final String adminId, final String adminPw) {

        this.adminId = adminId;
        this.adminPw = adminPw;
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
        // Order is the ID first, then the password.
        return Arrays.asList(new RequestParam(ADMIN_ID, this.adminId), new RequestParam(ADMIN_PW,
                this.adminPw));
    }

    @Override
    public void buildResponse(String responseBodyAsString) throws DeviceManagementException {
        // Logged before the null check, so a null body is logged as "null".
        logger.info("Response: " + UPLOAD_URL + " " + String.valueOf(responseBodyAsString));
        // A null body maps to ConnectionError with message code "0".
        if (responseBodyAsString == null) {
            throw new DeviceManagementException(
                    SwsCertificateMessageCodes.getMessageCode("0"),
                    DeviceManagementExceptionCode.ConnectionError);
        }
        try {
            // Unlike the import classes, there is no separate empty-body check; an empty string
            // goes straight to the parser, and if that throws it ends in the Unknown branch rather
            // than ConnectionError.
            final JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
            this.standardJsonResponse = new StandardJsonResponse(responseJsonObject);
            // A well-formed reply that is not a success throws with the device's error_code looked
            // up, for example E003 from {"result":"fail","error_code":"E003"}.
            if (!this.standardJsonResponse.isSuccess()) {
                throw new DeviceManagementException(
                        SwsCertificateMessageCodes.getMessageCode(this.standardJsonResponse
                                .getErrorCode()), DeviceManagementExceptionCode.Unknown);
            }
        } catch (final JSONException e) {
            throw new DeviceManagementException(
                    SwsCertificateMessageCodes.getMessageCode("0"),
                    DeviceManagementExceptionCode.Unknown);
        }
    }

}
