package com.samsung.solution.app.base.central.localapi.notification.email;

import java.util.Properties;

import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.notification.NotificationException;

/**
 * SMTP settings of the EMAIL notification service. The settings are exchanged as properties with the
 * keys smtp.host, smtp.port, smtp.auth, smtp.login, smtp.password, smtp.timeout, smtp.ssl.enable,
 * smtp.tls.enable and address.from.
 */
public interface IEMAILNotificationServiceConfiguration {

    /**
     * @return the stored settings, or null when none are stored
     */
    Properties getEmailNotificationSettings();

    /**
     * Stores the settings, replacing the stored ones.
     */
    void setEmailNotificationSettings(Properties properties);

    /**
     * Removes the stored settings.
     */
    void clearEmailNotificationParameters();

    /**
     * Sends a test mail with the given settings; besides the settings the properties hold
     * address.to, message.subject and message.text.
     *
     * @return the outcome of the test
     * @throws InvalidParameterException when a setting is missing or invalid
     * @throws NotificationException when the mail could not be sent
     */
    EMAILNotificationTestResult testSettings(Properties properties) throws InvalidParameterException,
            NotificationException;
}
