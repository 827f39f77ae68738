/*
 * Holds one set of web server settings as a mutable bean and converts it in three ways: to and
 * from java.util.Properties, to an OSGi Event, and into another instance. The properties come in
 * two forms: the full form covers every setting except id and applicationId, and the site form
 * carries only the HTTP port. merge and the copy constructor share copyFrom, which never touches
 * id or applicationId, so the caller decides how identity is handled. No setter calls
 * checkPortNumber, so a port is only checked where a caller asks.
 */
package com.samsung.solution.xoah.spireq.common.localapi.webserver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.osgi.service.event.Event;

/**
 * Persistent web server settings (HTTP/HTTPS ports, SSL, certificate alias, redirect). Stored as
 * one database row and mirrored in an XML properties file.
 */
public class BeWebServerSettings implements IWebServerSettingsEx, Serializable {

    private static final long serialVersionUID = 1L;

    public static final int DEFAULT_HTTP_PORT = 80;
    public static final int DEFAULT_HTTPS_PORT = 443;
    /**
     * Inclusive bounds used only by checkPortNumber; the setters store any int, including the 0
     * that createDefaultSite gives the HTTPS port.
     */
    public static final int MIN_PORT = 1;
    public static final int MAX_PORT = 65535;

    /** Property keys of the settings file. */
    public static final String KEY_HTTP_PORT = "httpPort";
    /**
     * These keys also name the matching entries of the event map built by toEvent, so a key
     * renamed here changes both the properties format and the event contract.
     */
    public static final String KEY_HTTPS_PORT = "httpsPort";
    public static final String KEY_SSL_ENABLED = "sslEnabled";
    public static final String KEY_SSL_CERTIFICATE_ALIAS = "sslCertificateAlias";
    public static final String KEY_HTTP_REDIRECT_ENABLED = "httpRedirectEnabled";
    public static final String KEY_SESSION_TIMEOUT = "sessionTimeout";
    public static final String KEY_IP_ADDRESS = "ipAddress";

    /**
     * Stays null until set explicitly; neither copyFrom nor merge changes it.
     */
    private Long id;
    /**
     * Left null by the copy constructor; merge only replaces it with a non-null value.
     */
    private String applicationId;
    /**
     * The field initializers make even the no-argument constructor start with 80 and 443.
     */
    private int httpPort = DEFAULT_HTTP_PORT;
    private int httpsPort = DEFAULT_HTTPS_PORT;
    private boolean sslEnabled;
    private String sslCertificateAlias;
    private boolean httpRedirectEnabled;
    /**
     * Null means unset; toProperties then leaves its key out, and fromProperties maps a blank or
     * missing key back to null.
     */
    private Long sessionTimeout;
    private String ipAddress;

    public BeWebServerSettings() {
    }

    /**
     * Copies every setting of the given object (the id is not copied).
     */
    public BeWebServerSettings(IWebServerSettingsEx settings) {
        // Both id and applicationId stay null on the new object.
        copyFrom(settings);
    }

    /**
     * Reads the values through the interface getters, so any implementation can be copied; a null
     * argument throws NullPointerException on the first getter.
     */
    private void copyFrom(IWebServerSettingsEx settings) {
        this.httpPort = settings.getHttpPort();
        this.httpsPort = settings.getHttpsPort();
        this.sslEnabled = settings.isSslEnabled();
        this.sslCertificateAlias = settings.getSslCertificateAlias();
        this.httpRedirectEnabled = settings.isHttpRedirectEnabled();
        this.sessionTimeout = settings.getSessionTimeout();
        this.ipAddress = settings.getIpAddress();
    }

    /**
     * Takes the values of the given settings into this (stored) object, keeping its identity.
     *
     * @return this object
     */
    public BeWebServerSettings merge(BeWebServerSettings settings) {
        copyFrom(settings);
        // A null applicationId in the argument keeps the current one, so merge can set
        // applicationId but never clear it.
        if (settings.getApplicationId() != null) {
            this.applicationId = settings.getApplicationId();
        }
        return this;
    }

    /**
     * @return true when the port lies in 1-65535.
     */
    public static boolean checkPortNumber(int port) {
        // For example, 0 and 65536 give false, while 1 and 65535 give true.
        return port >= MIN_PORT && port <= MAX_PORT;
    }

    /** Defaults of the central manager / host: HTTP 80, HTTPS 443, SSL off. */
    public static BeWebServerSettings createDefault() {
        BeWebServerSettings settings = new BeWebServerSettings();
        settings.setHttpPort(DEFAULT_HTTP_PORT);
        settings.setHttpsPort(DEFAULT_HTTPS_PORT);
        // The alias, session timeout and IP address stay null, so toProperties writes none of
        // their keys.
        settings.setSslEnabled(false);
        settings.setHttpRedirectEnabled(false);
        return settings;
    }

    /** Defaults of a site manager on a host: only an HTTP port. */
    public static BeWebServerSettings createDefaultSite() {
        BeWebServerSettings settings = new BeWebServerSettings();
        settings.setHttpPort(DEFAULT_HTTP_PORT);
        // Zero lies outside checkPortNumber's range, so a port check on this default's HTTPS port
        // returns false.
        settings.setHttpsPort(0);
        settings.setSslEnabled(false);
        return settings;
    }

