/*
 * Carries SMTP mail settings between callers and EmailNotificationSettingsService, which turns
 * them into Properties for saving or testing and builds one back from stored Properties. Most
 * fields map to a single property key. The address-to and test-message fields are read only when a
 * test mail is sent, and getEmailNotificationSettings never fills them.
 */
package com.samsung.solution.app.base.central.web.notification;

public class EmailNotificationSettingsDTO {
    private String smtpHost;
    private String smtpPort;
    /**
     * A Boolean rather than a boolean, so it can be null; makeProperties then writes the text
     * "null" for smtp.auth and treats authentication as off.
     */
    private Boolean smtpAuthentication;
    private String smtpLogin;
    private String smtpPassword;
    private String smtpAddressFrom;
    private String smtpAddressTo;
    /**
     * EmailNotificationSettingsService neither reads nor writes this field.
     */
    private String locale;
    private String testMessageSubject;
    private String testMessageBody;
    /**
     * Expected to hold one of the key strings "smtp.tls.enable" or "smtp.ssl.enable". Any other
     * value, null included, is treated as no secure connection, and reading stored settings back
     * yields "smtp.secureconnection.off" in that case.
     */
    private String smtpServerSecureConnection;
    
    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }
    
    public String getSmtpHost() {
        return smtpHost;
    }
    
    public void setSmtpPort(String smtpPort) {
        this.smtpPort = smtpPort;
    }
    
    public String getSmtpPort() {
        return smtpPort;
    }
    
    public void setSmtpAuthentication(Boolean smtpAuthentication) {
        this.smtpAuthentication = smtpAuthentication;
    }
    
    public Boolean getSmtpAuthentication() {
        return smtpAuthentication;
    }

    public void setSmtpLogin(String smtpLogin) {
        this.smtpLogin = smtpLogin;
    }

    public String getSmtpLogin() {
        return smtpLogin;
    }

    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }

    public String getSmtpPassword() {
        return smtpPassword;
    }

    public void setSmtpAddressFrom(String smtpAddressFrom) {
        this.smtpAddressFrom = smtpAddressFrom;
    }

    public String getSmtpAddressFrom() {
        return smtpAddressFrom;
    }

    public void setSmtpAddressTo(String smtpAddressTo) {
        this.smtpAddressTo = smtpAddressTo;
    }

    public String getSmtpAddressTo() {
        return smtpAddressTo;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLocale() {
        return locale;
    }

    public void setTestMessageSubject(String testMessageSubject) {
        this.testMessageSubject = testMessageSubject;
    }

    public String getTestMessageSubject() {
        return testMessageSubject;
    }

    public void setTestMessageBody(String testMessageBody) {
        this.testMessageBody = testMessageBody;
    }

    public String getTestMessageBody() {
        return testMessageBody;
    }

    public String getSmtpServerSecureConnection() {
        return smtpServerSecureConnection;
    }

    public void setSmtpServerSecureConnection(String smtpServerSecureConnection) {
        this.smtpServerSecureConnection = smtpServerSecureConnection;
    }
}
