/*
 * Holds a device's scan-to-e-mail settings as a mutable bean of fifteen nullable fields. Each
 * field has a getter and setter that simply store or return the reference, with no checks. Three
 * nested enums give the values for the clear, print-report and edit-from-address settings. equals
 * and hashCode both cover every field, so two instances match only when all fifteen values agree,
 * nulls included.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Scan to e-mail settings of a device.
 */
public class Scan2Email {
    /**
     * Every field starts null until its setter runs; equals treats two nulls as a match and
     * hashCode counts a null as 0.
     */
    private Enabled enable;
    private Integer scanDefaultIndex;
    private String fromAddress;
    private Enabled enableCopyToSender;
    private String subject;
    private Enabled enableDefaultBodyText;
    private String bodyText;
    /**
     * Holds one of the four EnablePrintSendError constants or null, under the getter and setter
     * name enablePrintSendReport.
     */
    private EnablePrintSendError enablePrintSendReport;
    private ClearProperties clearProperties;
    private Integer smtpServerIndex;
    private String defaultDomain;
    /**
     * The three Support fields are plain Integers with no range check; any value, null included,
     * is stored as given.
     */
    private Integer fromAddressSupport;
    private Integer subjectSupport;
    private Integer bodyTextSupport;
    private EnableEditFromAddress enableEditFromAddress;

    /**
     * Fields of this type hold one of these eight constants or null, and equals compares them by
     * identity.
     */
    public enum ClearProperties {
        OTHER,
        UNKNOWN,
        NOT_SUPPORTED,
        IDLE,
        IN_PROGRESS,
        CLEAR_GENERAL,
        CLEAR_SERVERS,
        CLEAR_ALL
    }

    /**
     * Shares the DISABLE, ENABLE and NOT_SUPPORTED names with Scan2ServerPrintConfirmationSheet,
     * but the two are separate types and their constants never compare equal.
     */
    public enum EnablePrintSendError {
        DISABLE,
        ENABLE,
        NOT_SUPPORTED,
        ON_ERROR
    }

    public enum EnableEditFromAddress {
        NOT_EDITABLE,
        EDITABLE,
        REPLACE_DEFAULT
    }

    public Enabled getEnable() {
        return enable;
    }

    public void setEnable(Enabled enable) {
        this.enable = enable;
    }

    public Integer getScanDefaultIndex() {
        return scanDefaultIndex;
    }

    public void setScanDefaultIndex(Integer scanDefaultIndex) {
        this.scanDefaultIndex = scanDefaultIndex;
    }

    public String getFromAddress() {
        return fromAddress;
    }

    public void setFromAddress(String fromAddress) {
        this.fromAddress = fromAddress;
    }

    public Enabled getEnableCopyToSender() {
        return enableCopyToSender;
    }

