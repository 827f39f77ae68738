/*
 * Carries out the four certificate commands of ICertificateConfigTransaction, plus a support
 * probe, against the device's solution CGI pages. Each command turns its argument into request
 * parameters and sends them as a form, or as a file upload for an import. It then hands the
 * response to processBodyResult, which turns an empty, unreadable or unsuccessful JSON reply into
 * a DeviceManagementException. checkSupported sends the same kind of request to GetCertList,
 * tolerates the E102 error code, and turns any exception into false. createSelfSignedCert also
 * sends the host's current date alongside the certificate properties.
 */
package com.samsung.solution.app.devicemgtext.site.business.transactions;

import com.samsung.dpd.sopapi.http.HttpTransaction.RequestParam;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpTransactionUtility;
import com.samsung.solution.app.core.common.sopapi.adapters.http.HttpTransactionUtility.HttpResultCheck;
import com.samsung.solution.app.core.common.sopapi.adapters.http.SwsCertificateMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertConfigEnable;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateFileCommand;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.CertificateProperties;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.log4j.Logger;

/**
 * Certificate operations sent over HTTP to the device's solution CGI endpoints; every call shares
 * one HttpTransactionUtility, so headers and charset set by one call remain for later calls, except
 * that a certificate upload drops the Content-Type header of the form calls.
 */
public class HttpCertificateConfigTransaction implements ICertificateConfigTransaction
{
    private static final Logger logger = Logger.getLogger(HttpCertificateConfigTransaction.class);

    private static final String CERT_DOWNLOAD = "cert_download";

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
    
    private static final String CERTIFICATE_REQUEST_IMPORT_AS_ROOT_URL = "solution/ImportRootCert.cgi";

    private static final String CERTIFICATE_REQUEST_IMPORT_URL = "solution/ImportCert.cgi";

    private static final String CERTIFICATE_REQUEST_DELETE_URL = "solution/DeleteCert.cgi";

    private static final String CERTIFICATE_REQUEST_GET_CERT_LIST_URL = "solution/GetCertList.cgi";
    
    private static final String CERTIFICATE_REQUEST_PRIV_PASSWORD = "caPrivacyPwd";

    private static final String CERTIFICATE_REQUEST_CA_ENABLE = "caEnable";

    private static final String CERTIFICATE_REQUEST_CA_ITEM = "caItem";

    private static final String CERTIFICATE_REQUEST_CONFIG_URL = "solution/SetCertConfig.cgi";

    private static final String CERTIFICATE_REQUEST_CREATE_SELF_SIGNED_URL = "solution/CreateSelfCert.cgi";

    /**
     * Built once in the constructor from host, credentials and TLS flag. All five operations of an
     * instance send through this one object.
     */
    private final HttpTransactionUtility transactionUtility;

    public HttpCertificateConfigTransaction(String hostName, String userName, String password, boolean tlsEnabled)
    {
        this.transactionUtility = new HttpTransactionUtility(hostName, null, tlsEnabled, userName, password);
    }

    public HttpCertificateConfigTransaction(ITcpIpConnectionSetting tcpIpConnectionSetting, boolean tlsEnabled)
    {
        // Takes host, user name and password from the connection setting and delegates to the
        // first constructor.
        this(tcpIpConnectionSetting.getHostId(), tcpIpConnectionSetting.getUserName(), tcpIpConnectionSetting.getPassword(), tlsEnabled);
    }

    @Override
    public void addCertificate(CertificateFileCommand certificateFile, boolean tlsEnabled) throws DeviceManagementException
    {
        // The Content-Type header of earlier form calls is dropped because the certificate goes as
        // a file upload rather than a plain form.
        transactionUtility.setPartsContentCharset("UTF8");
        transactionUtility.removeRequestHeader("Content-Type");

        // getAsRoot picks both the page and the name of the alias parameter. A root import goes to
        // ImportRootCert.cgi with rootAliasName, any other import goes to ImportCert.cgi with
        // caAliasName.
        String path = certificateFile.getAsRoot() ? CERTIFICATE_REQUEST_IMPORT_AS_ROOT_URL : CERTIFICATE_REQUEST_IMPORT_URL;
        String alias = certificateFile.getAsRoot()
                ? CERTIFICATE_REQUEST_ROOT_ALIAS_NAME
                : CERTIFICATE_REQUEST_ALIAS_NAME;
        
        // The certificate bytes go under the upload name cert_download, with the alias and
        // caPrivacyPwd as parameters. processBodyResult judges the reply. The trailing true fills
        // the slot that HttpTransactionService passes as useExpectContinue.
        transactionUtility.sendFileWithCheck(path, CERT_DOWNLOAD, Arrays.asList(
                new RequestParam(alias, certificateFile.getAlias()),
                new RequestParam(CERTIFICATE_REQUEST_PRIV_PASSWORD, certificateFile.getPassword())), certificateFile.getCertificate(),
                new HttpResultCheck() {
                    @Override
                    public void verify(HttpMethod method) throws DeviceManagementException
                    {
                        processBodyResult(method);
                    }
                }, true);
    }

