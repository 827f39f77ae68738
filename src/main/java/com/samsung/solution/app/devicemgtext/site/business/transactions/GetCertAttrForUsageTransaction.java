/*
 * Describes the device request that looks up certificate attributes for one usage name, with
 * caUsageName as the only form field. buildResponse reads usagename, cert1_type and cert2_type
 * from the reply before it checks the result. Read the getters only after buildResponse, since
 * before it they return null. A null reply becomes a ConnectionError with message code "0", and
 * unparsable JSON becomes an Unknown error with code "0". An unsuccessful result becomes an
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
 * GetCertAttrForUsageTransaction 
 */
public class GetCertAttrForUsageTransaction implements HttpTransactionInteraction {

  private static final Logger logger = Logger.getLogger(GetCertAttrForUsageTransaction.class);
  private static final String UPLOAD_URL = "solution/GetCertAttrForUsage.cgi";
  private static final String CA_USAGE_NAME = "caUsageName";

  private final String caUsageName;
  private StandardJsonResponse standardJsonResponse;
  private static final String USAGE_NAME = "usagename";
  private static final String CERT_1_TYPE = "cert1_type";
  private static final String CERT_2_TYPE = "cert2_type";
  /**
   * Filled by buildResponse from the reply, together with the two cert type fields below; null
   * until then.
   */
  private String usagename;
  private String cert1Type;
  private String cert2Type;

  public GetCertAttrForUsageTransaction(String caUsageName) {
    this.caUsageName = caUsageName;
  }

  public StandardJsonResponse getStandardJsonResponse() {
    return standardJsonResponse;
  }

  public String getUsagename() {
    return usagename;
  }

  public String getCert1Type() {
    return cert1Type;
  }

  public String getCert2Type() {
    return cert2Type;
  }

  @Override
  public String getRequestPath() {
    return UPLOAD_URL;
  }

  @Override
  public List<HttpTransaction.RequestParam> getRequestParams() {
    return Collections.singletonList(new HttpTransaction.RequestParam(CA_USAGE_NAME, caUsageName));
  }

  @Override
  public void buildResponse(String responseBodyAsString)
    throws DeviceManagementException {

    logger.info("Response: " + UPLOAD_URL + " " + responseBodyAsString);

    // Only null is checked here. Unlike the sibling transactions, an empty body gets no separate
    // check and is handed straight to the JSONObject parser.
    if (responseBodyAsString == null) {
      throw new DeviceManagementException(
                                          SwsCertificateMessageCodes.getMessageCode("0"),
                                          DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }

    try {

      JSONObject responseJsonObject = new JSONObject(responseBodyAsString);
      // optString gives a default instead of throwing when a key is absent, so missing attributes
      // do not fail the call. These fields are set even when the result turns out to be a failure.
      this.usagename = responseJsonObject.optString(USAGE_NAME);
      this.cert1Type = responseJsonObject.optString(CERT_1_TYPE);
      this.cert2Type = responseJsonObject.optString(CERT_2_TYPE);
      // Built after the attribute fields are read, so a failed result still leaves both the fields
      // and this response available.
      standardJsonResponse = new StandardJsonResponse(responseJsonObject);

      if (!standardJsonResponse.isSuccess()) {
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
