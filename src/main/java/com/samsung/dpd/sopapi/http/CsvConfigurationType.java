/*
 * Lists the CSV data sets that CsvConfigurationTransaction can upload, download and clear. For
 * each it gives the upload path, download path, clear-all path, upload file name, clear-all
 * parameter name and value, and the set of expected column headers.
 */
package com.samsung.dpd.sopapi.http;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum CsvConfigurationType {

    /**
     * ADRESS_BOOK_1_1 shares every path and parameter with ADRESS_BOOK; only the header set
     * differs.
     */
    ADRESS_BOOK_1_1("FileDownload.cgi", "address.csv", "RemoveADB.cgi", "csv_download", "delAdbIndex", "DeleteAll",
            new HashSet<String>(Arrays.asList(new String[]{"SpeedDialNo", "UserName", "PhoneNumber", "E-MailAddress"}))),
    ADRESS_BOOK("FileDownload.cgi", "address.csv", "RemoveADB.cgi", "csv_download", "delAdbIndex", "DeleteAll",
            new HashSet<String>(Arrays.asList(new String[]{"User Name", "E-mail Address"}))),
    SCAN_TO_SMB_SERVERS("FileDownload.cgi", "smb_serverList.csv", "RemoveS2fileSmbServer.cgi", "smb_serverList_csv_download", "delAUIndex", "DeleteAll"
            , new HashSet<String>(Arrays.asList(new String[]{"Alias", "IPType", "ServerAddress", "PortNo", "ShareName", "LoginType", "UserName", "UserPassword", "UserDomain", "ScanFileFolder", "ScanFilename", "FilingMethod", "CreateFolder"}))),
    SCAN_TO_FTP_SERVERS("FileDownload.cgi", "ftp_serverList.csv", "RemoveS2fileFtpServer.cgi", "ftp_serverList_csv_download", "delAUIndex", "DeleteAll"
            , new HashSet<String>(Arrays.asList(new String[]{"Alias", "IPType", "ServerAddress", "PortNo", "LoginType", "LoginName", "LoginPassword", "ScanFileFolder", "ScanFilename", "FilingMethod", "CreateFolder"}))),
    /**
     * This is the only constant whose clear-all value is sDeleteAll rather than DeleteAll.
     */
    FAX_PHONE_BOOK("FileDownload.cgi", "phone_book.csv", "RemoveFaxPhoneBook.cgi", "pb_csv_download", "delPBIndex", "sDeleteAll"
            , new HashSet<String>(Arrays.asList(new String[]{"Index", "Name", "Tel Number/Group Number"}))),
    /**
     * This is the only clear-all path that includes directories. It is sent as given, since
     * leading-slash stripping applies only to redirect targets.
     */
    FAX_FORWARD_TO_SERVERS("FileDownload.cgi", "fax2svr_serverList.csv", "Settings/fax/RemoveFxFwdServer.cgi", "fax2svr_serverList_csv_download", "delIndex", "DeleteAll",
            new HashSet<String>(Arrays.asList(new String[]{"Alias", "Protocol", "IPType", "ServerAddress", "PortNo", "ShareName", "Anonymous", "LoginName", "LoginPassword", "UserDomain", "ScanFileFolder", "Activate"})));

    private final String uploadUrl;
    private final String downloadUrl;
    private final String fileName;
    private final String clearAllUrl;
    private final String clearAllParamName;
    private final String clearAllParamValue;
    /**
     * Headers are held in a HashSet, so column order is not kept and matching is by exact,
     * case-sensitive name.
     */
    private final Set<String> csvHeaders;

    /**
     * Arguments are positional: upload path, download path, clear-all path, then file name. For
     * ADRESS_BOOK, sendConfiguration uploads a file named csv_download to FileDownload.cgi, and
     * receiveConfiguration fetches address.csv.
     */
    private CsvConfigurationType(String uploadUrl, String downloadUrl, String clearAllUrl, String fileName, String clearAllParamName, String clearAllParamValue, Set<String> csvHeaders) {
        this.uploadUrl = uploadUrl;
        this.downloadUrl = downloadUrl;
        this.clearAllUrl = clearAllUrl;
        this.fileName = fileName;
        this.clearAllParamName = clearAllParamName;
        this.clearAllParamValue = clearAllParamValue;
        this.csvHeaders = csvHeaders;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getClearAllParamName() {
        return clearAllParamName;
    }

    public String getClearAllParamValue() {
        return clearAllParamValue;
    }

    public String getClearAllUrl() {
        return clearAllUrl;
    }

    public Set<String> getCsvHeaders() {
        return csvHeaders;
    }
}