    @Override
    public void removeCertificate(CertificateFileCommand certificateFile) throws DeviceManagementException
    {
        transactionUtility.setPartsContentCharset("UTF8");
        // The header is added again on every form call, because a preceding addCertificate on the
        // same shared utility removed it.
        transactionUtility.addRequestHeader("Content-Type", "text/html; charset=UTF-8");
        // A delete names the certificate by alias alone, always under caAliasName, whether or not
        // it was imported as root.
        List<RequestParam> params = Arrays.asList(
                new RequestParam(CERTIFICATE_REQUEST_ALIAS_NAME, certificateFile.getAlias()));

        transactionUtility.sendMethodWithCheck(CERTIFICATE_REQUEST_DELETE_URL, params, new HttpResultCheck() {
            @Override
            public void verify(HttpMethod method) throws DeviceManagementException
            {
                processBodyResult(method);
            }
        });
    }

    @Override
    public void certConfigEnable(CertConfigEnable certConfigEnable) throws DeviceManagementException
    {
        transactionUtility.setPartsContentCharset("UTF8");
        transactionUtility.addRequestHeader("Content-Type", "text/html; charset=UTF-8");
        // The protocol is sent by its enum constant name, and the flag as the literal text "true"
        // or "false".
        List<RequestParam> params = Arrays.asList(
                new RequestParam(CERTIFICATE_REQUEST_ALIAS_NAME, certConfigEnable.getAlias()),
                new RequestParam(CERTIFICATE_REQUEST_CA_ITEM, certConfigEnable.getProtocol().name()),
                new RequestParam(CERTIFICATE_REQUEST_CA_ENABLE, certConfigEnable.getEnable() ? "true" : "false")
                );

        transactionUtility.sendMethodWithCheck(CERTIFICATE_REQUEST_CONFIG_URL, params, new HttpResultCheck() {
            @Override
            public void verify(HttpMethod method) throws DeviceManagementException
            {
                processBodyResult(method);
            }
        });
    }

    @Override
    public void createSelfSignedCert(CertificateProperties certificateProperties) throws DeviceManagementException
    {
        transactionUtility.setPartsContentCharset("UTF8");
        transactionUtility.addRequestHeader("Content-Type", "text/html; charset=UTF-8");

        // The parameters combine the certificate properties with today's date, which
        // convertPropToParams adds.
        List<RequestParam> params = convertPropToParams(certificateProperties);

        transactionUtility.sendMethodWithCheck(CERTIFICATE_REQUEST_CREATE_SELF_SIGNED_URL, params, new HttpResultCheck() {
            @Override
            public void verify(HttpMethod method) throws DeviceManagementException
            {
                processBodyResult(method);
            }
        });
    }

    @Override public boolean checkSupported()
    {
        try
        {
            // The probe sends no parameters and sets no charset or header, so it goes out with
            // whatever an earlier call on this instance left on the shared utility.
            transactionUtility.sendMethodWithCheck(CERTIFICATE_REQUEST_GET_CERT_LIST_URL, Collections.<RequestParam> emptyList(), new HttpResultCheck()
            {
                @Override public void verify(HttpMethod method) throws DeviceManagementException
                {
                    try
                    {
                        String responseStr = method.getResponseBodyAsString();
                        logger.info("Checking " + getUri(method) + " response: " + responseStr);
                        // Unlike the other commands, a reply whose error code is E102 still counts
                        // as supported.
                        processResultIgnoreE102(responseStr);
                    }
                    catch (IOException e)
                    {
                        // A body that cannot be read is reported as a connection error, which the
                        // outer catch then turns into false.
                        throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"), DeviceManagementExceptionCode.ConnectionError, e);
                    }
                }
            });
        }
        catch(DeviceManagementException e)
        {
            // Every DeviceManagementException, from a refused connection as much as from an error
            // reply, ends here. So a false result does not say which of those happened.
            logger.info("SWS operations support verification is failed.", e);
            return false;
        }
        return true;
    }

