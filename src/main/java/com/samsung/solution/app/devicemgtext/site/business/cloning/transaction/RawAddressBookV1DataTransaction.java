package com.samsung.solution.app.devicemgtext.site.business.cloning.transaction;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.ConnectionError;

import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.IRawAddressBookDataTransaction;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.LocalAddressBookMessageCodes;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.apache.commons.httpclient.HttpMethod;
import org.osgi.service.log.LogService;

@SuppressWarnings("PMD.ConstructorCallsOverridableMethod")
public class RawAddressBookV1DataTransaction implements IRawAddressBookDataTransaction {
	private static final int DEF_HTTP_PORT = 80;
	private static final int DEF_HTTPS_PORT = 443;

	private static final String CONTENT_TYPE = "application/vnd.ms-excel";
	private static final String ACCESS_DENIED = "Permission Denied";

	private static final String UPLOAD_URL = "FileDownload.cgi";
	private static final String DOWNLOAD_URL = "address.csv";
	private static final String CLEAR_ALL_URL = "RemoveADB.cgi";
	private static final String DEL_INDEX_PARAM = "delAdbIndex";
	private static final String DEL_INDEX_PARAM_VALUE_ALL = "DeleteAll";


	private static final String FILENAME = "csv_download";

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
	public RawAddressBookV1DataTransaction(String hostName, boolean httpsEnabled, Integer ewsPort, String ewsLogin,
											 String unencryptedEwsPwd, LogService logService) throws DeviceManagementException {
		this.logService = logService;
		Integer port = ewsPort;
		// The port default is resolved before the host check; a null host still throws before any
		// transaction is built.
		if (port == null) {
			port = httpsEnabled ? DEF_HTTPS_PORT : DEF_HTTP_PORT;
		}
		if (hostName == null) {
			throw new DeviceManagementException(
					DeviceConnectionMessageCodes.HTTP_CONNECTION_SETTINGS_NOT_FOUND.getMessageCode(),
					ConnectionError,
					"Host name is null");
		}
		this.hostName = hostName;
		// Unlike the other transaction, no auth cookie is added and no socket timeout is given, so
		// the utility's own defaults apply.
		httpTransaction = new HttpTransactionUtility(hostName, port, httpsEnabled, ewsLogin, unencryptedEwsPwd);
	}

	/**
	 *
	 * @param hostName             host to connect to
	 * @param httpTransaction      our http transaction
	 */
	RawAddressBookV1DataTransaction(String hostName,
											 HttpTransactionUtility httpTransaction, LogService logService) {
		this.hostName = hostName;
		this.httpTransaction = httpTransaction;
		this.logService = logService;
	}

	@Override
	public byte[] downloadAddressBookData() throws DeviceManagementException {
		try {
			HttpMethod httpMethod = httpTransaction.getHttpMethod(DOWNLOAD_URL, Collections.<HttpTransaction.RequestParam>emptyList());
			logService.log(LogService.LOG_DEBUG, String.format(
					"RawAddressBookV1DataTransaction: Address book downloading operation received %d status code from %s",
					httpMethod.getStatusCode(),
					hostName));
			// The status is checked here because checkResponse in this class does not verify it.
			HttpTransactionUtility.verifyHttpStatusCode(httpMethod.getStatusCode());
			return checkResponse(httpMethod);

		} catch (IOException e) {
			throw new DeviceManagementException(
					LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
					ConnectionError, e);
		} catch (TransactionException e) {
			throw new DeviceManagementException(
					LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
					ConnectionError, e);
		}
	}

	/**
	 * Probe http answer and extract target file.
	 * In case of success whole response body is returned.
	 * In case of permission denied error we'll throw DM exception.
	 *
	 * @param method http method
	 * @return byte array on success
	 * @throws DeviceManagementException on error
	 * @throws java.io.IOException on problem reaching printer
	 */
	private byte[] checkResponse(HttpMethod method) throws DeviceManagementException, IOException {
		final String responseBodyString = method.getResponseBodyAsString();
		// Only a "Permission Denied" prefix is rejected; a JSON error body is returned as data.
		if (responseBodyString.startsWith(ACCESS_DENIED)) {
			throw new DeviceManagementException(
					LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_AUTH_ERROR),
					ConnectionError);
		}
		return method.getResponseBody();
	}

	@Override
	public void uploadAddressBookData(byte[] compressedData) throws DeviceManagementException {
		try {
			// Every upload first clears the whole address book, so if the upload then fails, the
			// device is left with no entries.
			clearAll();
			logService.log(LogService.LOG_DEBUG, String.format(
					"RawAddressBookV1DataTransaction: RAW AddressBookData upload started for %s trying to upload %d bytes",
					hostName, compressedData.length));
			httpTransaction.setPartsContentType(CONTENT_TYPE);
			final String sendResult = httpTransaction.sendFile(UPLOAD_URL, FILENAME, compressedData);
			// A null send result means the delivery after the clear failed; it is reported to
			// the caller.
			if (sendResult != null) {
				processResult(sendResult);
				logService.log(LogService.LOG_DEBUG, String.format("RawAddressBookV1DataTransaction: RAW AddressBookData upload succeed for %s, uploaded %d bytes",
						hostName, compressedData.length));
			} else {
				logService.log(LogService.LOG_DEBUG, String.format(
						"RawAddressBookV1DataTransaction: RAW AddressBookData upload file delivery failed for %s, uploaded %d bytes",
						hostName, compressedData.length));
				throw new DeviceManagementException(
						LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
						ConnectionError);
			}
		} catch (TransactionException e) {
			throw new DeviceManagementException(
					LocalAddressBookMessageCodes.MESSAGE_CODES.get(LocalAddressBookMessageCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE),
					ConnectionError,
					e);
		}
	}

	/**
	 * Verify JSON answer
	 *
	 * @param answer JSON answer string
	 * @throws DeviceManagementException on an error status
	 */
	@SuppressWarnings("PMD.UseVarargs")
	private void processResult(String answer) throws DeviceManagementException {
		JsonChecker.verify(answer);
	}

	/**
	 * Clear all address data
	 * @throws TransactionException on request failure
	 */
	private void clearAll() throws TransactionException {
		// ignore answer, send request
		httpTransaction.getHttpMethod(CLEAR_ALL_URL, Arrays.asList(new HttpTransaction.RequestParam(DEL_INDEX_PARAM, DEL_INDEX_PARAM_VALUE_ALL)));
	}
}
