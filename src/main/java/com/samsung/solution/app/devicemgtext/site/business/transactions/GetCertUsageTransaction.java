/*
 * Describes one request to the device's GetCertUsage CGI for a given alias and usage name, and
 * afterwards holds what the reply said. HttpTransactionService sends it using getRequestPath and
 * getRequestParams, then passes the response body to buildResponse. buildResponse parses the body
 * and fills usagename, linked and standardJsonResponse. The getters return null until
 * buildResponse has run.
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

public class GetCertUsageTransaction implements HttpTransactionInteraction
{
    private static final Logger logger = Logger.getLogger(GetCertUsageTransaction.class);

    private static final String UPLOAD_URL = "solution/GetCertUsage.cgi";
    private static final String CA_ALIAS_NAME = "caAliasName";
    private static final String CA_USAGE_NAME = "caUsageName";

    private final String caAliasName;
    private final String caUsageName;
    private StandardJsonResponse standardJsonResponse;
    private static final String USAGE_NAME = "usagename";
    private static final String LINKED = "linked";

    private String usagename;
    private String linked;

    public GetCertUsageTransaction(String caAliasName, String caUsageName)
    {
        this.caAliasName = caAliasName;
        this.caUsageName = caUsageName;
    }

    public StandardJsonResponse getStandardJsonResponse()
    {
        return standardJsonResponse;
    }

    public String getUsagename()
    {
        return usagename;
    }

    public String getLinked()
    {
        return linked;
    }

    @Override public String getRequestPath()
    {
        return UPLOAD_URL;
    }

    @Override public List<RequestParam> getRequestParams()
    {
        // Parameters go out usage name first, then alias. Arrays.asList returns a fixed-size list,
        // so callers cannot add to it.
        return Arrays.asList(
                new RequestParam(CA_USAGE_NAME, caUsageName),
                new RequestParam(CA_ALIAS_NAME, caAliasName));
    }

    @Override public void buildResponse(String responseBodyAsString) throws DeviceManagementException
    {
        logger.info("Response: "+UPLOAD_URL+" "+responseBodyAsString);
        // HttpTransactionService passes null when reading the body failed, so that case is
        // reported as ConnectionError rather than Unknown.
        if (responseBodyAsString == null) {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"), DeviceManagementExceptionCode.ConnectionError);
        }
        try
        {
            JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
            // Both fields are filled before the success check, so they keep the device's values
            // even when the check below throws. A reply without a linked key reads as "unlink".
            usagename = responseJsonObject.optString(USAGE_NAME);
            linked = responseJsonObject.optString(LINKED, "unlink");
            standardJsonResponse = new StandardJsonResponse(responseJsonObject);
            // A well-formed reply that reports failure becomes Unknown, carrying the device's
            // error code as mapped by SwsCertificateMessageCodes. That exception is not a
            // JSONException, so the catch below lets it through unchanged.
            if (!standardJsonResponse.isSuccess()) {
                throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode(standardJsonResponse.getErrorCode()), DeviceManagementExceptionCode.Unknown);
            }
        }
        catch (JSONException e)
        {
            // Only a body that is not valid JSON reaches here. It is reported as Unknown with
            // message code "0", unlike the null body, which gives ConnectionError.
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"), DeviceManagementExceptionCode.Unknown);
        }
    }
}
