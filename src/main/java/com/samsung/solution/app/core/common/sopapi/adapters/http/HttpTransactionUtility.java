package com.samsung.solution.app.core.common.sopapi.adapters.http;

import static com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR;
import static com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE;
import static com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_NOT_SUPPORTED;
import static com.samsung.solution.app.core.common.sopapi.adapters.http.LocalAddressBookMessageCodes.MESSAGE_CODES;
import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.ConnectionError;
import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.Unknown;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.BasicScheme;
import org.apache.log4j.Logger;

/**
 * Utility to check the HTTP transactions and return the result as HTTP method.
 * Methods of this class throws Xoa exceptions with MessageCode
 */
public class HttpTransactionUtility extends HttpTransaction
{
  private static final Logger logger = Logger.getLogger(HttpTransactionUtility.class);
  private static final String AUTH_ENCODING = "UTF-8";

  /**
   * Lets a checker that throws DeviceManagementException run inside the transaction API, which
   * only allows TransactionException; the original is kept as the cause so it can be unwrapped
   * again.
   */
  public static class HttpResultCheckWrapper implements IResultChecker
  {
    private HttpResultCheck resultCheck;

    public HttpResultCheckWrapper(HttpResultCheck resultCheck)
    {
      this.resultCheck = resultCheck;
    }

    @Override
    public void verify(HttpMethod method) throws TransactionException
    {
      try
      {
        resultCheck.verify(method);
      } catch (DeviceManagementException e)
      {
        throw new TransactionException(e);
      }
    }
  }

  public interface HttpResultCheck
  {
    void verify(HttpMethod method) throws DeviceManagementException;
  }

  public HttpTransactionUtility(String hostName, Integer port, boolean tlsEnabled, String ewsLogin, String ewsPassword)
  {
    this(hostName, port, tlsEnabled, ewsLogin, ewsPassword, false);
  }

  /**
   * With samsungAuth the credentials are not handed to the base class and are sent instead as a
   * Basic-encoded value in an "Authentication" cookie. If either credential is null, no
   * authentication is sent at all.
   */
  public HttpTransactionUtility(String hostName, Integer port, boolean tlsEnabled, String ewsLogin,
      String ewsPassword, boolean samsungAuth)
  {
    super(hostName, port, tlsEnabled, (samsungAuth ? null : ewsLogin), (samsungAuth ? null : ewsPassword));
    if (ewsLogin != null && ewsPassword != null && samsungAuth)
    {
      String auth = BasicScheme.authenticate(new UsernamePasswordCredentials(ewsLogin, ewsPassword), AUTH_ENCODING);
      this.addRequestHeader("Cookie", "Authentication=" + auth);
    }
  }

  public HttpMethod getHttpMethod(String path, List<RequestParam> requestParams) throws TransactionException
  {
    try
    {
      return sendRequestMethod(path, requestParams, null);
    } catch (HttpException e)
    {
      throw new TransactionException.HttpExceptionRecoverable(e);
    } catch (IOException e)
    {
      throw new TransactionException.HttpExceptionUnrecoverable(e);
    }
  }

  /**
   * A DeviceManagementException thrown by the checker comes back wrapped in TransactionException;
   * it is unwrapped here so callers see the checker's own error and code.
   */
  public HttpMethod getHttpMethod(String path, List<RequestParam> requestParams, HttpResultCheck resultChecker)
      throws TransactionException, DeviceManagementException
  {
    try
    {
      return sendRequestMethod(path, requestParams, new HttpResultCheckWrapper(resultChecker));
    } catch (HttpException e)
    {
      throw new TransactionException.HttpExceptionRecoverable(e);
    } catch (IOException e)
    {
      throw new TransactionException.HttpExceptionUnrecoverable(e);
    } catch (TransactionException e)
    {
      if (e.getCause() instanceof DeviceManagementException)
      {
        throw (DeviceManagementException)e.getCause();
      }

      throw e;
    }
  }

  /**
   * Hook for subclasses to change how the request is sent; sendMethodWithCheck calls the request
   * only through here.
   */
  protected HttpMethod doCall(String path, List<RequestParam> params) throws TransactionException
  {
    return getHttpMethod(path, params);
  }

