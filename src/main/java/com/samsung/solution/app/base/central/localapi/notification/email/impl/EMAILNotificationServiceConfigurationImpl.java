/*
 * Maps the repository's single EmailNotificationSettings record to and from Properties keyed
 * smtp.host, smtp.port and so on, and sends test mails through SmtpMailClient. A read returns null
 * when no record exists. A write loads the stored record, or makes a new one, and overwrites every
 * field from the properties. testSettings first validates through newClient, required and number,
 * which raise InvalidParameterException with the INVALID_PARAMETER code, and then maps send
 * failures to NotificationException with SEND_FAILED.
 */
package com.samsung.solution.app.base.central.localapi.notification.email.impl;

import com.samsung.solution.app.base.central.localapi.notification.email.EMAILNotificationTestResult;
import com.samsung.solution.app.base.central.localapi.notification.email.IEMAILNotificationServiceConfiguration;
import com.samsung.solution.app.base.central.localapi.notification.email.IEMailNotificationRepository;
import com.samsung.solution.app.base.central.localapi.notification.email.model.EmailNotificationSettings;

import java.io.IOException;
import java.util.Properties;

import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.notification.NotificationException;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps the SMTP settings of the EMAIL notification service in the settings repository and sends test mails
 * with given settings.
 */
public class EMAILNotificationServiceConfigurationImpl implements IEMAILNotificationServiceConfiguration {

    private static final Logger logger = Logger.getLogger(EMAILNotificationServiceConfigurationImpl.class);

    static final String INVALID_PARAMETER = "email.notification.settings.invalid";

    static final String SEND_FAILED = "email.notification.send.failed";

    /**
     * Used when smtp.timeout is absent or blank; SmtpMailClient applies it in milliseconds to both
     * connect and each read, so 120000 is two minutes.
     */
    private static final int DEFAULT_TIMEOUT = 120000;

    private final IEMailNotificationRepository repository;

    private final IMessageCodeManagerService messageCodeManagerService;

    public EMAILNotificationServiceConfigurationImpl(IEMailNotificationRepository repository,
            IMessageCodeManagerService messageCodeManagerService) {
        this.repository = repository;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * put leaves out stored fields that are null, so such a field shows as an absent key; the
     * three flags are always present as "true" or "false".
     */
    @Transactional(readOnly = true)
    public Properties getEmailNotificationSettings() {
        EmailNotificationSettings settings = repository.getEmailNotificationSettings();
        if (settings == null) {
            return null;
        }
        Properties properties = new Properties();
        put(properties, "smtp.host", settings.getSmtpHost());
        put(properties, "smtp.port", settings.getSmtpPort());
        put(properties, "smtp.auth", String.valueOf(settings.isSmtpAuth()));
        put(properties, "smtp.login", settings.getSmtpLogin());
        put(properties, "smtp.password", settings.getSmtpPassword());
        put(properties, "smtp.timeout", settings.getSmtpTimeout());
        put(properties, "smtp.ssl.enable", String.valueOf(settings.isSslEnabled()));
        put(properties, "smtp.tls.enable", String.valueOf(settings.isTlsEnabled()));
        put(properties, "address.from", settings.getAddressFrom());
        return properties;
    }

    /**
     * Reusing the stored record keeps its id, so the repository gets the same record back rather
     * than a second one. Every field is replaced, so a missing key clears its field, and
     * Boolean.parseBoolean(null) turns a missing flag into false.
     */
    @Transactional
    public void setEmailNotificationSettings(Properties properties) {
        EmailNotificationSettings settings = repository.getEmailNotificationSettings();
        if (settings == null) {
            settings = new EmailNotificationSettings();
        }
        settings.setSmtpHost(properties.getProperty("smtp.host"));
        settings.setSmtpPort(properties.getProperty("smtp.port"));
        settings.setSmtpAuth(Boolean.parseBoolean(properties.getProperty("smtp.auth")));
        settings.setSmtpLogin(properties.getProperty("smtp.login"));
        settings.setSmtpPassword(properties.getProperty("smtp.password"));
        settings.setSmtpTimeout(properties.getProperty("smtp.timeout"));
        settings.setSslEnabled(Boolean.parseBoolean(properties.getProperty("smtp.ssl.enable")));
        settings.setTlsEnabled(Boolean.parseBoolean(properties.getProperty("smtp.tls.enable")));
        settings.setAddressFrom(properties.getProperty("address.from"));
        repository.saveEmailNotificationSettings(settings);
        logger.info("SMTP settings saved for " + settings.getSmtpHost() + ":" + settings.getSmtpPort());
    }

    @Transactional
    public void clearEmailNotificationParameters() {
        repository.clearEmailNotificationSettings();
    }

    /**
     * All validation runs before any network step: newClient checks host, port, timeout and the
     * ssl/tls pair, and then address.from and address.to must be non-blank. Subject and text may
     * be absent, in which case the client sends them empty.
     */
    public EMAILNotificationTestResult testSettings(Properties properties) throws InvalidParameterException,
            NotificationException {
        SmtpMailClient client = newClient(properties);
        String from = required(properties, "address.from");
        String to = required(properties, "address.to");
        try {
            client.send(from, to, properties.getProperty("message.subject"), properties.getProperty("message.text"));
        } catch (IOException e) {
            logger.warn("Test mail to " + to + " failed", e);
            throw new NotificationException(messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, SEND_FAILED), "The test mail could not be sent: " + e.getMessage(), e);
        }
        return new EMAILNotificationTestResult(true, "The test mail was sent to " + to);
    }

