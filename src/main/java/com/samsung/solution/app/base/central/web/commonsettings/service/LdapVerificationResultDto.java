package com.samsung.solution.app.base.central.web.commonsettings.service;

import net.xoaframework.messagecode.MessageTypeEnum;

/**
 * One step of an LDAP settings check as the web console shows it: the localized step, its result
 * type, the localized comment and the serialized message code.
 */
public class LdapVerificationResultDto {

    private String action;

    /**
     * The outcome type of the step; the step and the comment are the localized string fields.
     */
    private MessageTypeEnum result;

    private String comment;

    /**
     * Holds the serialized form of the message code, next to its localized comment.
     */
    private String messageCode;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public MessageTypeEnum getResult() {
        return result;
    }

    public void setResult(MessageTypeEnum result) {
        this.result = result;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }
}
