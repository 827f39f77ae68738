/*
 * Maps core error conditions to string keys, such as "filestoragemgt.io.exception.occurred", and
 * back again. Each constant stores its key when it is constructed. A static block then fills a
 * shared HashMap from key to constant, which get and isEnumData read. The JVM finishes that block
 * before any static method of the enum runs. Several constants share one key, so a key does not
 * always lead back to the constant that produced it.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.errorcodes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CoreErrorCode {
    ACTION_RECORD_MANAGER_EXCEPTION("2"),
    FS_INVALID_FILE("filestoragemgt.is.an.invalid.file"),
    FS_NOT_SUPPORT_KEY("filestoragemgt.is.a.not.supported.key"),
    FS_FILE_IS_NOT_EXIST("filestoragemgt.is.a.not.supported.key"),
    FS_DELETE_PERMANENT_FAIL("filestoragemgt.deleting.permanent.file.failed"),
    FS_HTTP_ERROR("filestoragemgt.http.error.occurred"),
    FS_IO_EXCEPTION("filestoragemgt.io.exception.occurred"),
    FS_NOT_SUPPORTED("filestoragemgt.file.storage.is.not.supported"),
    FS_DOWNLOAD_PERMANENT_FAIL("filestoragemgt.downloading.permanent.file.failed"),
    FS_NVALID_ZIP_FILE("filestoragemgt.is.an.invalid.zip.file"),
    FS_INVALID_FILES_IN_ZIP("filestoragemgt.is.an.invalid.zip.file"),
    FS_CANNOT_INSTALL_FILE("filestoragemgt.cannot.install.files"),
    FS_CANNOT_UNINSTALL_FILE("filestoragemgt.cannot.install.files"),
    FS_CANNOT_DOWNLOAD_FILE("filestoragemgt.cannot.download.files"),
    FS_UNKNOWNHOST("filestoragemgt.unkownhost"),

    SITE_MANAGER_CANNOT_DOWNLOAD_FILE("xoaeappmgt.site.repository.file.download.error"),
    FWU_SITE_MANAGER_CANNOT_DOWNLOAD_FILE("firmwaremgt.site.cannot.download.fw.file"),
    FWU_SITE_MANAGER_CANNOT_INSTALL_FW_FILE("firmwaremgt.site.cannot.install.fw.file"),
    FWU_SITE_MANAGER_CANNOT_AUTHENTICATE_DEVICE("firmwaremgt.site.cannot.authenticate.device"),
    FWU_SITE_MANAGER_CANNOT_CONNECT_DEVICE("firmwaremgt.site.cannot.connect.device"),
    FWU_SITE_MANAGER_CANNOT_TRANSACTION("firmwaremgt.site.cannot.transaction"),

    FWU_SITE_MANAGER_CANNOT_TRANSACTION_CANCELED_EXCEPTION(
            "firmwaremgt.site.cannot.transaction.canceledexception"),
    FWU_SITE_MANAGER_CANNOT_TRANSACTION_FILENOTFOUND_EXCEPTION(
            "firmwaremgt.site.cannot.transaction.filenotfoundexception"),
    FWU_SITE_MANAGER_CANNOT_TRANSACTION_HTTP_EXCEPTION(
            "firmwaremgt.site.cannot.transaction.httpexception"),
    FWU_SITE_MANAGER_CANNOT_TRANSACTION_PRINTER_OFF_EXCEPTION(
            "firmwaremgt.site.cannot.transaction.printerdoesntswitchedoffexception"),
    FWU_SITE_MANAGER_CANNOT_TRANSACTION_PRINTER_ON_EXCEPTION(
            "firmwaremgt.site.cannot.transaction.printerdoesntturnedonexception"),
    FWU_SITE_MANAGER_CANNOT_TRANSACTION_TRANSACTION_INTERRUPTED_EXCEPTION(
            "firmwaremgt.site.cannot.transaction.transactioninterruptedexception"),
    FWU_SITE_MANAGER_CANNOT_TRANSACTION_DEVICENOTFOUND_EXCEPTION(
            "firmwaremgt.site.cannot.transaction.devicenotfoundexception"),

    FWU_SITE_MANAGER_FWSTATE_NOTSUPPORTED("firmwaremgt.site.fwstate.notsupported"),
    FWU_SITE_MANAGER_FWSTATE_INVALID_FIRMWARE("firmwaremgt.site.fwstate.invalid.firmware"),
    FWU_SITE_MANAGER_FWSTATE_WRITE_ERROR("firmwaremgt.site.fwstate.write.error"),
    FWU_SITE_MANAGER_FWSTATE_HIBERNATION("firmwaremgt.site.fwstate.hibernation");

    /**
     * Reverse index from key to constant, written only by the static block below and read only by
     * get.
     */
    private static final Map<String, CoreErrorCode> lookup = new HashMap<String, CoreErrorCode>();

    static {
        // Iterates the constants in declaration order, and a later put replaces an earlier one
        // with the same key. For example, get("filestoragemgt.cannot.install.files") returns
        // FS_CANNOT_UNINSTALL_FILE, not FS_CANNOT_INSTALL_FILE.
        for (CoreErrorCode s : EnumSet.allOf(CoreErrorCode.class))
            lookup.put(s.code(), s);
    }

    private final String code;

    CoreErrorCode(String errorCode) {
        this.code = errorCode;
    }

    public String code() {
        return code;
    }

    /**
     * Exact, case-sensitive lookup of a key. It returns null for an unknown key or a null
     * argument, since no null key is ever stored.
     */
    public static CoreErrorCode get(String data) {
        return lookup.get(data);
    }

    /**
     * True exactly when get finds a constant for the key. For example, "filestoragemgt.unkownhost"
     * gives true and any unlisted string gives false.
     */
    public static boolean isEnumData(String data) {
        boolean result = false;
        if (null != get(data))
            result = true;
        return result;
    }
}