  /**
   * Sends a request to device with data given in {@code byte[]} array and then verifies the response using
   * {@link HttpResultCheck}.
   * 
   * @param path
   *          path to send request to
   * @param fileName
   *          filename of file to send
   * @param params
   *          additional HTTP parameters
   * @param data
   *          data from file to send
   * @param resultChecker
   *          class to verify result from device
   * @param useExpectContinue
   *          enables using "Expect: 100-Continue" fields in header
   * @return {@link HttpMethod} from sent request
   * @throws DeviceManagementException
   */
  public HttpMethod sendFileWithCheck(String path, String fileName, List<RequestParam> params, byte[] data,
      HttpResultCheck resultChecker, boolean useExpectContinue) throws DeviceManagementException
  {
    if (data == null)
    {
      throw new IllegalArgumentException("data can not be null");
    }
    // The array length gives the exact content size, so the stream length is known before sending.
    return sendFileWithCheck(path, fileName, params, (long)data.length, new ByteArrayInputStream(data), resultChecker,
        useExpectContinue);
  }

  /**
   * Sends a request to device with data given in {@link InputStream} and then verifies the response using
   * {@link HttpResultCheck}.
   * 
   * @param path
   *          path to send request to
   * @param fileName
   *          filename of file to send
   * @param params
   *          additional HTTP parameters
   * @param resultChecker
   *          class to verify result from device
   * @param useExpectContinue
   *          enables using "Expect: 100-Continue" fields in header
   * @return {@link HttpMethod} from sent request
   * @throws DeviceManagementException
   */
  public HttpMethod sendFileWithCheck(String path, String fileName, List<RequestParam> params, Long size,
      InputStream is, HttpResultCheck resultChecker, boolean useExpectContinue) throws DeviceManagementException
  {
    try
    {
      SendResult sendResult = this.sendFileWithResult(path, fileName, is, size, params, useExpectContinue);
      doCheck(sendResult.getResponse(), resultChecker);
      return sendResult.getResponse();
    } catch (TransactionException e)
    {
      throw new DeviceManagementException(MESSAGE_CODES.get(ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
          ConnectionError, e);
    }
  }

  /**
   * Sends a request to device and then verifies the response using {@link HttpResultCheck}.
   * 
   * @param path
   *          path to send request to
   * @param params
   *          query parameters
   * @param resultChecker
   *          class to verify result from device
   * @return {@link HttpMethod} from sent request
   * @throws DeviceManagementException
   */
  public HttpMethod sendMethodWithCheck(String path, List<RequestParam> params, HttpResultCheck resultChecker)
      throws DeviceManagementException
  {
    try
    {
      HttpMethod httpMethod = doCall(path, params);
      return doCheck(httpMethod, resultChecker);
    } catch (TransactionException e)
    {
      throw new DeviceManagementException(MESSAGE_CODES.get(ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
          ConnectionError, e);
    }
  }

  /**
   * Perform custom verification of device's result.
   * 
   * @param httpMethod
   *          {@link HttpMethod} to verify
   * @param resultChecker
   *          class to verify result from device
   * @return HttpMethod "httpMethod"
   * @throws DeviceManagementException
   */
  protected HttpMethod doCheck(HttpMethod httpMethod, HttpResultCheck resultChecker) throws DeviceManagementException
  {
    // Only 200 counts as success, so other 2xx codes and redirects also fall into the default
    // branch. The checker runs only on 200, and a null checker accepts any 200 response.
    int statusCode = httpMethod.getStatusCode();
    logger.info("method uri " + getUri(httpMethod) + " returned " + httpMethod.getStatusCode() + " result code.");

    switch (statusCode)
    {
    case HttpStatus.SC_OK:
      if (resultChecker != null)
      {
        resultChecker.verify(httpMethod);
      }
      return httpMethod;
    // 401 and 403 both map to the authentication error; 404 and 501 both mean the device does not
    // offer the feature.
    case HttpStatus.SC_UNAUTHORIZED:
    case HttpStatus.SC_FORBIDDEN:
      throw new DeviceManagementException(MESSAGE_CODES.get(ERROR_CODE_CORE_AB_AUTH_ERROR), ConnectionError);
    case HttpStatus.SC_NOT_FOUND:
    case HttpStatus.SC_NOT_IMPLEMENTED:
      throw new DeviceManagementException(MESSAGE_CODES.get(ERROR_CODE_CORE_AB_NOT_SUPPORTED), ConnectionError);
    default:
      throw new DeviceManagementException(MESSAGE_CODES.get(ERROR_CODE_CORE_AB_INCORRECT_RESPONSE), Unknown);
    }
  }

  /**
   * Returns null when the URI cannot be read, so logging never fails the request; the log line
   * then shows "null".
   */
  private URI getUri(HttpMethod httpMethod)
  {
    URI uri;
    try
    {
      uri = httpMethod.getURI();
    } catch (URIException e)
    {
      uri = null;
      logger.warn("Cannot receive get method URI", e);
    }
    return uri;
  }
}
