/*
 * Downloads a device's address book as text and uploads a replacement as a file part, then checks
 * the device's JSON reply. Both upload methods first download the current book to learn the model
 * name, which is the text before the first delimiter. The AddressBook variant also learns which
 * attributes the model supports, then writes the book with that name. processResult turns any
 * failure or partial import in the reply into an AddressBookTransactionException. Subclasses
 * change the delimiter, version string, URLs and request parameters through protected hooks.
 * prepareHeaders adjusts part headers on the transaction before each upload.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.samsung.dpd.sopapi.http.HttpTransaction;
import com.samsung.dpd.sopapi.http.TransactionException;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv.AddressBookCsvReader;
import com.samsung.solution.app.core.common.sopapi.adapters.http.types.addressbook20.csv.AddressBookCsvWriter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.List;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.BasicScheme;
import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class AddressBookTransaction extends HttpTransaction {

    /**
     * Used only by the AddressBook upload; the String upload encodes with the caller's
     * fileEncoding instead.
     */
    private static final String ADDRESS_BOOK_CHARSET = "UTF-8";

    private static final String DOWNLOAD_URL = "sws/app/addressbook/ExportIndividualABook.jsp";
    private static final String UPLOAD_URL = "sws/app/addressbook/ImportIndividualABook.jsp";
    private static final String FILENAME = "address.csv";
    /**
     * A download body starting with this text is turned into an authentication error by the result
     * checker.
     */
    private static final String ACCESS_DENIED = "Permission Denied";
    private static final String AUTH_ENCODING = "UTF-8";
    /**
     * The same message is used for every AddressBookTransactionException thrown here; only the
     * error code tells the failures apart.
     */
    private static final String MSG = "Adddress book 2.0 configuration error";

    private static final Logger logger = Logger
            .getLogger(AddressBookTransaction.class.getName());

    /**
     * Parsed form of the upload reply. When success is true, errno stays 0; when it is false, the
     * counts stay 0.
     */
    static class JsonResponse {
        boolean success;
        int totalCount;
        int importedCount;
        int errno;

        private static final String SUCCESS = "success";
        private static final String TOTAL_COUNT = "TotalCount";
        private static final String IMPORTED_COUNT = "ImportedCount";
        private static final String ERRNO = "errno";

        /**
         * A malformed body or a missing required key raises JSONException, which becomes
         * INCORRECT_RESPONSE. For example, {"success":true,"TotalCount":5,"ImportedCount":5}
         * parses to success with matching counts.
         */
        JsonResponse(String json) throws AddressBookTransactionException {
            try {
                JSONObject resp = new JSONObject(json);
                success = resp.getBoolean(SUCCESS);
                if (success) {
                    totalCount = resp.getInt(TOTAL_COUNT);
                    importedCount = resp.getInt(IMPORTED_COUNT);
                } else {
                    errno = resp.getInt(ERRNO);
                }

            } catch (JSONException e) {
                throw new AddressBookTransactionException(ErrorCodes.ERROR_CODE_CORE_AB_INCORRECT_RESPONSE, MSG);
            }
        }
    }

    /**
     * Creates tranasaction.
     * 
     * @param hostName
     *            host name
     * @param port
     *            port number
     * @param isTlsEnabledBoolean
     *            is Tls enabled
     * @param login
     *            device login
     * @param password
     *            device password
     * @param useStandardAuth
     *            use stadard authorization or not
     */
    public AddressBookTransaction(String hostName, Integer port,
            Boolean isTlsEnabledBoolean, String login, String password,
            boolean useStandardAuth) {
        // With standard auth, the credentials go to the superclass. Otherwise the superclass gets
        // null for both, and the credentials travel in a cookie instead.
        super(hostName, port, isTlsEnabledBoolean, useStandardAuth ? login
                : null, useStandardAuth ? password : null);
        // The cookie is added only when both values are non-null; with either one missing, no
        // credentials are sent at all.
        if (!useStandardAuth && login != null && password != null) {
            // Produces "Basic " followed by the base64 of login:password encoded in UTF-8, so the
            // cookie reads Authentication=Basic ....
            String auth = BasicScheme.authenticate(
                    new UsernamePasswordCredentials(login, password),
                    AUTH_ENCODING);
            addRequestHeader("Cookie", "Authentication=" + auth);
        }
    }

    /**
     * Hook so subclasses can point downloads at a different page.
     */
    protected String getDownloadUrl() {
        return DOWNLOAD_URL;
    }

    protected String getUploadUrl() {
        return UPLOAD_URL;
    }

    /**
     * Download address book from device.
     * 
     * @param requestParams
     *            parameters
     * 
     * @throws TransactionException
     *             fails to download from device
     * 
     * @return the response as string
     */
    public String downloadAddressBook(List<RequestParam> requestParams)
            throws TransactionException {
        // The checker only rejects a body starting with ACCESS_DENIED. An IOException while
        // reading the body is logged and ignored, so the response from sendRequest is still used.
        String response = sendRequest(getDownloadUrl(), requestParams,
                new IResultChecker() {
                    public void verify(HttpMethod method)
                            throws TransactionException {
                        try {
                            String response = method.getResponseBodyAsString();
                            if (response != null
                                    && response.startsWith(ACCESS_DENIED)) {
                                throw new AddressBookTransactionException(
                                        ErrorCodes.ERROR_CODE_CORE_AB_AUTH_ERROR,
                                        "Authentication error");
                            }
                        } catch (IOException e) {
                            logger.error("Couldn't download addressbook", e);
                        }
                    }
                });
        // A null response is turned into an explicit failure, so callers always get a non-null
        // string.
        if (response == null) {
            throw new TransactionException(
                    "The address book response is null.");
        } else {
            return response;
        }
    }

    /**
     * Performs a full extra download just to read the first field.
     */
    private String getModelName() throws TransactionException {
        String existingBookStr = downloadAddressBook(getDownloadParams());
        return AddressBookUtils.getModelName(existingBookStr);
    }

    /**
     * Sets the part content type and clears the part charset and transfer-encoding header. The
     * AddressBook upload later sets the charset again; the String upload leaves it cleared.
     */
    private void prepareHeaders() {
        setPartsContentType("application/vnd.ms-excel");
        setPartsContentCharset(null);
        setPartsContentTransferEncodingHeader(null);
    }

    /**
     * Returns normally only when success is true and every entry was imported. For example,
     * TotalCount 10 with ImportedCount 8 gives NOT_ALL_UPLOADED.
     */
    protected void processResult(String responseStr)
            throws AddressBookTransactionException {
        JsonResponse response = new JsonResponse(responseStr);

        if (!response.success) {
            // An errno not listed below, such as 8, keeps this NO_ERROR code, but the exception is
            // still thrown.
            int code = ErrorCodes.ERROR_CODE_CORE_AB_NO_ERROR;
            switch (response.errno) {
            case 1:
                code = ErrorCodes.ERROR_CODE_CORE_AB_INSUFFICIENT_MEMORY;
                break;
            case 2:
                code = ErrorCodes.ERROR_CODE_CORE_AB_BAD_VALUE;
                break;
            case 3:
                code = ErrorCodes.ERROR_CODE_CORE_AB_UNKNOWN;
                break;
            case 4:
                code = ErrorCodes.ERROR_CODE_CORE_AB_OPERATION_FAIL;
                break;
            case 5:
                code = ErrorCodes.ERROR_CODE_CORE_AB_RCV_FAIL;
                break;
            case 6:
                code = ErrorCodes.ERROR_CODE_CORE_AB_DEVICE_BUSY;
                break;
            case 7:
                code = ErrorCodes.ERROR_CODE_CORE_AB_JOB_NOT_EXIST;
                break;
            case 9:
                code = ErrorCodes.ERROR_CODE_CORE_AB_RCV_ERROR;
                break;
            case 101:
                code = ErrorCodes.ERROR_CODE_CORE_AB_ABOOK_LINKED_INDI_DEL;
                break;
            case 102:
                code = ErrorCodes.ERROR_CODE_CORE_AB_ABOOK_NOT_FOUND;
                break;
            case 103:
                code = ErrorCodes.ERROR_CODE_CORE_AB_ABOOK_NOT_LINKED;
                break;
            case 104:
                code = ErrorCodes.ERROR_CODE_CORE_AB_ABOOK_TOO_BIG_FILE;
                break;
            case 105:
                code = ErrorCodes.ERROR_CODE_CORE_AB_ABOOK_INVALID_FILE;
                break;
            case 106:
                code = ErrorCodes.ERROR_CODE_CORE_AB_ABOOK_FAX_BUSY;
                break;
            case 202:
                code = ErrorCodes.ERROR_CODE_CORE_AB_USERPROFILE_EXIST;
                break;
            case 203:
                code = ErrorCodes.ERROR_CODE_CORE_AB_USERPROFILE_NO_EXIST;
                break;
            case 204:
                code = ErrorCodes.ERROR_CODE_CORE_AB_USERPROFILE_COUNT_FULL;
                break;
            case 900:
                code = ErrorCodes.ERROR_CODE_CORE_AB_AUTH_REQUIRED;
                break;
            default:
                break;
            }
            throw new AddressBookTransactionException(code, MSG);
        } else if (response.importedCount != response.totalCount) {
            throw new AddressBookTransactionException(ErrorCodes.ERROR_CODE_CORE_AB_NOT_ALL_UPLOADED, MSG);
        }
    }

    /**
     * Hook for the upload encoding. It is also set as the part charset, so both must agree.
     */
    protected String getFileContentCharset() {
        return ADDRESS_BOOK_CHARSET;
    }

    /**
     * Upload addressbook to device.
     * 
     * @param book
     *            addressbook to upload
     * 
     * @throws TransactionException
     *             fails to upload to device
     */
    public void uploadAddressBook(AddressBook book) throws TransactionException {
        // Header setup comes first; the download below goes through sendRequest, not through file
        // parts.
        prepareHeaders();

        InputStream inputStream = null;
        Writer stringWriter = new StringWriter();
        AddressBookWriter writer = null;
        try {
            // Downloading the current book supplies both the model name and the supported
            // attributes. If it fails, the TransactionException escapes before anything is
            // written.
            final String addressBookString = downloadAddressBook(getDownloadParams());
            ModelSupportedAttributes modelSupportedAttributes = getAttributesFromAddressBook(addressBookString);
            // The delimiter and version string come from the overridable hooks, so a subclass's
            // writer matches its format.
            writer = new AddressBookCsvWriter(stringWriter,
                    modelSupportedAttributes, getFieldDelimiter(),getVersionString());
            String modelName = AddressBookUtils.getModelName(addressBookString);
            // Overwrites any model name already on the caller's book object.
            book.setModelName(modelName);
            writer.write(book);

            String bookCsv = stringWriter.toString();
            byte[] bytes = bookCsv.getBytes(getFileContentCharset());
            inputStream = new ByteArrayInputStream(bytes);
            // Restores the charset that prepareHeaders cleared, so the part declares the same
            // encoding used for the bytes.
            setPartsContentCharset(getFileContentCharset());
            String responseStr = super.sendFile(getUploadUrl(), FILENAME,
                    inputStream, Long.valueOf(bytes.length), null);
            processResult(responseStr);
        } catch (AddressBookException e) {
            // Any writer failure is reported as a wrong-format error.
            throw new AddressBookTransactionException(ErrorCodes.ERROR_CODE_CORE_AB_WRONG_FORMAT, MSG);

        } catch (UnsupportedEncodingException e) {
            // Logged and not rethrown, so the method returns without uploading. With UTF-8 this
            // occurs only if getFileContentCharset is overridden, since every Java platform
            // supports UTF-8.
            logger.error(e.getMessage(), e);
        } finally {
            // The writer may be null if an exception happened before it was created. closeQuietly
            // tolerates a null stream.
            if (writer != null) {
                writer.close();
            }
            IOUtils.closeQuietly(inputStream);
        }
    }
    
    protected String getVersionString() {
        return null;
    }

    protected List<RequestParam> getUploadParams() {
        return null;
    }

    /**
     * The null default is passed as-is to sendRequest by both upload paths.
     */
    protected List<RequestParam> getDownloadParams() {
        return null;
    }
    
    /**
     * Falls back to ADDRESS_BOOK_20_MODEL when the existing book cannot be parsed. The reader is
     * closed on both paths.
     */
    private ModelSupportedAttributes getAttributesFromAddressBook(
            final String addressBookString) {
        AddressBookReader abr = new AddressBookCsvReader(addressBookString, getFieldDelimiter());
        try {
            abr.read();
            // The cast holds because abr is always constructed as an AddressBookCsvReader just
            // above.
            return ((AddressBookCsvReader)abr).getSupportedAttributes();
        } catch (AddressBookException e) {
            logger.error("Can't parse address book", e);
            return ModelSupportedAttributes.ADDRESS_BOOK_20_MODEL;
        } finally {
            abr.close();
        }
    }
    
    /**
     * Comma by default; AddressBookTransaction30 overrides it with a tab.
     */
    protected char getFieldDelimiter() {
        return ',';
    }

    /**
     * Upload addressbook to device.
     * 
     * @param addressBookString
     *            addressbook to upload
     * @param fileEncoding
     *            encoding for file
     * 
     * @throws TransactionException
     *             fails to upload to device
     */
    public void uploadAddressBook(String addressBookString, String fileEncoding)
            throws TransactionException {
        // Like the other upload, this sends to getUploadUrl so subclass overrides apply.
        prepareHeaders();

        try {
            final String modelName = getModelName();
            // Replaces everything before the first delimiter with the device's model name. For
            // example, "OLD,a,b" with model "M1" becomes "M1,a,b". A string containing no
            // delimiter becomes just the model name.
            final String addressBookWithInjectedModelName = AddressBookUtils
                    .injectModelName(addressBookString, modelName);

            // An unknown encoding name is reported as WRONG_FORMAT. The part charset stays cleared
            // from prepareHeaders.
            byte[] bytes = addressBookWithInjectedModelName.getBytes(fileEncoding);
            InputStream inputStream = new ByteArrayInputStream(bytes);

            // Uses the four-argument sendFile overload, unlike the AddressBook upload.
            String responseStr = super.sendFile(getUploadUrl(), FILENAME,
                    inputStream, Long.valueOf(bytes.length));
            processResult(responseStr);
        } catch (UnsupportedEncodingException e) {
            throw new AddressBookTransactionException(ErrorCodes.ERROR_CODE_CORE_AB_WRONG_FORMAT, MSG);
        }
    }
}
