/*
 * Moves a device's address book as one raw file over HTTP in both directions, using an
 * HttpTransactionUtility built once per instance. A download fetches the export page and returns
 * the body bytes. Before that, checkResponse checks the status, sends any body containing "errno"
 * to JsonChecker, and turns a body that starts with "Permission Denied" into an authentication
 * error. An upload sets the part charset and content type on the shared utility, sends the data as
 * a file, and checks any reply through processResult. IOException and TransactionException are
 * rethrown as DeviceManagementException with the incorrect-response code.
 */
package com.samsung.solution.app.devicemgtext.site.business.cloning.transaction;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.ConnectionError;

import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IRawAddressBookDataTransaction;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.LocalAddressBookMessageCodes;

import java.io.IOException;
import java.util.Collections;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.BasicScheme;
import org.osgi.service.log.LogService;

@SuppressWarnings("PMD.ConstructorCallsOverridableMethod")
public class RawAddressBookTransaction implements IRawAddressBookDataTransaction {
	private static final String AUTH_ENCODING = "UTF-8";
	/**
	 * The port defaults apply only when ewsPort is null: httpsEnabled true with a null port gives
	 * 443, and false gives 80.
	 */
	private static final int DEF_HTTP_PORT = 80;
	private static final int DEF_HTTPS_PORT = 443;

	private static final String CONTENT_TYPE = "application/vnd.ms-excel";
	private static final String ADDRESS_BOOK_CHARSET = "UTF-16";
	private static final String ACCESS_DENIED = "Permission Denied";

	private static final String DOWNLOAD_URL = "sws/app/addressbook/ExportIndividualABook.jsp";
	private static final String UPLOAD_URL = "sws/app/addressbook/ImportIndividualABook.jsp";
	private static final String FILENAME = "address.csv";
	/**
	 * Passed only by the public constructor; a utility given to the package-private constructor
	 * keeps whatever timeout it was built with.
	 */
	private static final int AB_SOCKET_TIMEOUT = 110000;

	/**
	 * The charset, content type and cookie header set on this utility stay on it for every later
	 * call on this instance.
	 */
	private HttpTransactionUtility httpTransaction;
	private final String hostName;
	private final LogService logService;

	/**
	 *
	 * @param hostName             host name
	 * @param httpsEnabled         https enabled flag
	 * @param ewsPort              EWS port (as could be retrieved from the DB)
	 * @param ewsLogin             login
	 * @param unencryptedEwsPwd    unencrypted password
	 * @throws DeviceManagementException on error
	 */
	public RawAddressBookTransaction(String hostName, boolean httpsEnabled, Integer ewsPort, String ewsLogin,
												String unencryptedEwsPwd,  LogService logService) throws DeviceManagementException {
		// The host is checked before any field is set, so a null host never yields a half-built
		// transaction.
		if (hostName == null) {
			throw new DeviceManagementException(
					DeviceConnectionMessageCodes.HTTP_CONNECTION_SETTINGS_NOT_FOUND.getMessageCode(),
					ConnectionError,
					"Host name is null");
		}
		this.hostName = hostName;
		this.logService = logService;
		Integer port = ewsPort;
		if (port == null) {
			port = httpsEnabled ? DEF_HTTPS_PORT : DEF_HTTP_PORT;
		}

		httpTransaction = new HttpTransactionUtility(hostName, port, httpsEnabled, ewsLogin, unencryptedEwsPwd, AB_SOCKET_TIMEOUT);
		// The Authentication cookie is added only when both login and password are present;
		// otherwise the utility still gets whatever it was given.
		if (ewsLogin != null && unencryptedEwsPwd != null) {
			UsernamePasswordCredentials creds = new UsernamePasswordCredentials(ewsLogin, unencryptedEwsPwd);
			// BasicScheme.authenticate gives "Basic " followed by Base64 of "login:password" in
			// UTF-8, so the header reads "Cookie: Authentication=Basic ...".
			String authString = BasicScheme.authenticate(creds, AUTH_ENCODING);
			httpTransaction.addRequestHeader("Cookie", "Authentication=" + authString);
		}
	}

	/**
	 *
	 * @param hostName             host to connect to
	 * @param httpTransaction      our http transaction
	 */
	RawAddressBookTransaction(String hostName, HttpTransactionUtility httpTransaction, LogService logService) {
		// Uses the given utility as it is, with no null-host check and no port default or cookie
		// setup.
		this.hostName = hostName;
		this.httpTransaction = httpTransaction;
		this.logService = logService;
	}

