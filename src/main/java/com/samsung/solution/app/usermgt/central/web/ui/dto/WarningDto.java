package com.samsung.solution.app.usermgt.central.web.ui.dto;

import java.io.Serializable;

/** A warning shown with a result that is still usable (e.g. an LDAP search cut at its size limit). */
public class WarningDto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String message;
    /** The serialized message code of the warning, for the client to localize. */
    private String messageCode;

    /**
     * Lets the object be created empty and filled through the setters. Until they are called,
     * message and messageCode stay null.
     */
    public WarningDto() {
    }

    public WarningDto(String message, String messageCode) {
        this.message = message;
        this.messageCode = messageCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }
}