    /** Makes the SMTP client of the settings; a missing or wrong setting is refused. */
    SmtpMailClient newClient(Properties properties) throws InvalidParameterException {
        String host = required(properties, "smtp.host");
        int port = number(properties, "smtp.port", -1);
        if (port < 1 || port > 65535) {
            throw invalid("smtp.port", properties.getProperty("smtp.port"));
        }
        int timeout = number(properties, "smtp.timeout", DEFAULT_TIMEOUT);
        boolean ssl = Boolean.parseBoolean(properties.getProperty("smtp.ssl.enable"));
        boolean tls = Boolean.parseBoolean(properties.getProperty("smtp.tls.enable"));
        if (ssl && tls) {
            throw invalid("smtp.tls.enable", "true together with smtp.ssl.enable");
        }
        SmtpMailClient client = new SmtpMailClient(host, port, timeout, ssl, tls);
        if (Boolean.parseBoolean(properties.getProperty("smtp.auth"))) {
            client.setCredentials(required(properties, "smtp.login"), properties.getProperty("smtp.password"));
        }
        return client;
    }

    /**
     * Returns the value trimmed; a null, empty or whitespace-only value such as "  " is refused,
     * and the message names the key.
     */
    private String required(Properties properties, String key) throws InvalidParameterException {
        String value = properties.getProperty(key);
        if (value == null || value.trim().length() == 0) {
            throw invalid(key, value);
        }
        return value.trim();
    }

    /**
     * A blank value gives the default, and " 587 " gives 587 after trimming; text such as "25a" or
     * a number beyond int range throws NumberFormatException and is refused.
     */
    private int number(Properties properties, String key, int defaultValue) throws InvalidParameterException {
        String value = properties.getProperty(key);
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw invalid(key, value);
        }
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw invalid(...) and the
     * compiler sees that the branch ends there.
     */
    private InvalidParameterException invalid(String key, String value) {
        return new InvalidParameterException(messageCodeManagerService.instance(MessageTypeEnum.Error,
                SeverityLevelEnum.Normal, INVALID_PARAMETER), "Invalid SMTP setting " + key + ": " + value);
    }

    /**
     * Properties cannot hold null values, so a null is skipped and its key stays absent.
     */
    private static void put(Properties properties, String key, String value) {
        if (value != null) {
            properties.setProperty(key, value);
        }
    }
}
