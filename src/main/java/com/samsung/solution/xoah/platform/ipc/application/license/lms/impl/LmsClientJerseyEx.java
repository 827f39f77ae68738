/*
 * Client for a license management server over HTTP. Each call builds a fresh Jersey client through
 * getWebResource, sends a GET to a fixed path under the given base URL, and turns the status into
 * a typed result or exception. Proxy settings are read from the injected proxy service on every
 * call, and the timeout stored by setConnectTimeout applies only to requests made after it is set.
 * Status 200 yields the parsed entity, status 555 is decoded by processError into a specific
 * LmsException, and other statuses become LmsUnsupportedResponse. Runtime failures raised while
 * sending or reading are rethrown wrapped in LmsConnectException.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.lms.impl;

import com.samsung.dpd.syncthru.eam.clientutils.LoggingFilter;
import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsActivationRequestHasWrongFormat;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsConnectException;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsDatabaseTransactionError;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsDemoLicenseExpired;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsInvalidActivationRequest;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsKeyDoesNotExist;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsKeyIsAlreadyReturned;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseAbandoned;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseNotFound;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsLicenseNumberExpired;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsNoMoreActivationKeys;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsTransactionTimeout;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsUncategorizedError;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsUnsupportedResponse;
import com.samsung.dpd.syncthru.eam.lms.jaxb.ActivateResponse;
import com.samsung.dpd.syncthru.eam.lms.jaxb.ErrorResponse;
import com.samsung.dpd.syncthru.eam.lms.jaxb.VersionResponse;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;
import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.client.apache.ApacheHttpClient;
import com.sun.jersey.client.apache.config.DefaultApacheHttpClientConfig;

import java.io.File;

import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LmsClientJerseyEx implements LmsClient {
  private static final Logger logger = LoggerFactory.getLogger(LmsClientJerseyEx.class);

  private static final int DEFAULT_PROXY_PORT = 8080;

  /**
   * Non-standard status the server uses for an error reply whose body is an ErrorResponse, while
   * 200 carries the normal entity.
   */
  private static final int ERROR_STATUS = 555;
  private static final int OK_STATUS = 200;

  private final IProxyServerSvc proxyServerSvc;
  /**
   * Connect timeout given to each new client, where null keeps the client default; it is not final
   * because setConnectTimeout may change it after construction.
   */
  private Integer timeout;

  public LmsClientJerseyEx(IProxyServerSvc proxyServerSvc) {
    this.proxyServerSvc = proxyServerSvc;
  }

  @Override
  public VersionResponse version(String url) throws LmsException {
    // Unlike the other calls, this one never reads an ErrorResponse: any status other than OK ends
    // in an exception without decoding the body.
    WebResource webResource = getWebResource(url).path("lms/version");
    logger.debug("Sending request: " + webResource);
    try {
      ClientResponse response = webResource.get(ClientResponse.class);
      switch (response.getClientResponseStatus()) {
        case OK:
          return response.getEntity(VersionResponse.class);
        default:
          throw new LmsUnsupportedResponse(response);
      }
    } catch (RuntimeException e) {
      // Jersey reports connection and read failures as runtime exceptions, and wrapping them keeps
      // callers to the declared LmsException type.
      throw new LmsConnectException(e);
    }
  }

  @Override
  public ActivateResponse activate(String url, String activationRequest, String transactionId) throws LmsException {
    // The request text and transaction id travel as query parameters of a GET, and Jersey encodes
    // them into the URL.
    WebResource webResource = getWebResource(url).path("lms/activate").queryParam("request", activationRequest)
        .queryParam("tid", transactionId);
    logger.debug("Sending request: " + webResource);
    try {
      ClientResponse response = webResource.get(ClientResponse.class);
      switch (response.getStatus()) {
        case OK_STATUS:
          return response.getEntity(ActivateResponse.class);
        case ERROR_STATUS:
          logger.debug("Server returns error");
          // processError throws in every branch, so the break after it is never followed by normal
          // flow.
          processError(response);
          break;
        default:
          throw new LmsUnsupportedResponse(response);
      }
    } catch (RuntimeException e) {
      throw new LmsConnectException(e);
    }
    // Reached only if processError returned normally, which none of its branches allow; Java still
    // requires the method to end in a return or throw.
    throw new LmsUnsupportedResponse(null);
  }

  /**
   * Reads the ErrorResponse body and throws the exception matching its code, for example E_302
   * becomes LmsNoMoreActivationKeys; a code with no case falls to the default and is reported as
   * LmsUnsupportedResponse carrying the response.
   */
  private void processError(ClientResponse response) throws LmsException {
    ErrorResponse errorResponse = response.getEntity(ErrorResponse.class);
    switch (errorResponse.getErrorcode()) {
      case E_100:
        throw new LmsTransactionTimeout();
      case E_101:
        throw new LmsActivationRequestHasWrongFormat();
      case E_102:
        throw new LmsDatabaseTransactionError();
      case E_200:
        throw new LmsInvalidActivationRequest();
      case E_201:
        throw new LmsKeyDoesNotExist();
      case E_301:
        throw new LmsLicenseNumberExpired();
      case E_302:
        throw new LmsNoMoreActivationKeys();
      case E_304:
        throw new LmsLicenseAbandoned();
      case E_305:
        throw new LmsLicenseNotFound();
      case E_306:
        throw new LmsKeyIsAlreadyReturned();
      case E_307:
        throw new LmsDemoLicenseExpired();
      case E_900:
        throw new LmsUncategorizedError();
      default:
        throw new LmsUnsupportedResponse(response);
    }
  }

  public void activate(String url, File activationRequest, String transactionId) {
  }

  @Override
  public String deactivate(String url, String deactivationRequest, String transactionId) throws LmsException {
    // Deactivation goes to the lms/return path, and on success the body is returned as raw text
    // without parsing.
    WebResource webResource = getWebResource(url).path("lms").path("return").queryParam("request", deactivationRequest)
        .queryParam("tid", transactionId);
    logger.debug("Sending request: " + webResource);
    try {
      ClientResponse response = webResource.get(ClientResponse.class);
      switch (response.getStatus()) {
        case OK_STATUS:
          return response.getEntity(String.class);
        case ERROR_STATUS:
          logger.debug("Server returns error");
          processError(response);
          break;
        default:
          throw new LmsUnsupportedResponse(response);
      }
    } catch (RuntimeException e) {
      throw new LmsConnectException(e);
    }
    throw new LmsUnsupportedResponse(null);
  }

  public void deactivate(String url, File deactivationRequest, String transactionId) {
  }

  @Override
  public void confirm(String url, boolean result, String transactionId) throws LmsException {
    // The boolean is sent as the word success or error, so confirm(url, false, tid) sends
    // result=error together with tid.
    WebResource webResource = getWebResource(url).path("lms").path("activate").path("confirm")
        .queryParam("result", result ? "success" : "error").queryParam("tid", transactionId);
    logger.debug("Sending request: " + webResource);
    try {
      ClientResponse response = webResource.get(ClientResponse.class);
      switch (response.getStatus()) {
        case OK_STATUS:
          // A 200 needs no body here, so the method just returns.
          return;
        case ERROR_STATUS:
          logger.debug("Server returns error");
          processError(response);
          break;
        default:
          throw new LmsUnsupportedResponse(response);
      }
    } catch (RuntimeException e) {
      throw new LmsConnectException(e);
    }
    throw new LmsUnsupportedResponse(null);
  }

  @Override
  public void setConnectTimeout(Integer interval) {
    // Only stored; it takes effect when getWebResource builds the next client.
    timeout = interval;
  }

  /**
   * Builds a new Apache-backed Jersey client per request, so proxy and timeout changes are picked
   * up on the next call.
   */
  private WebResource getWebResource(String url) {
    DefaultApacheHttpClientConfig clientConfig = new DefaultApacheHttpClientConfig();
    IProxyServerConfig proxyConfig = proxyServerSvc.getServerProperties();
    // A proxy is considered only when the config exists and either proxy use is on or the settings
    // are loaded from the system.
    if (proxyConfig != null && (proxyConfig.isProxyUsed() || proxyConfig.isLoadFromSystem())) {
      String proxyHost;
      int proxyPort;
      if (url.toUpperCase().startsWith("HTTPS") && StringUtils.isNotEmpty(proxyConfig.getHttpsProxyHost())) {
        proxyHost = proxyConfig.getHttpsProxyHost();
        proxyPort = proxyConfig.getHttpsProxyPort() > 0 ? proxyConfig.getHttpsProxyPort() : DEFAULT_PROXY_PORT;
      } else {
        proxyHost = proxyConfig.getHttpProxyHost();
        proxyPort = proxyConfig.getHttpProxyPort() > 0 ? proxyConfig.getHttpProxyPort() : DEFAULT_PROXY_PORT;
      }
      // With an empty host no proxy property is set and the request goes direct.
      if (StringUtils.isNotEmpty(proxyHost)) {
        // The proxy URI always uses the http scheme, even when the HTTPS proxy fields were chosen.
        String proxyServerUrl = "http://" + proxyHost + ":" + proxyPort;
        logger.debug("Using a proxy server <" + proxyServerUrl + "> for establishing a connection to LMS server.");
        clientConfig.getProperties().put("com.sun.jersey.impl.client.httpclient.proxyURI", proxyServerUrl);
        if (proxyConfig.isAuthenticate()) {
          logger.debug("Applying credentials for accessing the proxy server <" + proxyServerUrl + ">.");
          // Credentials are bound to this proxy host and port for any realm, so they are offered
          // only to that proxy.
          clientConfig.getState().setProxyCredentials(AuthScope.ANY_REALM, proxyHost, proxyPort,
              proxyConfig.getUserName(), proxyConfig.getPassword());
        }
      }
    }
    Client client = ApacheHttpClient.create(clientConfig);
    // Redirects are followed, and every request and response passes through LoggingFilter.
    client.setFollowRedirects(Boolean.TRUE);
    client.addFilter(new LoggingFilter());
    if (timeout != null) {
      client.setConnectTimeout(timeout);
    }
    return client.resource(url);
  }
}
