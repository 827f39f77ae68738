package com.samsung.solution.app.base.central.localapi.notification.email;

import com.samsung.solution.app.base.central.localapi.notification.email.model.EmailNotificationSettings;

/**
 * Storage of the single SMTP settings record.
 */
public interface IEMailNotificationRepository {

    /**
     * Callers pass the already stored record when there is one, so only one record is kept.
     */
    void saveEmailNotificationSettings(EmailNotificationSettings settings);

    /**
     * @return the stored settings, or null when none are stored
     */
    EmailNotificationSettings getEmailNotificationSettings();

    /**
     * After this, getEmailNotificationSettings returns null.
     */
    void clearEmailNotificationSettings();
}
