/*
 * Builds and sends one licence registration e-mail per sendMail call. sendMail checks its input,
 * looks up the notification service registered for the EMAIL algorithm and gets a parameter set
 * from it. It then fills in recipients, subject and body, and sends. The body comes from
 * LicenseRegistrationInfo.text, so it lists the same fields in the same order as the registration
 * PDF. Every failure (missing input, no service, no parameter set, a rejected property or a failed
 * send) becomes a SystemLicenseManagerException, built by error() from the same message key.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.syslicmanager;

import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.ILicenseRegistrationForEmail;
import com.samsung.solution.app.xoahappmgt.central.localapi.syslicmanager.SystemLicenseManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.spi.LicenseSettings;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IParameter;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.InvalidParameterException;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.notification.INotificationManagerService;
import net.xoaframework.notification.INotificationService;
import net.xoaframework.notification.NotificationException;

import org.apache.log4j.Logger;

/**
 * Sends the system licence registration by the platform's e-mail notification service to the
 * configured registration address, with a copy to the customer's address when one is given.
 */
public class LicenseRegistrationForEmail implements ILicenseRegistrationForEmail {

    private static final Logger logger = Logger.getLogger(LicenseRegistrationForEmail.class);

    private static final String EMAIL_ALGORITHM = "EMAIL";
    /**
     * Keys the e-mail notification service reads from the parameter set; each is given a value
     * with createPropertyWithValue just before sending.
     */
    private static final IProperty<String> EMAIL_ADDRESSES_TO = new PropertyImpl<String>("addresses.to");
    private static final IProperty<String> EMAIL_SUBJECT = new PropertyImpl<String>("message.subject");
    private static final IProperty<String> EMAIL_TEXT = new PropertyImpl<String>("message.text");
    private static final String SUBJECT = "System licence registration";

    private final INotificationManagerService notificationManager;
    private final IMessageCodeManagerService messageCodeManagerService;
    /** Address (or comma separated addresses) the registrations go to. */
    private final String registrationAddress;

    public LicenseRegistrationForEmail(final INotificationManagerService notificationManager,
            final IMessageCodeManagerService messageCodeManagerService, final String registrationAddress) {
        this.notificationManager = notificationManager;
        this.messageCodeManagerService = messageCodeManagerService;
        this.registrationAddress = registrationAddress;
    }

    @Override
    public boolean sendMail(final LicenseSettings licenseSettings) throws AbstractBaseException {
        // A missing or blank registration address throws instead of mailing only the customer, so
        // a registration is never sent without the configured recipient.
        if (null == licenseSettings || null == registrationAddress || registrationAddress.trim().length() == 0) {
            throw error(null);
        }
        // The service is looked up on every call rather than kept, so an e-mail service that
        // appears or disappears later is picked up.
        final INotificationService notificationService = notificationManager.getServiceByAlgorithm(EMAIL_ALGORITHM);
        if (null == notificationService) {
            logger.error("No e-mail notification service; licence registration not sent");
            throw error(null);
        }
        final IParameter parameter = notificationService.instanceIParameter(true);
        if (null == parameter) {
            throw error(null);
        }
        // Example: registration address " A " and customer address " B " give "A, B"; a null or
        // blank customer address leaves just "A".
        String recipients = registrationAddress.trim();
        final String customerAddress = licenseSettings.getEmail();
        if (null != customerAddress && customerAddress.trim().length() > 0) {
            recipients = recipients + ", " + customerAddress.trim();
        }
        try {
            parameter.addParameter(EMAIL_ADDRESSES_TO.createPropertyWithValue(recipients));
            parameter.addParameter(EMAIL_SUBJECT.createPropertyWithValue(SUBJECT));
            parameter.addParameter(EMAIL_TEXT.createPropertyWithValue(LicenseRegistrationInfo.text(licenseSettings)));
            notificationService.send(parameter);
            // True is returned only after send completes. Every failure path throws, so this
            // method never returns false.
            return true;
        } catch (final InvalidParameterException e) {
            logger.error("Licence registration mail not sent", e);
            throw error(e);
        } catch (final NotificationException e) {
            logger.error("Licence registration mail not sent", e);
            throw error(e);
        }
    }

    /**
     * All mail errors share one message key at High severity. The cause is chained when there is
     * one and is null for the input and lookup checks.
     */
    private SystemLicenseManagerException error(final Throwable cause) {
        final IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
                "xoahappmgt.license.registration.mail.error");
        return new SystemLicenseManagerException(messageCode.getMessageFormat().format(null), messageCode, cause);
    }
}
