/*
 * Reads the common reply shape used by the device CGI calls in this package, a "result" string
 * plus optional "error_code" and "error_desc". It fills in defaults for a success reply and
 * rejects a failure reply that carries no error code. All fields are final and set once in the
 * constructor.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

public class StandardJsonResponse {

    private static final String RESULT = "result";
    private static final String SUCCESS = "success";
    private static final String ERROR_CODE = "error_code";
    private static final String ERROR_DESC = "error_desc";
    private static final String DEF_UNKNOWN_VALUE = "";
    private static final String ERROR_SUCCESS_DESC = "OK";
    private static final String ERROR_SUCCESS = "E000";

    private final boolean success;
    private final String errorCode;
    private final String errorDescription;

    public StandardJsonResponse(final JSONObject responseJsonObject) throws JSONException {
        // getString throws JSONException when "result" is absent; success is true only for the
        // exact, case-sensitive text "success".
        this.success = SUCCESS.equals(responseJsonObject.getString(RESULT));
        // A missing error_code defaults to E000 on success and to the empty string on failure; for
        // example, {"result":"success"} gives E000 and the description "OK".
        this.errorCode = responseJsonObject.optString(ERROR_CODE, this.success ? ERROR_SUCCESS
                : DEF_UNKNOWN_VALUE);
        this.errorDescription =
                responseJsonObject.optString(ERROR_DESC, this.success ? ERROR_SUCCESS_DESC
                        : DEF_UNKNOWN_VALUE);
        // Failure must come with a usable code: {"result":"fail"}, or one whose error_code is "",
        // throws here, and the callers report that as Unknown.
        if (!this.success && DEF_UNKNOWN_VALUE.equals(this.errorCode)) {
            throw new JSONException("Result is failed but no error code specified");
        }
    }

    public boolean isSuccess() {
        return this.success;
    }

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorDescription() {
        return this.errorDescription;
    }
}
