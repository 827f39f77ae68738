/*
 * Describes the device request that reads one configuration item of the certificate with a given
 * alias. caAliasName and caItem are sent as two form fields. buildResponse keeps the reply's item
 * and status values together with a StandardJsonResponse. A null or empty reply raises a
 * ConnectionError with message code "0", and unparsable JSON raises an Unknown error with code
 * "0". An unsuccessful result raises an Unknown error carrying the device's error code.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.log4j.Logger;

/**
 * GetCertConfig 
 */
public class GetCertConfigTransaction implements HttpTransactionInteraction {

  private static final Logger logger = Logger.getLogger(GetCertConfigTransaction.class);
  private static final String UPLOAD_URL = "solution/GetCertConfig.cgi";
  private static final String CA_ALIAS_NAME = "caAliasName";
  private static final String CA_ITEM = "caItem";

  /**
   * Both request values are fixed at construction, so each instance queries exactly one alias and
   * item.
   */
  private final String caAliasName;
  private final String caItem;
  private StandardJsonResponse standardJsonResponse;
  private static final String RESPONSE_ITEM = "item";
  private static final String RESPONSE_STATUS = "status";
  /**
   * Filled by buildResponse from the reply's item and status keys; null before it runs.
   */
  private String item;
  private String status;

  public GetCertConfigTransaction(String caAliasName, String caItem) {
    this.caAliasName = caAliasName;
    this.caItem = caItem;
  }

  public StandardJsonResponse getStandardJsonResponse() {
    return standardJsonResponse;
  }

  public String getItem() {
    return item;
  }

  public String getStatus() {
    return status;
  }

  @Override
  public String getRequestPath() {
    return UPLOAD_URL;
  }

  @Override
  public List<HttpTransaction.RequestParam> getRequestParams() {
    // Returns a fixed-size list in a set order: alias first, then item.
    return Arrays.asList(new HttpTransaction.RequestParam(CA_ALIAS_NAME, caAliasName),
                         new HttpTransaction.RequestParam(CA_ITEM, caItem));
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
      // Not a JSONException, so it leaves the try unchanged as a ConnectionError.
      if (responseBodyAsString.length() <= 0) {
        throw new DeviceManagementException(
                                            SwsCertificateMessageCodes.getMessageCode("0"),
                                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
      }

      JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
      // Read before the success check, so item and status keep the device's values even when
      // buildResponse then throws. An absent key gives optString's default rather than an
      // exception.
      this.item = responseJsonObject.optString(RESPONSE_ITEM);
      this.status = responseJsonObject.optString(RESPONSE_STATUS);
      standardJsonResponse = new StandardJsonResponse(responseJsonObject);

      if (!standardJsonResponse.isSuccess()) {
        // The device's own error code is mapped into the thrown exception, with type Unknown.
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
