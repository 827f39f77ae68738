/*
 * Sends one certificate setting to the device's SetCertConfig CGI path: an alias, an item name and
 * an on/off flag. The device's JSON reply is checked like the import calls, so a null or empty
 * body becomes ConnectionError, while bad JSON or a failure result becomes Unknown. The
 * constructor fixes the three values, and buildResponse alone fills standardJsonResponse.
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

/*
 * caAliasName : String caItem: String caEnable :
 * true=enable;false=disable
 */
public class SetCertConfigTransaction implements HttpTransactionInteraction {

    private static final Logger logger =
            Logger.getLogger(SetCertConfigTransaction.class);

    /**
     * Relative request path; it also appears in the response log line.
     */
    private static final String UPLOAD_URL = "solution/SetCertConfig.cgi";
    private static final String CA_ALIAS_NAME = "caAliasName";
    private static final String CA_ITEM = "caItem";
    private static final String CA_ENABLE = "caEnable";

    /**
     * Assigned in buildResponse once the reply parses; it remains null if the body is null, empty
     * or malformed.
     */
    private StandardJsonResponse standardJsonResponse;

    private final String caAliasName;
    private final String caItem;
    /**
     * Kept as a boolean and only turned into text when the parameters are built.
     */
    private final boolean caEnable;

    public SetCertConfigTransaction(final String caAliasName, final String caItem,
            final boolean caEnable) {
        this.caAliasName = caAliasName;
        this.caItem = caItem;
        this.caEnable = caEnable;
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
        // Three parameters in the order alias, item, enable; the flag is sent as the literal text
        // "true" or "false", so new SetCertConfigTransaction(a, i, false) sends caEnable=false.
        return Arrays.asList(
                new RequestParam(CA_ALIAS_NAME, this.caAliasName),
                new RequestParam(CA_ITEM, this.caItem),
                new RequestParam(CA_ENABLE, this.caEnable ? "true" : "false")
                );
    }

    @Override
    public void buildResponse(final String responseBodyAsString) throws DeviceManagementException {
        // Logging comes first; String.valueOf keeps a null body from failing here.
        logger.info("Response: " + UPLOAD_URL + " " + String.valueOf(responseBodyAsString));
        // A missing body is reported as ConnectionError with message code "0".
        if (responseBodyAsString == null) {
            throw new DeviceManagementException(
                    SwsCertificateMessageCodes
                            .getMessageCode("0"),
                    DeviceManagementExceptionCode.ConnectionError);
        }
        try {
            // An empty body is also ConnectionError; only non-empty text reaches the parser.
            if (responseBodyAsString.length() > 0) {
                // A JSONException can come from malformed text, from a missing "result", or from a
                // failure reply with no error_code; all of them land in the catch as Unknown.
                final JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
                this.standardJsonResponse = new StandardJsonResponse(responseJsonObject);
                // Any result other than exactly "success" throws with the device's error_code; for
                // a reply like {"result":"fail","error_code":"E004"}, E004 is what gets looked up.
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
}
