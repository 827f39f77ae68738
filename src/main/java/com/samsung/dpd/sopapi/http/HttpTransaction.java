/*
 * Sends multipart file uploads and form or GET requests to one device host, choosing plain HTTP or
 * HTTPS from a TLS state fixed at construction. Each constructor builds two base URLs, may install
 * a per-client HTTPS protocol, and registers credentials for both ports. Senders prefix the
 * caller's relative address with the base URL for that state; when the state is neither enabled
 * nor disabled, they try HTTP first and retry over HTTPS on a 404. Headers added here go on every
 * later request. The latest method is kept in a field so cancel can abort it.
 */
package com.samsung.dpd.sopapi.http;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.Ews;
import com.samsung.dpd.sopapi.http.commonssslsocketfactory.EasySSLProtocolSocketFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.PartSource;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.log4j.Logger;

/**
 * Base class for HTTP transaction. Provide methods for file send.
 */
public class HttpTransaction {
	
	/**
	 * Immutable name and value pair, used as a form parameter for POST requests and as a multipart
	 * string part for uploads; either field may be null.
	 */
	public static class RequestParam {
		private final String name;
		private final String value;
		
		public RequestParam(String name, String value) {
			super();
			this.name = name;
			this.value = value;
		}
		public String getName() {
			return name;
		}
		public String getValue() {
			return value;
		}
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Null fields hash as 0, matching equals, which treats two null fields as equal.
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			result = prime * result + ((value == null) ? 0 : value.hashCode());
			return result;
		}
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			RequestParam other = (RequestParam) obj;
			if (name == null) {
				if (other.name != null)
					return false;
			} else if (!name.equals(other.name))
				return false;
			if (value == null) {
				if (other.value != null)
					return false;
			} else if (!value.equals(other.value))
				return false;
			return true;
		}
		
		@Override
		public String toString() {
			return "[name: " + name + " value: " + value + "]";
		}

	}
	
	/**
	 * Keeps the device's own https protocol, which accepts its self-signed certificate, for this client only: an
	 * absolute https URI or a redirect sets the host by scheme, which would otherwise take the process-wide protocol.
	 */
	private static final class TlsHostConfiguration extends HostConfiguration {
		/**
		 * Used whenever the scheme is "https", so every HTTPS connection of this client goes
		 * through the device's socket factory.
		 */
		private final Protocol tlsHttps;

		TlsHostConfiguration(HostConfiguration hostConfiguration, Protocol tlsHttps) {
			super(hostConfiguration);
			this.tlsHttps = tlsHttps;
		}

		@Override
		public synchronized void setHost(String host, int port, String protocol) {
			// Any other scheme falls back to the library's lookup by name.
			if (TLS_ENABLED_SCHEME.equals(protocol)) {
				setHost(host, port, tlsHttps);
			} else {
				super.setHost(host, port, protocol);
			}
		}
	}
	
	private final static Logger logger = Logger.getLogger(HttpTransaction.class.getName());
	
	/**
	 * One client per transaction: its host configuration, credentials and connection-manager
	 * timeouts are shared by every request sent through this object.
	 */
	final private HttpClient httpClient = new HttpClient();
	
	/**
	 * Milliseconds: 10 s to connect and 60 s per socket read, returned by the overridable getters
	 * below.
	 */
	final static int DEFAULT_CONNECTION_TIMEOUT = 10000;
	final static int DEFAULT_SOCKET_TIMEOUT = 60000;
	final static int DEFAULT_HTTP_PORT = 80;
	final static int DEFAULT_HTTPS_PORT = 443;
	
	final static String TLS_ENABLED_SCHEME = "https";

	/**
	 * Request header which should be sent with send request.
	 */
	private final Map<String, String> requestHeader = new HashMap<String, String>();

	/**
	 * Defaults for the file part of an upload, changeable through the setters before a send; the
	 * charset is also applied to each string part.
	 */
	private String partsContentCharset = "ISO-8859-1";
	private String partsContentTransferEncodingHeader = "binary";
	private String partsContentType = "application/octet-stream";

	/**
	 * ENABLE and DISABLE pick one base URL; any other value makes the senders try HTTP and then
	 * HTTPS on a 404.
	 */
	final private Enabled tlsEnabled;
	final private String tlsDisabledPath;
	final private String tlsEnabledPath;
	
	final private String hostName;

	public HttpTransaction(String host, Integer hostPort, Boolean isTlsEnabledBoolean, String ewsLogin, String ewsPassword) {
		int httpPort = (hostPort != null) ? hostPort : DEFAULT_HTTP_PORT;
		final int httpsPort = (hostPort != null) ? hostPort : DEFAULT_HTTPS_PORT;
		
		// IPv6 literals must be bracketed in URLs
		hostName = host.contains(":")? "[" + host + "]" : host;

		// Null means the device did not report its TLS setting, so the fallback path is used.
		if (isTlsEnabledBoolean == null) {
			tlsEnabled = Enabled.NOT_SUPPORTED;
			logger.info(hostName + " EnableSecureTls property is Unknown");
		} else {
			if (isTlsEnabledBoolean) {
				httpPort = (hostPort != null) ? hostPort : DEFAULT_HTTPS_PORT;
				final Protocol tlsHttps = new Protocol(TLS_ENABLED_SCHEME,
						new EasySSLProtocolSocketFactory(), httpPort);
				// The host is set on the client's own configuration first so that the wrapper,
				// built by copying it, keeps this host and protocol.
				httpClient.getHostConfiguration().setHost(hostName,
						httpPort, tlsHttps);
				httpClient.setHostConfiguration(new TlsHostConfiguration(httpClient.getHostConfiguration(), tlsHttps));
				logger.info(hostName + " EnableSecureTls property is Enabled");
				tlsEnabled = Enabled.ENABLE;
			}
			else {
				logger.info(hostName + " EnableSecureTls property is Disabled");
				tlsEnabled = Enabled.DISABLE;
			}
		}
		
		tlsDisabledPath = "http://" + hostName + ":" + httpPort + "/";
		tlsEnabledPath = "https://" + hostName + ":" + httpsPort + "/";
		if (logger.isTraceEnabled()) {
			logger.trace(hostName + " tlsDisabledPath=" + tlsDisabledPath);
			logger.trace(hostName + " tlsEnabledPath=" + tlsEnabledPath);
		}
		// Credentials are registered for both ports because a request may go to either base URL;
		// preemptive mode sends them with the first request instead of waiting for a 401. A null
		// login adds none.
		if (ewsLogin != null) {
			final Credentials creds = new UsernamePasswordCredentials(ewsLogin, ewsPassword);
			httpClient.getState().setCredentials(new AuthScope(hostName,
					httpPort), creds);
			httpClient.getState().setCredentials(new AuthScope(hostName,
					httpsPort), creds);
			httpClient.getParams().setAuthenticationPreemptive(true);
			if (logger.isTraceEnabled()) {
				logger.trace(hostName + " credentials set");
			}
		}
	}
	
	/**
	 * Ports are always 80 and 443 here; the TLS state comes from the device info, and a null info
	 * or a null property becomes NOT_SUPPORTED.
	 */
	public HttpTransaction(String host, Ews ewsInfo, String ewsLogin, String ewsPassword) {
		hostName = host.contains(":")? "[" + host + "]" : host;
					
		int httpPort = DEFAULT_HTTP_PORT;
		int httpsPort = DEFAULT_HTTPS_PORT;
		if (ewsInfo != null) {
			if (ewsInfo.getEnableSecureTls() != null) {
				if (logger.isTraceEnabled()) {
					logger.trace(hostName + " EnableSecureTls property is present on the device");
				}
				tlsEnabled = ewsInfo.getEnableSecureTls();
				switch (tlsEnabled) {
					case ENABLE:
						final Protocol tlsHttps = new Protocol(TLS_ENABLED_SCHEME,
								new EasySSLProtocolSocketFactory(), httpsPort);
						httpClient.getHostConfiguration().setHost(hostName,
								httpsPort, tlsHttps);
						httpClient.setHostConfiguration(new TlsHostConfiguration(httpClient.getHostConfiguration(), tlsHttps));
						logger.info(hostName + " EnableSecureTls froperty is Enabled");
						break;
					// Any value other than ENABLE is stored as is and installs no HTTPS protocol.
					default:
						break;
				}
			} else {
				tlsEnabled = Enabled.NOT_SUPPORTED;
				logger.info(hostName + " EnableSecureTls property is Not Supported");
			}
		} else {
			logger.info(hostName + " EnableSecureTls property is Disabled");
			tlsEnabled = Enabled.NOT_SUPPORTED;
		}
		
		tlsDisabledPath = "http://" + hostName + ":" + httpPort + "/";
		tlsEnabledPath = "https://" + hostName + ":" + httpsPort + "/";
		if (logger.isTraceEnabled()) {
			logger.trace(hostName + " tlsDisabledPath=" + tlsDisabledPath);
			logger.trace(hostName + " tlsEnabledPath=" + tlsEnabledPath);
		}
		if (ewsLogin != null) {
			final Credentials creds = new UsernamePasswordCredentials(ewsLogin, ewsPassword);
			httpClient.getState().setCredentials(new AuthScope(hostName,
							httpPort), creds);
			httpClient.getState().setCredentials(new AuthScope(hostName,
							httpsPort), creds);
			httpClient.getParams().setAuthenticationPreemptive(true);
			if (logger.isTraceEnabled()) {
				logger.trace(hostName + " credentials set");
			}
		}
	}
	
	/**
	 * Returns the response body on status 200 and sends no extra parameters.
	 */
	protected String sendFile(String address, final String fileName, final InputStream stream, final Long size) 
					throws TransactionException {
		return sendFile(address, fileName, stream, size, null);
	}

	/**
	 * Uses Expect: 100-continue by default.
	 */
	protected SendResult sendFileWithResult(String address, final String fileName, final InputStream stream, final Long size,
					List<RequestParam> requestParams)
					throws TransactionException {
		return sendFileWithResult(address, fileName, stream, size, requestParams, true);
	}
	
	/**
	 * The returned method still holds its connection; sendFile releases it in its finally block.
	 */
	protected SendResult sendFileWithResult(String address, final String fileName, final InputStream stream, final Long size,
					List<RequestParam> requestParams, boolean useExpectContinue) throws TransactionException {
		SendResult result = null;
		
		try {
			if (Enabled.ENABLE.equals(tlsEnabled)) {
				result = doSendFile(fileName, stream, size, tlsEnabledPath + address, requestParams, useExpectContinue);
			}
			else if (Enabled.DISABLE.equals(tlsEnabled)) {
				result = doSendFile(fileName, stream, size, tlsDisabledPath + address, requestParams, useExpectContinue);
			}
			else {
				// TLS support unknown: try plain HTTP first, fall back to HTTPS on 404
				final byte[] content = readAll(stream);
				// The stream is buffered first so that each attempt gets a fresh
				// ByteArrayInputStream over the same bytes; size is passed unchanged as the part
				// length.
				result = doSendFile(fileName, new ByteArrayInputStream(content), size, tlsDisabledPath + address, requestParams, useExpectContinue);
				if (result.getStatus()==HttpURLConnection.HTTP_NOT_FOUND) {
					result = doSendFile(fileName, new ByteArrayInputStream(content), size, tlsEnabledPath + address, requestParams, useExpectContinue);
				}
			}
		} catch (HttpException e) {
			// HttpException extends IOException in this library, so this catch must stay before
			// the IOException one.
			throw new TransactionException.HttpExceptionRecoverable(e);
		} catch (IOException e) {
			throw new TransactionException.HttpExceptionUnrecoverable(e);
		}
		
		return result;
	}	
	
	/**
	 * Reads to end of stream in 8 KB chunks and leaves the stream open.
	 */
	private static byte[] readAll(InputStream stream) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final byte[] buffer = new byte[8192];
		int n;
		while ((n = stream.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
	
	/**
	 * @return response body when the status is 200
	 */
	protected String sendFile(String address, final String fileName, final InputStream stream, final Long size, List<RequestParam> requestParams) 
					throws TransactionException {
		SendResult result = null;
		try {
			result = sendFileWithResult(address, fileName, stream,
					size, requestParams);
			// Any other status, including a 404 left after the fallback, becomes a
			// TransactionException carrying that status.
			if (result.getStatus() == HttpURLConnection.HTTP_OK) {
				return result.getResponse().getResponseBodyAsString();
			}
			throw new TransactionException.HttpException(result.getStatus());
		} catch (HttpException e) {
			throw new TransactionException.HttpExceptionRecoverable(e);
		} catch (IOException e) {
			throw new TransactionException.HttpExceptionUnrecoverable(e);
		} finally {
			// Runs for every outcome, after the body has been read on 200, so the connection goes
			// back to the client's manager.
			if (result != null && result.getResponse() != null) {
				result.getResponse().releaseConnection();
			}
		}
	}	
	
	/**
	 * Sends a POST and returns the body on 200; any other status becomes a TransactionException
	 * with that status.
	 */
	protected String sendRequest(String address, List<RequestParam> requestParams, IResultChecker resultChecker) 
					throws TransactionException {
		try {
			final HttpMethod method = sendRequestMethod(address, requestParams, resultChecker);
			final int status = method.getStatusCode();
			if (status == HttpURLConnection.HTTP_OK) {
				return method.getResponseBodyAsString();
			}
			throw new TransactionException.HttpException(status);
		} catch (HttpException e) {
			throw new TransactionException.HttpExceptionRecoverable(e);
		} catch (IOException e) {
			throw new TransactionException.HttpExceptionUnrecoverable(e);
		}
	}	

	protected HttpMethod sendRequestMethod(String address, List<RequestParam> requestParams,
					IResultChecker resultChecker) throws IOException, TransactionException {
		return sendRequestMethod(address, requestParams, resultChecker, false);
	}
	
	protected HttpMethod sendRequestGetMethod(String address, List<RequestParam> requestParams,
					IResultChecker resultChecker) throws IOException, TransactionException {
		return sendRequestMethod(address, requestParams, resultChecker, true);
	}	
	
	/**
	 * Chooses the base URL as the file upload does. No buffering is needed for the retry because
	 * the request is rebuilt from the parameters. The checker sees only the final method, after
	 * any retry, and can reject it by throwing.
	 */
	private HttpMethod sendRequestMethod(String address, List<RequestParam> requestParams,
					IResultChecker resultChecker, boolean isGetMethod) throws IOException, TransactionException {
		HttpMethod method = null;

		switch (tlsEnabled) {
			case ENABLE:
				method = doSendRequestMethod(tlsEnabledPath + address, requestParams, isGetMethod);
				break; 
			case DISABLE:
				method = doSendRequestMethod(tlsDisabledPath + address, requestParams, isGetMethod);
				break;
			default:
				method = doSendRequestMethod(tlsDisabledPath + address, requestParams, isGetMethod);
				if (method.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					method = doSendRequestMethod(tlsEnabledPath + address, requestParams, isGetMethod);
				}
				break;
		}
		if (resultChecker != null) {
			resultChecker.verify(method);
		}
		
	    return method;
	}	
	
	/**
	 * Latest method built by either send path, read by cancel; each attempt overwrites it, so
	 * during a 404 retry cancel aborts the retry.
	 */
	private HttpMethod sendMethod;
	
	/**
	 * Builds a GET or POST, adds the stored headers and executes it; the caller reads the status
	 * from the returned method, which is not released here.
	 */
	private HttpMethod doSendRequestMethod(String path, List<RequestParam> requestParams, boolean isGetMethod) throws IOException {
		if (logger.isTraceEnabled()) {
			logger.trace(hostName + " The request to " + path);
		}
		if (isGetMethod) {
			sendMethod = new GetMethod(path);
		} else {
			sendMethod = new PostMethod(path);
		}
			
		// Parameters are dropped for GET, because only a PostMethod takes form parameters.
		if (requestParams != null && sendMethod instanceof PostMethod) {
			final PostMethod postMethod = (PostMethod) sendMethod;
			for (final RequestParam p : requestParams) {
				postMethod.addParameter(p.getName(), p.getValue());
			}
		}
			
		if (!requestHeader.isEmpty()) {
			for (Map.Entry<String, String> h : requestHeader.entrySet()) {
				sendMethod.addRequestHeader(h.getKey(), h.getValue());
			}
		}

		getHttpClient().executeMethod(sendMethod);
		return sendMethod;
	}
			
	/**
	 * Pairs the status with the executed method so the caller can read the body and then release
	 * the connection.
	 */
	public static class SendResult {
		private int status;
		private HttpMethod response;
		
		public SendResult(int status, HttpMethod response) {
			super();
			this.status = status;
			this.response = response;
		}
		
		public int getStatus() {
			return status;
		}
		
		public void setStatus(int status) {
			this.status = status;
		}

		public HttpMethod getResponse() {
			return response;
		}

		public void setResponse(HttpMethod response) {
			this.response = response;
		}
	}
	
	/**
	 * Overridable hook for the multipart field name of the file; the default uses the file name
	 * itself.
	 */
	protected String getFilePartName(String fileName) {
		return fileName;
	}
	
	protected SendResult doSendFile(final String fileName, final InputStream stream, final Long size, String uriString, 
					List<RequestParam> requestParams) throws IOException {
		return doSendFile(fileName, stream, size, uriString, requestParams, true);
	}
	
	
	
	protected SendResult doSendFile(final String fileName, final InputStream stream, final Long size, String uriString, 
					List<RequestParam> requestParams, boolean useExpectContinue) throws IOException {
		logger.info(hostName + " send " + fileName + " to " + uriString);
	    sendMethod = new PostMethod(uriString);

	    if (useExpectContinue) {
	    	// With this set, the client sends the headers and waits for the server's reply before
	    	// the body, so a rejected request need not stream the whole file.
	    	sendMethod.getParams().setBooleanParameter(HttpMethodParams.USE_EXPECT_CONTINUE, true);
	    }
	    
	    sendMethod.setDoAuthentication(true);
	    
	    // Returns the caller's stream rather than a new one, so the body can be read only once.
	    // getLength unboxes size, so a null size throws NullPointerException when the entity
	    // length is taken.
	    final PartSource partSource =
			new PartSource() {
	    	@Override
				public InputStream createInputStream() throws IOException {
					return stream;
				}
				@Override
				public String getFileName() {
					return fileName;
				}
				@Override
				public long getLength() {
					return size;
				}
			};
			
		final FilePart file = new FilePart(getFilePartName(fileName), partSource);
		file.setCharSet(partsContentCharset);
		file.setTransferEncoding(partsContentTransferEncodingHeader);
		file.setContentType(partsContentType);
			
		// String parts go before the file part, in the order of requestParams.
		final List<Part> parts = new ArrayList<Part>();
		if (requestParams != null) {
			for (final RequestParam p : requestParams) {
				final StringPart part = new StringPart(p.getName(), p.getValue());
				part.setTransferEncoding(partsContentCharset);
				part.setCharSet(partsContentCharset);
				// With a null content type, the part is sent without a Content-Type header.
				part.setContentType(null);
				parts.add(part);
			}
		}
		parts.add(file);

		final Part[] partsArray = new Part[parts.size()];
		parts.toArray(partsArray);
	    ((PostMethod) sendMethod).setRequestEntity(
	            new MultipartRequestEntity(partsArray, sendMethod.getParams()));

		// The timeouts are set on the shared connection manager, so they also apply to later
		// requests from this client, including those from sendRequest.
		httpClient.getHttpConnectionManager().getParams().
								setConnectionTimeout(getConnectionTimeOut());
		httpClient.getHttpConnectionManager().getParams().
								setSoTimeout(getSocketTimeout());
			
		if (!requestHeader.isEmpty()) {
			for (Map.Entry<String, String> h : requestHeader.entrySet()) {
				sendMethod.addRequestHeader(h.getKey(), h.getValue());
			}
		}
			
		// executeMethod returns the status; the connection stays held until the caller releases
		// the returned method.
		int status = httpClient.executeMethod(sendMethod);
		return new SendResult(status, sendMethod);		
	}
		
	public HttpClient getHttpClient() {
		return httpClient;
	}
	
	/**
	 * A header name already present gets the new value; stored headers go on every later request
	 * from both send paths.
	 */
	public void addRequestHeader(final String header, final String value) {
		requestHeader.put(header, value);
	}
	
	public void addRequestHeaders(Map<String, String> headers) {
		requestHeader.putAll(headers);
	}
	
	public void removeRequestHeader(final String header) {
		requestHeader.remove(header);
	}
	
	public String getPartsContentCharset() {
		return partsContentCharset;
	}

	public void setPartsContentCharset(String partsContentCharset) {
		this.partsContentCharset = partsContentCharset;
	}

	public String getPartsContentTransferEncodingHeader() {
		return partsContentTransferEncodingHeader;
	}

	public void setPartsContentTransferEncodingHeader(
			String partsContentTransferEncodingHeader) {
		this.partsContentTransferEncodingHeader = partsContentTransferEncodingHeader;
	}

	public String getPartsContentType() {
		return partsContentType;
	}

	public void setPartsContentType(String partsContentType) {
		this.partsContentType = partsContentType;
	}

	public String getHostName() {
		return hostName;
	}
	
	/**
	 * Does nothing before the first request; otherwise it aborts the latest method, which may
	 * already have finished.
	 */
	public void cancel() {
		if (sendMethod != null)
			sendMethod.abort();
	}

	/**
	 * Subclasses override these to change the timeouts applied before each file upload.
	 */
	protected int getConnectionTimeOut() {
		return DEFAULT_CONNECTION_TIMEOUT;
	}
		
	protected int getSocketTimeout() {
		return DEFAULT_SOCKET_TIMEOUT;
	}
	
	/**
	 * Called with the executed method after any HTTPS retry; throwing rejects the response.
	 */
	public interface IResultChecker {
		void verify(HttpMethod method) throws TransactionException;
	}
	
}
