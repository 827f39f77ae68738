/*
 * Persistent record of the SMTP settings, read and written field by field through the properties
 * mapping of EMAILNotificationServiceConfigurationImpl. Port and timeout are held as text: saving
 * does not parse them, and newClient parses them when a test mail is sent. The three flags default
 * to false.
 */
package com.samsung.solution.app.base.central.localapi.notification.email.model;

import java.io.Serializable;

/**
 * Stored SMTP settings (Hibernate entity, a single record).
 */
public class EmailNotificationSettings implements Serializable {

    private static final long serialVersionUID = 3620466357305546219L;

    /**
     * Identity of the record; setEmailNotificationSettings edits the stored instance, so the id is
     * kept across saves.
     */
    private Long id;

    private String smtpHost;

    /**
     * Text such as "587"; newClient requires a whole number in 1..65535, and a null value reaches
     * it as a missing port, which it refuses.
     */
    private String smtpPort;

    private boolean smtpAuth;

    private String smtpLogin;

    private String smtpPassword;

    /**
     * Milliseconds as text; a null or blank value makes newClient use its 120000 ms default.
     */
    private String smtpTimeout;

    /**
     * sslEnabled and tlsEnabled may both be stored as true, but newClient refuses that pair.
     */
    private boolean sslEnabled;

    private boolean tlsEnabled;

    private String addressFrom;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSmtpHost() {
        return smtpHost;
    }

    public void setSmtpHost(String smtpHost) {
        this.smtpHost = smtpHost;
    }

    public String getSmtpPort() {
        return smtpPort;
    }

    public void setSmtpPort(String smtpPort) {
        this.smtpPort = smtpPort;
    }

    public boolean isSmtpAuth() {
        return smtpAuth;
    }

    public void setSmtpAuth(boolean smtpAuth) {
        this.smtpAuth = smtpAuth;
    }

    public String getSmtpLogin() {
        return smtpLogin;
    }

    public void setSmtpLogin(String smtpLogin) {
        this.smtpLogin = smtpLogin;
    }

    public String getSmtpPassword() {
        return smtpPassword;
    }

    public void setSmtpPassword(String smtpPassword) {
        this.smtpPassword = smtpPassword;
    }

    public String getSmtpTimeout() {
        return smtpTimeout;
    }

    public void setSmtpTimeout(String smtpTimeout) {
        this.smtpTimeout = smtpTimeout;
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    public boolean isTlsEnabled() {
        return tlsEnabled;
    }

    public void setTlsEnabled(boolean tlsEnabled) {
        this.tlsEnabled = tlsEnabled;
    }

    public String getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(String addressFrom) {
        this.addressFrom = addressFrom;
    }

    @Override
    public String toString() {
        // The password is left out on purpose.
        return "EmailNotificationSettings [id=" + id + ", smtpHost=" + smtpHost + ", smtpPort=" + smtpPort
                + ", smtpAuth=" + smtpAuth + ", smtpLogin=" + smtpLogin + ", sslEnabled=" + sslEnabled
                + ", tlsEnabled=" + tlsEnabled + ", addressFrom=" + addressFrom + "]";
    }
}
