/*
 * A serializable bean carrying one e-mail template in plain form, the counterpart of
 * EmailTemplate. Here subject and message are Strings and attachments are an array of maps, where
 * EmailTemplate holds byte arrays. It has no conversion logic of its own.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt.ui;

import java.io.Serializable;
import java.util.Map;

/**
 * A notification e-mail template as the UI edits it, in plain text; each attachment is a map of its
 * fields (for example name and content).
 */
public class EmailTemplateDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String templateName;
    private Long managedDomainResourceId;
    private String resourceClassName;
    private String foreignResourceClassName;
    /**
     * Plain text here, unlike the byte array subject of EmailTemplate.
     */
    private String subject;
    private String message;
    /**
     * A generic array of maps. Java cannot create a Map<String, String>[] directly, so whoever
     * fills it must create a raw Map array. The getter hands out that same array, and callers can
     * change its elements.
     */
    private Map<String, String>[] attachments;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public String getResourceClassName() {
        return resourceClassName;
    }

    public void setResourceClassName(String resourceClassName) {
        this.resourceClassName = resourceClassName;
    }

    public String getForeignResourceClassName() {
        return foreignResourceClassName;
    }

    public void setForeignResourceClassName(String foreignResourceClassName) {
        this.foreignResourceClassName = foreignResourceClassName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Map<String, String>[] getAttachments() {
        return attachments;
    }

    public void setAttachments(Map<String, String>[] attachments) {
        this.attachments = attachments;
    }
}
