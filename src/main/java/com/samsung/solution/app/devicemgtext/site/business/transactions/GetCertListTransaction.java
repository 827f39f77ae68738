/*
 * Probes the device's certificate-list endpoint without any form fields and records whether the
 * call worked. buildResponse parses the reply into a StandardJsonResponse and sets supported only
 * once the result is a success. A null or empty reply raises a ConnectionError with message code
 * "0", and unparsable JSON raises an Unknown error with code "0". A failed result raises an
 * Unknown error carrying the device's error code.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;

import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.log4j.Logger;

/**
 * GetCertListTransaction - requests the certificate list; a successful response
 * marks the feature as supported.
 * 
 */
public class GetCertListTransaction implements HttpTransactionInteraction {

  private static final Logger logger = Logger.getLogger(GetCertListTransaction.class);
  private static final String UPLOAD_URL = "solution/GetCertList.cgi";

  private StandardJsonResponse standardJsonResponse;
  /**
   * Starts false and is only ever set to true. An instance that once got a successful reply keeps
   * reporting support even if a later reply fails.
   */
  private boolean supported;

  public StandardJsonResponse getStandardJsonResponse() {
    return standardJsonResponse;
  }

  public boolean isSupported() {
    return supported;
  }

  @Override
  public String getRequestPath() {
    return UPLOAD_URL;
  }

  @Override
  public List<HttpTransaction.RequestParam> getRequestParams() {
    // no parameters are required
    return Collections.emptyList();
  }

  @Override
  public void buildResponse(String responseBodyAsString)
    throws DeviceManagementException {

    logger.info("Response: " + UPLOAD_URL + " " + responseBodyAsString);

    if (responseBodyAsString == null) {
      throw new DeviceManagementException(
                                          SwsCertificateMessageCodes.getMessageCode("0"),
                                          DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }

    try {

      // Thrown inside the try but not a JSONException, so the catch lets it through as a
      // ConnectionError.
      if (responseBodyAsString.length() <= 0) {
        throw new DeviceManagementException(
                                            SwsCertificateMessageCodes.getMessageCode("0"),
                                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
      }

      JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
      // Kept even for a failed result, so callers can still read the device's response after
      // catching the exception.
      standardJsonResponse = new StandardJsonResponse(responseJsonObject);

      if (!standardJsonResponse.isSuccess()) {
        throw new DeviceManagementException(
                                            SwsCertificateMessageCodes.getMessageCode(standardJsonResponse.getErrorCode()),
                                            DeviceManagementException.DeviceManagementExceptionCode.Unknown);
      }

      // Placed after the success check: any failure above throws first and leaves the flag
      // unchanged.
      supported = true;

    } catch (JSONException e) {
      // Malformed JSON ends here as an Unknown error with message code "0", and supported stays as
      // it was.
      throw new DeviceManagementException(
                                          SwsCertificateMessageCodes.getMessageCode("0"),
                                          DeviceManagementException.DeviceManagementExceptionCode.Unknown);
    }
  }
}
