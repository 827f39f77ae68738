package com.samsung.solution.xoah.spireq.central.client.publicapi.webapp.remoteui;

import net.xoaframework.messagecode.IMessageCode;

/**
 * A container class to hold the fields of message codes for serialize remoteui menu.
 */
public class MessageCodeDto {
    /** Type of message (E/W/Q/I/...) */
    private String type;
    /** Id */
    private String id;
    /** Application code */
    private String applicationCode;
    /** Message number */
    private String number;
    /** Severity level (U/A/P) */
    private String severity;

    /**
     * Constructor.
     */
    public MessageCodeDto() {
        super();
    }

    /**
     * Constructor
     * 
     * @param messageCode_p messageCode object
     */
    public MessageCodeDto(final IMessageCode messageCode_p) {
        super();
        // Type and severity are stored as enum constant names, so the mapping methods only match
        // when those names are among the strings they test for.
        this.setType(messageCode_p.getType().name());
        this.setId(messageCode_p.getId());
        this.setApplicationCode(messageCode_p.getApplicationCode());
        this.setNumber(messageCode_p.getNumber());
        this.setSeverity(messageCode_p.getSeverityLevel().name());
    }

    /**
     * Getter for applicationcode .
     * 
     * @return applicationCode
     */
    public String getApplicationCode() {
        return this.applicationCode;
    }

    /**
     * Setter for applicationcode.
     * 
     * @param applicationCode_p
     *            applicationCode_p
     */
    public void setApplicationCode(final String applicationCode_p) {
        this.applicationCode = applicationCode_p;
    }

    /**
     * Getter for id.
     * 
     * @return id
     */
    public String getId() {
        return this.id;
    }

    /**
     * Setter for id.
     * 
     * @param id_p
     *            id_p
     */
    public void setId(final String id_p) {
        this.id = id_p;
    }

    /**
     * Getter for number.
     * 
     * @return number
     */
    public String getNumber() {
        return this.number;
    }

    /**
     * Setter for number.
     * 
     * @param number_p
     *            number_p
     */
    public void setNumber(final String number_p) {
        this.number = number_p;
    }

    /**
     * Getter for severity.
     * 
     * @return severity
     */
    public String getSeverity() {
        return this.severity;
    }

    /**
     * Setter for severity.
     * 
     * @param severity_p
     *            severity_p
     */
    public void setSeverity(final String severity_p) {
        this.severity = severity_p;
    }

    /**
     * Getter for type.
     * 
     * @return type
     */
    public String getType() {
        return this.type;
    }

    /**
     * Setter for type.
     * 
     * @param type_p
     *            type_p
     */
    public void setType(final String type_p) {
        this.type = type_p;
    }

    /**
     * Serializes the message code as type char, application code, severity char and number, UTF-8 encoded.
     * 
     * @return the encoded bytes, or null if encoding fails
     */
    public byte[] serialize() {
        // The encoded form is the type letter, the application code, the severity letter, then the
        // number, with no separators; type "Warning", code "ABC", severity "A" and number "001"
        // give "WABCA001".
        StringBuffer sb = new StringBuffer();
        sb.append(this.mapMessageType());
        // A null application code or number is appended as the text "null".
        sb.append(this.getApplicationCode());
        sb.append(this.mapSeverity());
        sb.append(this.getNumber());
        byte[] returnValue = null;
        // A failure is printed and swallowed, leaving null as the result, so callers must handle a
        // null array.
        try {
            returnValue = sb.toString().getBytes("utf-8");
        } catch (Exception e_p) {
            e_p.printStackTrace();
        }
        return returnValue;
    }

    /**
     * Both the one letter form and the full word are accepted; any other text falls back to 'E',
     * and a null type throws a NullPointerException.
     */
    private char mapMessageType() {
        char messageType = 'E';
        if (this.getType().equals("E") || this.getType().equals("Error")) {
            messageType = 'E';
        } else if (this.getType().equals("I") || this.getType().equals("Information")) {
            messageType = 'I';
        } else if (this.getType().equals("Q") || this.getType().equals("Question")) {
            messageType = 'Q';
        } else if (this.getType().equals("W") || this.getType().equals("Warning")) {
            messageType = 'W';
        }
        return messageType;
    }

    /**
     * Only "U", "A" and "P" are recognised; any other text falls back to 'U', and a null severity
     * throws a NullPointerException.
     */
    private char mapSeverity() {
        char severityLevel = 'U';
        if (this.getSeverity().equals("U")) {
            severityLevel = 'U';
        } else if (this.getSeverity().equals("A")) {
            severityLevel = 'A';
        } else if (this.getSeverity().equals("P")) {
            severityLevel = 'P';
        }
        return severityLevel;
    }
}
