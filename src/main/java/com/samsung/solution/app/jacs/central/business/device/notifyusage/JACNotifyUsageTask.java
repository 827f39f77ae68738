/*
 * Runs one usage-reminder pass for a managed domain. runTask reads the domain's settings in a
 * fixed order through getSettingValue and stops early when remaining-usage emails are off. It then
 * builds the extra receiver list, the threshold percent and the locale, and asks
 * IJACDeviceOperationCore to remind users for each device id that getJacEnabledDeviceIds returns.
 * A missing or malformed setting ends the run before any device is reached. A JacException on one
 * device is logged, and the loop moves on.
 */
package com.samsung.solution.app.jacs.central.business.device.notifyusage;

import com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask;
import com.samsung.solution.app.jacs.central.localapi.business.core.IJACDeviceOperationCore;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettings;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettingsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.messagecode.IMessageCodeManagerService;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

public class JACNotifyUsageTask extends AbstractJacDeviceOrientedTask<JACNotifyUsageTaskProperties> {

    private static final Logger logger = Logger.getLogger(JACNotifyUsageTask.class);

    private IJACDeviceOperationCore jacDeviceOperationImpl;
    private IJacSettingsManager jacSettingsManager;

    public JACNotifyUsageTask(String taskName, String taskType, String userId, EventAdmin eventAdminService, String providerId, String serviceId, String taskFactoryProviderId, String taskFactoryServiceId, JACNotifyUsageTaskProperties jacNotifyUsageTaskProperties, IJACDeviceOperationCore jacDeviceOperationCore, IJacSettingsManager jacSettingsManager, IListingManagerService listingManagerService, IMessageCodeManagerService messageCodeManagerService) {
        super(taskName, taskType, userId, eventAdminService, providerId, serviceId, taskFactoryProviderId, taskFactoryServiceId, jacNotifyUsageTaskProperties, listingManagerService, messageCodeManagerService, logger);
        this.jacDeviceOperationImpl = jacDeviceOperationCore;
        this.jacSettingsManager = jacSettingsManager;
    }

    @Override
    protected void runTask(JacTaskTypeEnum type) {
        Long managedDomainId = getCallbackProperties().getManagedDomainId();

        // Boolean.parseBoolean gives false for anything other than a case-insensitive "true", so a
        // misspelt value also switches the whole run off.
        boolean isSendEmailRemainingUsage = Boolean.parseBoolean(getSettingValue(managedDomainId, JacSettingsProperties.IS_SEND_EMAIL_REMAINING_USAGE));
        if (!isSendEmailRemainingUsage) {
            logger.debug("Email notifications are disabled.");
            return;
        }

        boolean isSendEmailDefaultList = Boolean.parseBoolean(getSettingValue(managedDomainId, JacSettingsProperties.IS_SEND_EMAIL_DEFAULT_LIST));

        // Both branches leave a non-null list, so the device call never receives null receivers.
        List<String> additionalReceivers = Collections.emptyList();
        if (isSendEmailDefaultList) {
            String EmailDefaultList = getSettingValue(managedDomainId, JacSettingsProperties.EMAIL_DEFAULT_LIST);
            // Entries are split on commas without trimming, so "a, b" yields "a" and " b" with a
            // leading space. Arrays.asList returns a fixed-size list.
            additionalReceivers = Arrays.asList(EmailDefaultList.split(","));
        }

        // A non-numeric value makes Integer.parseInt throw NumberFormatException, which ends the
        // run before any device is processed.
        int settingsPercent = Integer.parseInt(getSettingValue(managedDomainId, JacSettingsProperties.REMAINING_USAGE_IN_PERCENT));

        String localeName = getSettingValue(managedDomainId, JacSettingsProperties.NOTIFICATION_LOCALE);
        Locale locale = Locale.getDefault();
        // A null or empty name keeps the JVM default locale. "en_US" becomes language en with
        // country US, "de" becomes language de, and anything after a second underscore is ignored.
        if (StringUtils.isNotEmpty(localeName)) {
            String[] lc = localeName.split("_");
            locale = lc.length > 1 ? new Locale(lc[0], lc[1]) : new Locale(localeName);
        }

        for (Long deviceId : getJacEnabledDeviceIds(managedDomainId, getCallbackProperties().getDeviceIdsList())) {
            // Only JacException is caught, so one failing device is skipped while other runtime
            // exceptions still end the loop.
            try {
                jacDeviceOperationImpl.remindUserUsage(deviceId, settingsPercent, additionalReceivers, locale);
            } catch (JacException e) {
                logger.warn("Cannot remind user usage for device id=" + deviceId, e);
            }
        }
    }

    /**
     * Returns the raw string value of the domain's setting. A null setting is logged and turned
     * into an IllegalArgumentException, which runTask does not catch.
     */
    private String getSettingValue(Long managedDomainId, JacSettingsProperties property) {
        IJacSettings setting = jacSettingsManager.getJacSettingsByProperty(property, managedDomainId);
        if (setting == null) {
            logger.error(String.format("Jac settings for %s are null.", property));
            throw new IllegalArgumentException();
        }

        return setting.getValue();
    }
}
