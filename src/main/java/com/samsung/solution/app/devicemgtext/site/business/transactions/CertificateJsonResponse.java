/*
 * Turns a device's JSON reply into a success flag, an error code and an error description. Any
 * JSON problem becomes a DeviceManagementException with message code "0" and type Unknown.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;

import net.xoaframework.devicemanagement.DeviceManagementException;

/**
 * CertificateJsonResponse 
 */
public class CertificateJsonResponse {

  /**
   * Default for both error fields on a failed reply. An error_code equal to this value makes the
   * constructor reject the reply.
   */
  private static final String DEF_UNKNOWN_VALUE = "";

  private boolean success;

  private String error_code;

  private String error_desc;

  private static final String ERR_SUCCESS_DESC = "OK";

  private static final String ERR_SUCCESS = "E000";

  private static final String RESULT = "result";

  private static final String SUCCESS = "success";

  private static final String ERR_CODE = "error_code";

  private static final String ERR_DESC = "error_desc";

  CertificateJsonResponse(String json)
    throws DeviceManagementException {

    try {

      JSONObject resp = new JSONObject(json);

      // Success only when result is exactly "success"; any other value marks a failure.
      this.success = SUCCESS.equals(resp.getString(RESULT));
      // The defaults depend on success. {"result":"success"} yields E000 and OK, while
      // {"result":"fail"} with no error_code gets the unknown default and is rejected below.
      this.error_code = resp.optString(ERR_CODE, success ? ERR_SUCCESS : DEF_UNKNOWN_VALUE);
      this.error_desc = resp.optString(ERR_DESC, success ? ERR_SUCCESS_DESC : DEF_UNKNOWN_VALUE);
      // A failed result must carry its own error code. Otherwise the JSONException raised here is
      // reported as the same Unknown error as unreadable JSON.
      if (!success && DEF_UNKNOWN_VALUE.equals(error_code)) {
        throw new JSONException("Result is failed but no error code specified");
      }

    } catch (JSONException e) {
      throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"),
                                          DeviceManagementException.DeviceManagementExceptionCode.Unknown);
    }
  }

  public boolean isSuccess() {
    return success;
  }

  public String getError_code() {
    return error_code;
  }

  public String getError_desc() {
    return error_desc;
  }
}