	@Override
	public byte[] downloadAddressBookData() throws DeviceManagementException {
		try {
			logService.log(LogService.LOG_DEBUG, String.format("RawAddressBookTransaction: RAW AddressBookData download started for device %s",
					hostName));

			// The export page takes no request parameters.
			HttpMethod httpMethod = httpTransaction.getHttpMethod(getDownloadUrl(), Collections.<HttpTransaction.RequestParam>emptyList());

			logService.log(LogService.LOG_DEBUG, String.format(
					"RawAddressBookTransaction: Address book downloading operation received %d status code from the %s",
					httpMethod.getStatusCode(),
					hostName));

			// The status is not checked here; checkResponse checks it before reading the body.
			return checkResponse(httpMethod);

		} catch (IOException e) {
			throw new DeviceManagementException(
					LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
					ConnectionError,
					e);
		} catch (TransactionException e) {
			throw new DeviceManagementException(
					LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
					ConnectionError,
					e);
		}
	}

	/**
	 * Probe http answer and extract target file.
	 * In case of success whole response body is returned.
	 * In case of a JSON answer it is verified.
	 * In case of permission denied error we'll throw DM exception.
	 *
	 * @param method http method
	 * @return byte array on success
	 * @throws DeviceManagementException on error
	 * @throws IOException on problem reaching printer
	 */
	private byte[] checkResponse(HttpMethod method) throws DeviceManagementException, IOException {
		// The status is checked first, so an error status fails before the body is read.
		HttpTransactionUtility.verifyHttpStatusCode(method.getStatusCode());
		String responseBodyString = method.getResponseBodyAsString();
		// The JSON test comes before the denied test, so a body with "errno" never reaches the
		// "Permission Denied" check; if JsonChecker accepts it, its bytes are returned as the
		// file.
		if (responseBodyString.contains("\"errno\"")) { // this seems to be a JSON answer, verify
			processResult(responseBodyString);
		} else if (responseBodyString.startsWith(ACCESS_DENIED)) {
			throw new DeviceManagementException(
					LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR),
					ConnectionError);
		}
		// Returns the raw response bytes, whatever text check they passed.
		return method.getResponseBody();
	}

	/**
	 * Verify JSON answer
	 *
	 * @param answer JSON answer string
	 *
	 * @throws DeviceManagementException on an error status
	 */
	@SuppressWarnings("PMD.UseVarargs")
	protected void processResult(String answer) throws DeviceManagementException {
		// Protected, so a subclass can replace how a device reply is judged for both download and
		// upload.
		JsonChecker.verify(answer);
	}

	@Override
	public void uploadAddressBookData(byte[] compressedData) throws DeviceManagementException {
		try {
			logService.log(LogService.LOG_DEBUG, String.format("RawAddressBookTransaction: RAW AddressBookData upload started for device %s",
					hostName));
			// UTF-16 and the spreadsheet content type describe the file part that sendFile builds
			// next.
			httpTransaction.setPartsContentCharset(ADDRESS_BOOK_CHARSET);
			httpTransaction.setPartsContentType(CONTENT_TYPE);
			String sendResult = httpTransaction.sendFile(getUploadUrl(), FILENAME, compressedData);
			// A null send result is only logged, and the method returns normally without throwing.
			if (sendResult != null) {
				processResult(sendResult);
				logService.log(LogService.LOG_DEBUG, String.format(
						"RawAddressBookTransaction: RAW AddressBookData upload succeed for %s, uploaded %d bytes",
						hostName, compressedData.length));
			} else {
				logService.log(LogService.LOG_DEBUG, String.format(
						"RawAddressBookTransaction: RAW AddressBookData upload file delivery failed for %s, uploaded %d bytes",
						hostName, compressedData.length));
			}
		} catch (TransactionException e) {
			throw new DeviceManagementException(
					LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
					ConnectionError,
					e);
		}
	}

	/**
	 * Paths are relative to the host and port given to the utility; a subclass can override them
	 * to target other pages.
	 */
	@SuppressWarnings("WeakerAccess")
	protected String getUploadUrl() {
		return UPLOAD_URL;
	}

	@SuppressWarnings("WeakerAccess")
	protected String getDownloadUrl() {
		return DOWNLOAD_URL;
	}
}
