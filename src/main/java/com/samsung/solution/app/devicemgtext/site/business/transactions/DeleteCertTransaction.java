/*
 * Describes the device request that deletes the certificate with one alias. A single caAliasName
 * form field goes to the DeleteCert endpoint, and buildResponse turns the reply into a
 * StandardJsonResponse. A null or empty reply raises a ConnectionError with message code "0", and
 * unparsable JSON raises an Unknown error with code "0". An unsuccessful result raises an Unknown
 * error carrying the device's error code.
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
 * DeleteCertTransaction - deletes a certificate from the device by its alias.
 * 
 */
public class DeleteCertTransaction implements HttpTransactionInteraction {

  private static final Logger logger = Logger.getLogger(DeleteCertTransaction.class);
  private static final String UPLOAD_URL = "solution/DeleteCert.cgi";
  private static final String CA_ALIAS_NAME = "caAliasName";

  /**
   * Fixed at construction, so each instance deletes exactly one alias.
   */
  private final String caAliasName;
  private StandardJsonResponse standardJsonResponse;

  public DeleteCertTransaction(String caAliasName) {
    this.caAliasName = caAliasName;
  }


  public StandardJsonResponse getStandardJsonResponse() {
    return standardJsonResponse;
  }

  @Override
  public String getRequestPath() {
    return UPLOAD_URL;
  }

  @Override
  public List<HttpTransaction.RequestParam> getRequestParams() {
    // Returns an immutable one-element list holding the alias as given.
    return Collections.singletonList(new HttpTransaction.RequestParam(CA_ALIAS_NAME, caAliasName));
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
      // Thrown inside the try but not a JSONException, so it escapes the catch unchanged as a
      // ConnectionError.
      if (responseBodyAsString.length() <= 0) {
        throw new DeviceManagementException(
                                            SwsCertificateMessageCodes.getMessageCode("0"),
                                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
      }

      JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
      // Stored before the success check, so the getter still returns the failed response after
      // buildResponse throws.
      standardJsonResponse = new StandardJsonResponse(responseJsonObject);

      if (!standardJsonResponse.isSuccess()) {
        // The device's error code is mapped through SwsCertificateMessageCodes into the thrown
        // Unknown error.
        throw new DeviceManagementException(
                                            SwsCertificateMessageCodes.getMessageCode(standardJsonResponse.getErrorCode()),
                                            DeviceManagementException.DeviceManagementExceptionCode.Unknown);
      }

    } catch (JSONException e) {
      throw new DeviceManagementException(
                                          SwsCertificateMessageCodes.getMessageCode("0"),
                                          DeviceManagementException.DeviceManagementExceptionCode.Unknown);
    }

  }

}