    /**
     * This method converts CertificateProperties to the type List<RequestParam>
     * @param certificateProperties set if CertificateProperties information that will be converted
     * @return return list format for request to extension
     */
    private List<RequestParam> convertPropToParams(CertificateProperties certificateProperties)
    {
        List<RequestParam> result = new ArrayList<RequestParam>();

        result.add(new RequestParam(SELF_ALIAS_NAME, certificateProperties.getAlias()));
        result.add(new RequestParam(COUNTRY_CODE, certificateProperties.getCountryCode()));
        result.add(new RequestParam(STATE_NAME, certificateProperties.getStateName()));
        result.add(new RequestParam(LOCAL_NAME, certificateProperties.getLocalityName()));
        result.add(new RequestParam(ORG_NAME, certificateProperties.getOrgName()));
        result.add(new RequestParam(ORG_UNIT, certificateProperties.getOrgUnit()));
        result.add(new RequestParam(COMM_NAME, certificateProperties.getCommName()));
        // Valid period and key size are converted with toString, so a null value in either throws
        // NullPointerException before anything is sent.
        result.add(new RequestParam(VALID_PERIOD, certificateProperties.getValidPeriod().toString()));
        result.add(new RequestParam(EMAIL_ADDR, certificateProperties.getEmailAddr()));
        result.add(new RequestParam(CERT_KEY_SIZE, certificateProperties.getKeySize().toString()));

        // The date comes from the host's clock in its default time zone at the moment of the call.
        // For the fifth day of the third month, YEAR gives the year, MONTH gives 2 and is sent as
        // "3", and DATE gives "5".
        Calendar c = Calendar.getInstance();

        result.add(new RequestParam(SWAS_YEAR, String.valueOf(c.get(Calendar.YEAR))));

        // Calendar months are zero-based; the device expects 1-12.
        result.add(new RequestParam(SWAS_MONTH, String.valueOf(c.get(Calendar.MONTH)+1)));
        result.add(new RequestParam(SWAS_DAY, String.valueOf(c.get(Calendar.DATE))));

        return result;
    }

    /**
     * This is a private method examines the HTTP response and forms respective error exceptions.
     * @param method the HTTP method with the condition
     * @throws DeviceManagementException if the response is empty, unreadable or reports an error
     */
    private void processBodyResult(HttpMethod method) throws DeviceManagementException
    {
        try
        {
            String responseStr = method.getResponseBodyAsString();
            logger.info("Checking " + getUri(method) + " response: " + responseStr);
            // A null or zero-length body is treated as no answer and becomes ConnectionError with
            // message code "0".
            if (responseStr != null && responseStr.length() > 0)
            {
                CertificateJsonResponse certificateJsonResponse = new CertificateJsonResponse(responseStr);
                if (!certificateJsonResponse.isSuccess())
                {
                    // The device's error code is mapped to a message through
                    // SwsCertificateMessageCodes. The failure is classed as Unknown, not as a
                    // connection problem.
                    throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode(certificateJsonResponse.getError_code()),
                            DeviceManagementExceptionCode.Unknown);
                }
            }
            else
            {
                throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"), DeviceManagementExceptionCode.ConnectionError);
            }
        }
        catch (IOException e)
        {
            // Only a failure to read the body lands here. The DeviceManagementExceptions thrown
            // above are not IOExceptions, so they pass out unchanged.
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode("0"), DeviceManagementExceptionCode.ConnectionError, e);
        }
    }

    /**
     * Returns null instead of throwing, so a bad URI only makes the log line show "null" and never
     * stops the response check.
     */
    private URI getUri(HttpMethod method) {
        try {
            return method.getURI();
        } catch (URIException e) {
            logger.warn("Cannot get URI", e);
            return null;
        }
    }

    /**
     * This method checks the response like processBodyResult(),
     * but it ignores the error code E102 in the HTTP response.
     * @param responseStr the HTTP response body
     * @throws DeviceManagementException if the response reports an error other than E102
     */
    protected void processResultIgnoreE102(String responseStr) throws DeviceManagementException
    {
        // Unlike processBodyResult, there is no check for an empty body here; the body goes
        // straight to CertificateJsonResponse.
        CertificateJsonResponse certificateJsonResponse = new CertificateJsonResponse(responseStr);
        // A success passes, a failure with code E102 passes, and a failure with any other code
        // throws Unknown with that code mapped.
        if (!certificateJsonResponse.isSuccess() && !certificateJsonResponse.getError_code().equals("E102"))
        {
            throw new DeviceManagementException(SwsCertificateMessageCodes.getMessageCode(certificateJsonResponse.getError_code()), DeviceManagementExceptionCode.Unknown);
        }
    }
}
