/*
 * A serializable bean holding one stored notification e-mail template: its id, its name, the
 * managed domain it belongs to, the two resource class names that say which kind of resource it is
 * for, the encoded subject, message and attachments, and its create and modify times. It has no
 * logic of its own. Each field starts as null, and each getter returns the field exactly as it was
 * set.
 */
package com.samsung.solution.app.devicemgt.central.localapi.troublemgt;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A notification e-mail template of a managed domain. Subject, message and attachments are stored Base64
 * encoded (the attachments as a JSON list).
 */
public class EmailTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The save operation of IEmailTemplateManager tells a new template from an update by whether
     * this id is set.
     */
    private Long id;
    private String templateName;
    private Long managedDomainResourceId;
    private String resourceClassName;
    private String foreignResourceClassName;
    /**
     * The byte arrays are held by reference. The setters and getters neither copy nor check them,
     * so a caller that changes an array it passed in or got back also changes this template.
     */
    private byte[] subject;
    private byte[] message;
    private byte[] attachments;
    /**
     * Calendar is mutable and is shared by reference rather than copied, so changing a returned
     * date changes the template's date too.
     */
    private Calendar createDate;
    private Calendar modifyDate;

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

    public byte[] getSubject() {
        return subject;
    }

    public void setSubject(byte[] subject) {
        this.subject = subject;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public byte[] getAttachments() {
        return attachments;
    }

    public void setAttachments(byte[] attachments) {
        this.attachments = attachments;
    }

    public Calendar getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Calendar createDate) {
        this.createDate = createDate;
    }

    public Calendar getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Calendar modifyDate) {
        this.modifyDate = modifyDate;
    }
}
