/*
 * Carries enable values and default-entry indexes for scan to FTP, SMB and a server, alongside
 * nested enums that name choices for resolution, original type, file format, colour mode, fax
 * forwarding, docbox clearing and job-accounting login. Only the six scan fields hold state; the
 * enums are plain types with no members beyond their constants. equals, hashCode and toString each
 * walk the same six fields in the same order, so any field added or removed must be reflected in
 * all three.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Default settings of the device's scan and fax services.
 */
public class Service {

    public enum ClearDocbox {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        CLEAR_ALL,
        CLEAR_DOCBOX,
        CLEAR_GENERAL
    }

    /**
     * Constants run from the lowest to the highest resolution, so ordinal-based comparison orders
     * them by dots per inch; reordering them would change that.
     */
    public enum Resolution {
        ONE_HUNDRED_DPI,
        TWO_HUNDREDS_DPI,
        THREE_HUNDRED_DPI,
        FOUR_HUNDRED_DPI,
        SIX_HUNDRED_DPI,
        TWELVE_HUNDRED_DPI
    }

    public enum OriginalType {
        TEXT,
        TEXT_AND_PHOTO,
        PHOTO,
        LINE_ART,
        COLOR,
        GRAY
    }

    public enum FileFormat {
        PDF,
        SINGLE_PAGE_TIFF,
        MULTI_PAGE_TIFF,
        JPEG
    }

    public enum EnableForwarding {
        DISABLE,
        ENABLE,
        SENT_FAXES_ONLY,
        RECEIVED_FAXES_ONLY,
        NOT_SUPPORTED
    }

    public enum ColorMode {
        COLOR,
        MONO,
        GRAY
    }

    public enum JobAccountingReportLoginType {
        NONE,
        CONSOLE,
        CARD_READER
    }

    /**
     * Index fields are nullable Integer, so an absent value stays null rather than reading as 0,
     * which would look like a real index 0.
     */
    private Integer scanToFtpScanDefaultIndex;
    private Enabled scanToServerEnable;
    private Integer scanToServerScanDefaultIndex;
    private Enabled scanToSmbEnable;
    private Integer scanToSmbScanDefaultIndex;
    private Enabled scanToFtpEnable;

    public Integer getScanToFtpScanDefaultIndex() {
        return scanToFtpScanDefaultIndex;
    }

    public void setScanToFtpScanDefaultIndex(Integer scanToFtpScanDefaultIndex) {
        this.scanToFtpScanDefaultIndex = scanToFtpScanDefaultIndex;
    }

    public Enabled getScanToServerEnable() {
        return scanToServerEnable;
    }

    public void setScanToServerEnable(Enabled scanToServerEnable) {
        this.scanToServerEnable = scanToServerEnable;
    }

    public Integer getScanToServerScanDefaultIndex() {
        return scanToServerScanDefaultIndex;
    }

    public void setScanToServerScanDefaultIndex(Integer scanToServerScanDefaultIndex) {
        this.scanToServerScanDefaultIndex = scanToServerScanDefaultIndex;
    }

    public Enabled getScanToSmbEnable() {
        return scanToSmbEnable;
    }

    public void setScanToSmbEnable(Enabled scanToSmbEnable) {
        this.scanToSmbEnable = scanToSmbEnable;
    }

    public Integer getScanToSmbScanDefaultIndex() {
        return scanToSmbScanDefaultIndex;
    }

    public void setScanToSmbScanDefaultIndex(Integer scanToSmbScanDefaultIndex) {
        this.scanToSmbScanDefaultIndex = scanToSmbScanDefaultIndex;
    }

    public Enabled getScanToFtpEnable() {
        return scanToFtpEnable;
    }

    public void setScanToFtpEnable(Enabled scanToFtpEnable) {
        this.scanToFtpEnable = scanToFtpEnable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Service that = (Service) o;
        // Two beans are equal only when all six fields match pairwise; a field that is null on
        // both sides counts as a match, null on one side does not.
        return eq(scanToFtpScanDefaultIndex, that.scanToFtpScanDefaultIndex)
                && eq(scanToServerEnable, that.scanToServerEnable)
                && eq(scanToServerScanDefaultIndex, that.scanToServerScanDefaultIndex)
                && eq(scanToSmbEnable, that.scanToSmbEnable)
                && eq(scanToSmbScanDefaultIndex, that.scanToSmbScanDefaultIndex)
                && eq(scanToFtpEnable, that.scanToFtpEnable);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Null fields contribute 0 and an Integer contributes its own value, but enum hash codes
        // are identity-based, so the result can differ between JVM runs and is not a stable value
        // to store.
        result = 31 * result + (scanToFtpScanDefaultIndex != null ? scanToFtpScanDefaultIndex.hashCode() : 0);
        result = 31 * result + (scanToServerEnable != null ? scanToServerEnable.hashCode() : 0);
        result = 31 * result + (scanToServerScanDefaultIndex != null ? scanToServerScanDefaultIndex.hashCode() : 0);
        result = 31 * result + (scanToSmbEnable != null ? scanToSmbEnable.hashCode() : 0);
        result = 31 * result + (scanToSmbScanDefaultIndex != null ? scanToSmbScanDefaultIndex.hashCode() : 0);
        result = 31 * result + (scanToFtpEnable != null ? scanToFtpEnable.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Service{" +
                "scanToFtpScanDefaultIndex=" + scanToFtpScanDefaultIndex +
                ", scanToServerEnable=" + scanToServerEnable +
                ", scanToServerScanDefaultIndex=" + scanToServerScanDefaultIndex +
                ", scanToSmbEnable=" + scanToSmbEnable +
                ", scanToSmbScanDefaultIndex=" + scanToSmbScanDefaultIndex +
                ", scanToFtpEnable=" + scanToFtpEnable +
                "}";
    }

    /**
     * Null-tolerant equality: two nulls are equal, a null never equals a non-null, and non-null
     * values use their own equals.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