    public void setEnableCopyToSender(Enabled enableCopyToSender) {
        this.enableCopyToSender = enableCopyToSender;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Enabled getEnableDefaultBodyText() {
        return enableDefaultBodyText;
    }

    public void setEnableDefaultBodyText(Enabled enableDefaultBodyText) {
        this.enableDefaultBodyText = enableDefaultBodyText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public EnablePrintSendError getEnablePrintSendReport() {
        return enablePrintSendReport;
    }

    public void setEnablePrintSendReport(EnablePrintSendError enablePrintSendReport) {
        this.enablePrintSendReport = enablePrintSendReport;
    }

    public ClearProperties getClearProperties() {
        return clearProperties;
    }

    public void setClearProperties(ClearProperties clearProperties) {
        this.clearProperties = clearProperties;
    }

    public Integer getSmtpServerIndex() {
        return smtpServerIndex;
    }

    public void setSmtpServerIndex(Integer smtpServerIndex) {
        this.smtpServerIndex = smtpServerIndex;
    }

    public Integer getFromAddressSupport() {
        return fromAddressSupport;
    }

    public void setFromAddressSupport(Integer fromAddressSupport) {
        this.fromAddressSupport = fromAddressSupport;
    }

    public Integer getSubjectSupport() {
        return subjectSupport;
    }

    public void setSubjectSupport(Integer subjectSupport) {
        this.subjectSupport = subjectSupport;
    }

    public Integer getBodyTextSupport() {
        return bodyTextSupport;
    }

    public void setBodyTextSupport(Integer bodyTextSupport) {
        this.bodyTextSupport = bodyTextSupport;
    }

    public EnableEditFromAddress getEnableEditFromAddress() {
        return enableEditFromAddress;
    }

    public void setEnableEditFromAddress(EnableEditFromAddress enableEditFromAddress) {
        this.enableEditFromAddress = enableEditFromAddress;
    }

    public String getDefaultDomain() {
        return defaultDomain;
    }

    public void setDefaultDomain(String defaultDomain) {
        this.defaultDomain = defaultDomain;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true before any field is read.
        if (this == o) return true;
        // instanceof rejects null and other types. Unlike Scan2Send and Scan2Usb, it also accepts
        // subclass instances and compares them on these fields alone.
        if (!(o instanceof Scan2Email)) return false;

        Scan2Email that = (Scan2Email) o;

        // String and Integer fields use null-safe equals, so they compare by content. Two separate
        // Integer objects holding 1000 match, and null matches only null.
        if (bodyText != null ? !bodyText.equals(that.bodyText) : that.bodyText != null) return false;
        if (bodyTextSupport != null ? !bodyTextSupport.equals(that.bodyTextSupport) : that.bodyTextSupport != null)
            return false;
        // Enum and Enabled fields compare by reference with !=, which for enum constants gives the
        // same answer as equals and also handles null without a check.
        if (clearProperties != that.clearProperties) return false;
        if (enableEditFromAddress != that.enableEditFromAddress) return false;
        if (enable != that.enable) return false;
        if (enableCopyToSender != that.enableCopyToSender) return false;
        if (enableDefaultBodyText != that.enableDefaultBodyText) return false;
        if (enablePrintSendReport != that.enablePrintSendReport) return false;
        if (fromAddress != null ? !fromAddress.equals(that.fromAddress) : that.fromAddress != null) return false;
        if (fromAddressSupport != null ? !fromAddressSupport.equals(that.fromAddressSupport) : that.fromAddressSupport != null)
            return false;
        if (scanDefaultIndex != null ? !scanDefaultIndex.equals(that.scanDefaultIndex) : that.scanDefaultIndex != null)
            return false;
        if (smtpServerIndex != null ? !smtpServerIndex.equals(that.smtpServerIndex) : that.smtpServerIndex != null)
            return false;
        if (subject != null ? !subject.equals(that.subject) : that.subject != null) return false;
        if (subjectSupport != null ? !subjectSupport.equals(that.subjectSupport) : that.subjectSupport != null)
            return false;
        if (defaultDomain != null ? !defaultDomain.equals(that.defaultDomain) : that.defaultDomain != null)
            return false;

        // Reached only when all fifteen fields matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same fifteen fields as equals into a base-31 polynomial where null counts as 0
        // and int overflow wraps. For example, with only scanDefaultIndex = 1 set, result is 1
        // after the next line and is then multiplied by 31 thirteen more times.
        int result = enable != null ? enable.hashCode() : 0;
        result = 31 * result + (scanDefaultIndex != null ? scanDefaultIndex.hashCode() : 0);
        result = 31 * result + (fromAddress != null ? fromAddress.hashCode() : 0);
        result = 31 * result + (enableCopyToSender != null ? enableCopyToSender.hashCode() : 0);
        // The order here differs from the declaration and equals order. Only the set of fields has
        // to match equals, so that equal objects get equal hashes.
        result = 31 * result + (enableEditFromAddress != null ? enableEditFromAddress.hashCode() : 0);
        result = 31 * result + (subject != null ? subject.hashCode() : 0);
        result = 31 * result + (enableDefaultBodyText != null ? enableDefaultBodyText.hashCode() : 0);
        result = 31 * result + (bodyText != null ? bodyText.hashCode() : 0);
        result = 31 * result + (enablePrintSendReport != null ? enablePrintSendReport.hashCode() : 0);
        // Enum hashCode is the identity hash, so results for objects with enum fields set can
        // differ between JVM runs.
        result = 31 * result + (clearProperties != null ? clearProperties.hashCode() : 0);
        result = 31 * result + (smtpServerIndex != null ? smtpServerIndex.hashCode() : 0);
        result = 31 * result + (fromAddressSupport != null ? fromAddressSupport.hashCode() : 0);
        result = 31 * result + (subjectSupport != null ? subjectSupport.hashCode() : 0);
        result = 31 * result + (bodyTextSupport != null ? bodyTextSupport.hashCode() : 0);
        result = 31 * result + (defaultDomain != null ? defaultDomain.hashCode() : 0);
        return result;
    }
}
