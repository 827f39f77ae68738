/*
 * Describes one device request that asks for a new self-signed certificate. getRequestPath and
 * getRequestParams supply the CGI path and the form fields, which come from CertificateProperties
 * plus the current date. buildResponse checks the reply: a null or empty body becomes a
 * ConnectionError with message code "0", and unparsable JSON becomes an Unknown error with code
 * "0". A reply whose result is not a success becomes an Unknown error carrying the device's own
 * error code. getStandardJsonResponse returns null until buildResponse has parsed a reply.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.log4j.Logger;

/**
 * CreateSelfCertTransaction - asks the device to create a self-signed certificate.
 * 
 */
public class CreateSelfCertTransaction implements HttpTransactionInteraction {

  private static final Logger logger = Logger.getLogger(CreateSelfCertTransaction.class);
  /**
   * Relative path of the device endpoint, also written into the log line for each reply.
   */
  private static final String UPLOAD_URL = "solution/CreateSelfCert.cgi";
  private static final String SELF_ALIAS_NAME = "selfAliasName";
  private static final String COUNTRY_CODE = "countryCode";
  private static final String STATE_NAME = "stateName";
  private static final String LOCAL_NAME = "localName";
  private static final String ORG_NAME = "orgName";
  private static final String ORG_UNIT = "orgUnit";
  private static final String COMM_NAME = "commName";
  private static final String VALID_PERIOD = "validPeriod";
  private static final String EMAIL_ADDR = "emailAddr";
  private static final String CERT_KEY_SIZE = "certKeySize";
  private static final String SWAS_YEAR = "year";
  private static final String SWAS_MONTH = "month";
  private static final String SWAS_DAY = "day";

  /**
   * Set by buildResponse even when the result is a failure, so it can be read after the exception;
   * null before any reply.
   */
  private StandardJsonResponse standardJsonResponse;
  private final CertificateProperties certificateProperties;

  public CreateSelfCertTransaction(CertificateProperties certificateProperties) {
    this.certificateProperties = certificateProperties;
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
    // A fresh Calendar in the JVM's default time zone is taken on every call, so the date fields
    // reflect the moment the params are built.
    Calendar c = Calendar.getInstance();
    // Valid period and key size are converted with toString, so both must be non-null. The other
    // properties are passed as they are. Calendar months start at zero, hence the +1: March gives
    // 2, which is sent as "3". Arrays.asList returns a fixed-size list.
    return Arrays.asList(new HttpTransaction.RequestParam(SELF_ALIAS_NAME, certificateProperties.getAlias()),
                         new HttpTransaction.RequestParam(COUNTRY_CODE, certificateProperties.getCountryCode()),
                         new HttpTransaction.RequestParam(STATE_NAME, certificateProperties.getStateName()),
                         new HttpTransaction.RequestParam(LOCAL_NAME, certificateProperties.getLocalityName()),
                         new HttpTransaction.RequestParam(ORG_NAME, certificateProperties.getOrgName()),
                         new HttpTransaction.RequestParam(ORG_UNIT, certificateProperties.getOrgUnit()),
                         new HttpTransaction.RequestParam(COMM_NAME, certificateProperties.getCommName()),
                         new HttpTransaction.RequestParam(VALID_PERIOD, certificateProperties.getValidPeriod().toString()),
                         new HttpTransaction.RequestParam(EMAIL_ADDR, certificateProperties.getEmailAddr()),
                         new HttpTransaction.RequestParam(CERT_KEY_SIZE, certificateProperties.getKeySize().toString()),
                         new HttpTransaction.RequestParam(SWAS_YEAR, String.valueOf(c.get(Calendar.YEAR))),
                         new HttpTransaction.RequestParam(SWAS_MONTH, String.valueOf(c.get(Calendar.MONTH)+1)),
                         new HttpTransaction.RequestParam(SWAS_DAY, String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
  }

  @Override
  public void buildResponse(String responseBodyAsString)
    throws DeviceManagementException {

    logger.info("Response: " + UPLOAD_URL + " " + responseBodyAsString);

    // Checked before the try, so a missing body is reported as a ConnectionError rather than a
    // parse error.
    if (responseBodyAsString == null) {
      throw new DeviceManagementException(
                                          SwsCertificateMessageCodes.getMessageCode("0"),
                                          DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
    }

    try {
      // This exception is not a JSONException, so it passes through the catch below and keeps its
      // ConnectionError type.
      if (responseBodyAsString.length() <= 0) {
        throw new DeviceManagementException(
                                            SwsCertificateMessageCodes.getMessageCode("0"),
                                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
      }

      JSONObject responseJsonObject = new JSONObject(responseBodyAsString);

      standardJsonResponse = new StandardJsonResponse(responseJsonObject);

      // The device's error code is mapped through SwsCertificateMessageCodes, so the caller
      // receives the device's reason with type Unknown.
      if (!standardJsonResponse.isSuccess()) {
        throw new DeviceManagementException(
                                            SwsCertificateMessageCodes.getMessageCode(standardJsonResponse.getErrorCode()),
                                            DeviceManagementException.DeviceManagementExceptionCode.Unknown);
      }

    } catch (JSONException e) {
      // A reply that cannot be parsed as a JSON object ends here as an Unknown error with message
      // code "0".
      throw new DeviceManagementException(
                                          SwsCertificateMessageCodes.getMessageCode("0"),
                                          DeviceManagementException.DeviceManagementExceptionCode.Unknown);
    }
    
  }
}
