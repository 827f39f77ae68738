/*
 * Links or unlinks a certificate alias to a named usage through the device's SetCertUsage CGI
 * path. buildResponse only rejects a null body or unparseable JSON. A parsed reply is stored
 * whether it reports success or failure, so a caller must read getStandardJsonResponse to learn
 * the outcome. The constructor fixes all three values.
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

public class SetCertUsageTransaction implements HttpTransactionInteraction {

    private static final Logger logger =
            Logger.getLogger(SetCertUsageTransaction.class);

    /**
     * Relative request path; it also appears in each response log line.
     */
    private static final String UPLOAD_URL = "solution/SetCertUsage.cgi";
    private static final String CA_ALIAS_NAME = "caAliasName";
    private static final String CA_USAGE_NAME = "caUsageName";
    private static final String CA_LINKED = "caLinked";

    /** link. */
    public static final String CA_LINKED_LINK = "link";
    /** unlink. */
    public static final String CA_LINKED_UNLINK = "unlink";

    /**
     * Set by buildResponse for every reply that parses, including failure replies, and null before
     * that.
     */
    private StandardJsonResponse standardJsonResponse;

    private final String caAliasName;
    private final String caUsageName;
    /**
     * true is sent as CA_LINKED_LINK, false as CA_LINKED_UNLINK.
     */
    private final boolean caLinked;

    public SetCertUsageTransaction(final String caAliasName, final String caUsageName,
            final boolean caLinked) {
        this.caAliasName = caAliasName;
        this.caUsageName = caUsageName;
        this.caLinked = caLinked;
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
        // Usage name comes first and the alias second, the reverse of the field order; for
        // example, caLinked=false sends caLinked=unlink.
        return Arrays.asList(new RequestParam(
                CA_USAGE_NAME, this.caUsageName), new RequestParam(CA_ALIAS_NAME, this.caAliasName),
                new RequestParam(CA_LINKED, this.caLinked ? CA_LINKED_LINK : CA_LINKED_UNLINK));
    }

    @Override
    public void buildResponse(final String responseBodyAsString) throws DeviceManagementException {
        // Logged before the null check, so null shows as "null".
        logger.info("Response: " + UPLOAD_URL + " " + String.valueOf(responseBodyAsString));
        // A null body is a ConnectionError with message code "0"; an empty body is not singled out
        // and goes to the parser.
        if (responseBodyAsString == null) {
            throw new DeviceManagementException(
                    SwsCertificateMessageCodes.getMessageCode(
                        "0"),
                    DeviceManagementExceptionCode.ConnectionError);
        }
        try {
            final JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
            // No isSuccess check follows, so a {"result":"fail","error_code":"E005"} reply returns
            // normally with that code held in the stored response.
            this.standardJsonResponse = new StandardJsonResponse(responseJsonObject);
        } catch (final JSONException e) {
            // The parser's message is passed on as a third argument, so the cause text reaches the
            // exception, which the sibling classes do not do.
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode(
                "0"),
                DeviceManagementExceptionCode.Unknown, e.getMessage());
        }
    }
}
