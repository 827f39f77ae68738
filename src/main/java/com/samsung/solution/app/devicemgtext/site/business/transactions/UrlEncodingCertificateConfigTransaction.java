/*
 * Sends certificate management requests (import, delete, enable for a protocol, create
 * self-signed) to a device's CGI endpoints and turns every failure into a
 * DeviceManagementException. Each public method builds a list of named parameters and posts it
 * through the one UrlEncodingHttpTransactionUtility made in the constructor: imports go as a
 * multipart file upload, the rest as a URL-encoded form. The HTTP status is then checked, and
 * processBodyResult parses the JSON body, because the device can answer 200 and still report an
 * error there. No state is kept between calls apart from the shared utility.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import com.samsung.dpd.sopapi.http.HttpTransaction.RequestParam;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.log4j.Logger;

import static java.util.Arrays.asList;

public class UrlEncodingCertificateConfigTransaction implements ICertificateConfigTransaction {

    private static final Logger logger = Logger.getLogger(UrlEncodingCertificateConfigTransaction.class);

    //Certificate upload
    private static final String CERT_DOWNLOAD = "cert_download";

    // Certificate
    private static final String SWAS_DAY = "day";
    private static final String SWAS_MONTH = "month";
    private static final String SWAS_YEAR = "year";
    private static final String CERT_KEY_SIZE = "certKeySize";
    private static final String EMAIL_ADDR = "emailAddr";
    private static final String VALID_PERIOD = "validPeriod";
    private static final String COMM_NAME = "commName";
    private static final String ORG_UNIT = "orgUnit";
    private static final String ORG_NAME = "orgName";
    private static final String LOCAL_NAME = "localName";
    private static final String STATE_NAME = "stateName";
    private static final String COUNTRY_CODE = "countryCode";
    private static final String SELF_ALIAS_NAME = "selfAliasName";
    private static final String CERTIFICATE_REQUEST_ALIAS_NAME = "caAliasName";
    private static final String CERTIFICATE_REQUEST_ROOT_ALIAS_NAME = "rootAliasName";
    private static final String CERTIFICATE_REQUEST_IMPORT_AS_ROOT_URL = "/solution/ImportRootCert.cgi";
    private static final String CERTIFICATE_REQUEST_IMPORT_URL = "/solution/ImportCert.cgi";
    private static final String CERTIFICATE_REQUEST_DELETE_URL = "/solution/DeleteCert.cgi";
    private static final String CERTIFICATE_REQUEST_PRIV_PASSWORD = "caPrivacyPwd";
    private static final String CERTIFICATE_REQUEST_CA_ENABLE = "caEnable";
    private static final String CERTIFICATE_REQUEST_CA_ITEM = "caItem";
    private static final String CERTIFICATE_REQUEST_CONFIG_URL = "/solution/SetCertConfig.cgi";
    private static final String CERTIFICATE_REQUEST_CREATE_SELF_SIGNED_URL = "/solution/CreateSelfCert.cgi";

    /**
     * Created once and reused by every call, so all requests share one host, port, scheme and set
     * of credentials.
     */
    private final UrlEncodingHttpTransactionUtility transactionUtility;

    public UrlEncodingCertificateConfigTransaction(ITcpIpConnectionSetting tcpIpConnectionSetting, Boolean tlsEnabled)
            throws DeviceManagementException {

        // Passing a null port makes the utility choose 443 when TLS is on and 80 otherwise.
        // tlsEnabled is unboxed to a primitive here, so it must not be null.
        this.transactionUtility = new UrlEncodingHttpTransactionUtility(tcpIpConnectionSetting.getHostId(),
                null,
                tlsEnabled,
                tcpIpConnectionSetting.getUserName(),
                tcpIpConnectionSetting.getPassword());
    }

    public void addCertificate(CertificateFileCommand certificateFile, boolean tlsEnabled)
            throws DeviceManagementException {

        // The root flag picks both the endpoint and the name of the alias parameter: rootAliasName
        // for a root import, caAliasName otherwise.
        String path = certificateFile.getAsRoot() ? CERTIFICATE_REQUEST_IMPORT_AS_ROOT_URL : CERTIFICATE_REQUEST_IMPORT_URL;
        byte[] data = certificateFile.getCertificate();

        // add parameters
        List<RequestParam> params = asList(
                new RequestParam(certificateFile.getAsRoot() ? CERTIFICATE_REQUEST_ROOT_ALIAS_NAME : CERTIFICATE_REQUEST_ALIAS_NAME, certificateFile.getAlias()),
                new RequestParam(CERTIFICATE_REQUEST_PRIV_PASSWORD, certificateFile.getPassword()));

        // The bytes are sent as a multipart part named cert_download with the Expect: 100-continue
        // handshake. getCertificate() must not return null, since data.length is read first.
        HttpMethod httpMethod = transactionUtility.sendFile(path, certificateFile.getFileName(), CERT_DOWNLOAD, params, (long) data.length, new ByteArrayInputStream(data), true);
        UrlEncodingHttpTransactionUtility.verifyHttpStatusCode(httpMethod.getStatusCode(), path);
        // A 200 status is not enough; the JSON body decides success.
        processBodyResult(httpMethod);
    }

    public void removeCertificate(CertificateFileCommand certificateFile)
            throws DeviceManagementException {

        // Deletion always sends the alias as caAliasName, whether or not the certificate was
        // imported as root.
        List<RequestParam> params = Collections.singletonList(new RequestParam(CERTIFICATE_REQUEST_ALIAS_NAME, certificateFile.getAlias()));
        HttpMethod httpMethod = transactionUtility.sendRequest(CERTIFICATE_REQUEST_DELETE_URL, params);
        UrlEncodingHttpTransactionUtility.verifyHttpStatusCode(httpMethod.getStatusCode(), CERTIFICATE_REQUEST_DELETE_URL);
        processBodyResult(httpMethod);
    }

    public void certConfigEnable(CertConfigEnable certConfigEnable)
            throws DeviceManagementException {

        // caItem carries the enum constant's name exactly as declared, and caEnable is the literal
        // text "true" or "false".
        List<RequestParam> params =
                asList(
                        new RequestParam(CERTIFICATE_REQUEST_ALIAS_NAME, certConfigEnable.getAlias()),
                        new RequestParam(CERTIFICATE_REQUEST_CA_ITEM, certConfigEnable.getProtocol().name()),
                        new RequestParam(CERTIFICATE_REQUEST_CA_ENABLE, certConfigEnable.getEnable()
                                ? "true"
                                : "false"));

        HttpMethod httpMethod = transactionUtility.sendRequest(CERTIFICATE_REQUEST_CONFIG_URL, params);
        UrlEncodingHttpTransactionUtility.verifyHttpStatusCode(httpMethod.getStatusCode(), CERTIFICATE_REQUEST_CONFIG_URL);
        processBodyResult(httpMethod);
    }

    public void createSelfSignedCert(CertificateProperties certificateProperties)
            throws DeviceManagementException {

        List<RequestParam> params = convertPropToParams(certificateProperties);
        HttpMethod httpMethod = transactionUtility.sendRequest(CERTIFICATE_REQUEST_CREATE_SELF_SIGNED_URL, params);
        UrlEncodingHttpTransactionUtility.verifyHttpStatusCode(httpMethod.getStatusCode(), CERTIFICATE_REQUEST_CREATE_SELF_SIGNED_URL);
        processBodyResult(httpMethod);
    }

    /**
     * Returns false unconditionally, whatever the device or its settings.
     */
    public boolean checkSupported() {
        return false;
    }

    //OTHERS

    private List<RequestParam> convertPropToParams(CertificateProperties certificateProperties) {

        // The list keeps insertion order, so the form fields are sent in this order.
        // getValidPeriod() and getKeySize() are dereferenced with toString(), so both must be
        // non-null.
        List<RequestParam> result = new ArrayList<RequestParam>();

        result.add(new RequestParam(SELF_ALIAS_NAME, certificateProperties.getAlias()));

        result.add(new RequestParam(COUNTRY_CODE, certificateProperties.getCountryCode()));
        result.add(new RequestParam(STATE_NAME, certificateProperties.getStateName()));
        result.add(new RequestParam(LOCAL_NAME, certificateProperties.getLocalityName()));
        result.add(new RequestParam(ORG_NAME, certificateProperties.getOrgName()));
        result.add(new RequestParam(ORG_UNIT, certificateProperties.getOrgUnit()));
        result.add(new RequestParam(COMM_NAME, certificateProperties.getCommName()));
        result.add(new RequestParam(VALID_PERIOD, certificateProperties.getValidPeriod().toString()));
        result.add(new RequestParam(EMAIL_ADDR, certificateProperties.getEmailAddr()));
        result.add(new RequestParam(CERT_KEY_SIZE, certificateProperties.getKeySize().toString()));


        // The date is taken from this JVM's default time zone when the request is built, not from
        // the device. Calendar.MONTH is zero-based, so March gives 2 and is sent as "3".
        Calendar c = Calendar.getInstance();
        result.add(new RequestParam(SWAS_YEAR, String.valueOf(c.get(Calendar.YEAR))));
        result.add(new RequestParam(SWAS_MONTH, String.valueOf(c.get(Calendar.MONTH) + 1)));
        result.add(new RequestParam(SWAS_DAY, String.valueOf(c.get(Calendar.DAY_OF_MONTH))));
        return result;
    }

    /**
     * Three outcomes become exceptions. A null or empty body gives ConnectionError with message
     * code "0". A JSON body whose isSuccess() is false gives Unknown, carrying the device's
     * error_code mapped through SwsCertificateMessageCodes. An IOException while reading the body
     * gives ConnectionError with code "0" and the cause attached. A non-empty successful body
     * returns normally.
     */
    private void processBodyResult(HttpMethod method) throws DeviceManagementException {
        try {
            String bodyAsString = method.getResponseBodyAsString();
            logger.info("Checking " + method.getURI() + " response: " + bodyAsString);
            if (bodyAsString != null && bodyAsString.length() > 0) {
                CertificateJsonResponse resp = new CertificateJsonResponse(bodyAsString);
                if (!resp.isSuccess()) {
                    throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode(resp.getError_code()), DeviceManagementException.DeviceManagementExceptionCode.Unknown);
                }
            } else {
                throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError);
            }
        } catch (IOException e) {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"), DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

}
