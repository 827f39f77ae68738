package com.samsung.dpd.unithru.sitemanagement.ui.dto;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.text.MessageFormat;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.solutionplatform.xoacommunication.TestConnectionResult;
import net.xoaframework.xoacommunication.IXoaSite;

/**
 * One line of a cluster connection test for the UI: the site managers it was measured from and to
 * (names and display names), whether it succeeded, the measured value (round trip in ms) and the
 * localized message of its message code.
 */
public class TestConnectionResultDTO {

    private String fromName;
    private String fromDisplayName;
    private String toName;
    private String toDisplayName;
    private boolean successful;
    private String code;
    private String value;
    private String message;

    /**
     * Leaves every field null or false until the setters fill them.
     */
    public TestConnectionResultDTO() {
    }

    public TestConnectionResultDTO(TestConnectionResult result, IMessageCode messageCode) {
        // Either end may be null, and its name fields then stay null.
        IXoaSite from = result.getFrom();
        IXoaSite to = result.getTo();
        if (from != null) {
            fromName = from.getName();
            fromDisplayName = displayName(from);
        }
        if (to != null) {
            toName = to.getName();
            toDisplayName = displayName(to);
        }
        successful = result.isSuccessful();
        // getCode() must not return null here, or the constructor throws NullPointerException.
        code = result.getCode().name();
        value = result.getValue();
        // Without a message code, message stays null.
        if (messageCode != null) {
            // For example, a format "{0} ms" with value "12" gives "12 ms".
            MessageFormat format = messageCode.getMessageFormat();
            // The measured value is the only argument of the message; without a format the
            // message code id is shown.
            message = format != null ? format.format(new Object[] {value}) : messageCode.getId();
        }
    }

    /**
     * Falls back to the site name when DISPLAY_NAME is unset. Any non-string property value is
     * shown through toString().
     */
    private static String displayName(IXoaSite site) {
        Object displayName = site.getPropertyValue(ISiteManagerPropertyIds.DISPLAY_NAME);
        return displayName != null ? displayName.toString() : site.getName();
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromDisplayName() {
        return fromDisplayName;
    }

    public void setFromDisplayName(String fromDisplayName) {
        this.fromDisplayName = fromDisplayName;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToDisplayName() {
        return toDisplayName;
    }

    public void setToDisplayName(String toDisplayName) {
        this.toDisplayName = toDisplayName;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