    /**
     * Reads the full settings; a missing or non-numeric port throws NumberFormatException.
     */
    public static BeWebServerSettings fromProperties(Properties properties) {
        BeWebServerSettings settings = new BeWebServerSettings();
        // Integer.parseInt does not trim, so a value such as " 8080" throws, unlike the session
        // timeout, which is trimmed.
        settings.setHttpPort(Integer.parseInt(properties.getProperty(KEY_HTTP_PORT)));
        settings.setHttpsPort(Integer.parseInt(properties.getProperty(KEY_HTTPS_PORT)));
        // Boolean.parseBoolean gives true only for "true" in any case; a missing key or any other
        // text gives false.
        settings.setSslEnabled(Boolean.parseBoolean(properties.getProperty(KEY_SSL_ENABLED)));
        settings.setSslCertificateAlias(properties.getProperty(KEY_SSL_CERTIFICATE_ALIAS));
        settings.setHttpRedirectEnabled(Boolean.parseBoolean(properties.getProperty(KEY_HTTP_REDIRECT_ENABLED)));
        String timeout = properties.getProperty(KEY_SESSION_TIMEOUT);
        // A missing or blank value gives null; " 30 " gives 30; non-numeric text throws
        // NumberFormatException.
        settings.setSessionTimeout(timeout == null || timeout.trim().length() == 0 ? null : Long.valueOf(timeout.trim()));
        settings.setIpAddress(properties.getProperty(KEY_IP_ADDRESS));
        return settings;
    }

    /**
     * Ports and flags are always written; the alias, timeout and IP address are written only when
     * non-null, because Properties rejects null values. Feeding the result back through
     * fromProperties therefore returns those fields as null.
     */
    public static Properties toProperties(BeWebServerSettings settings) {
        Properties properties = new Properties();
        properties.setProperty(KEY_HTTP_PORT, String.valueOf(settings.getHttpPort()));
        properties.setProperty(KEY_HTTPS_PORT, String.valueOf(settings.getHttpsPort()));
        properties.setProperty(KEY_SSL_ENABLED, String.valueOf(settings.isSslEnabled()));
        if (settings.getSslCertificateAlias() != null) {
            properties.setProperty(KEY_SSL_CERTIFICATE_ALIAS, settings.getSslCertificateAlias());
        }
        properties.setProperty(KEY_HTTP_REDIRECT_ENABLED, String.valueOf(settings.isHttpRedirectEnabled()));
        if (settings.getSessionTimeout() != null) {
            properties.setProperty(KEY_SESSION_TIMEOUT, String.valueOf(settings.getSessionTimeout()));
        }
        if (settings.getIpAddress() != null) {
            properties.setProperty(KEY_IP_ADDRESS, settings.getIpAddress());
        }
        return properties;
    }

    /** Reads the site manager settings: only the HTTP port. */
    public static BeWebServerSettings fromSiteProperties(Properties properties) {
        // Starting from the site defaults leaves the HTTPS port at 0 and SSL off, whatever other
        // keys the properties hold.
        BeWebServerSettings settings = createDefaultSite();
        settings.setHttpPort(Integer.parseInt(properties.getProperty(KEY_HTTP_PORT)));
        return settings;
    }

    public static Properties toSiteProperties(BeWebServerSettings settings) {
        Properties properties = new Properties();
        // All settings except the HTTP port are dropped, matching what fromSiteProperties reads
        // back.
        properties.setProperty(KEY_HTTP_PORT, String.valueOf(settings.getHttpPort()));
        return properties;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    @Override
    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    @Override
    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public void setSslEnabled(boolean sslEnabled) {
        this.sslEnabled = sslEnabled;
    }

    @Override
    public String getSslCertificateAlias() {
        return sslCertificateAlias;
    }

    public void setSslCertificateAlias(String sslCertificateAlias) {
        this.sslCertificateAlias = sslCertificateAlias;
    }

    @Override
    public boolean isHttpRedirectEnabled() {
        return httpRedirectEnabled;
    }

    public void setHttpRedirectEnabled(boolean httpRedirectEnabled) {
        this.httpRedirectEnabled = httpRedirectEnabled;
    }

    @Override
    public Long getSessionTimeout() {
        return sessionTimeout;
    }

    public void setSessionTimeout(Long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    @Override
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public Event toEvent(String topic, String providerId, String serviceId) {
        // The map carries the provider and service ids, both ports, both flags, and the alias only
        // when non-null; the session timeout, IP address and id are not sent.
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("providerId", providerId);
        properties.put("serviceId", serviceId);
        properties.put(KEY_HTTP_PORT, httpPort);
        properties.put(KEY_HTTPS_PORT, httpsPort);
        properties.put(KEY_SSL_ENABLED, sslEnabled);
        properties.put(KEY_HTTP_REDIRECT_ENABLED, httpRedirectEnabled);
        if (sslCertificateAlias != null) {
            properties.put(KEY_SSL_CERTIFICATE_ALIAS, sslCertificateAlias);
        }
        return new Event(topic, properties);
    }

    @Override
    public String toString() {
        // applicationId is left out of the text, so two settings that differ only in it print the
        // same.
        return "BeWebServerSettings[id=" + id + ", httpPort=" + httpPort + ", httpsPort=" + httpsPort
                + ", sslEnabled=" + sslEnabled + ", sslCertificateAlias=" + sslCertificateAlias
                + ", httpRedirectEnabled=" + httpRedirectEnabled + ", sessionTimeout=" + sessionTimeout
                + ", ipAddress=" + ipAddress + "]";
    }
}
