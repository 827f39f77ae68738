/*
 * Keeps per-managed-domain JAC settings through a DAO, fills in missing defaults, and reschedules
 * recurring tasks when interval settings change. The constructor registers boolean configuration
 * flags: one for appending the base DN to LDAP URLs, and one force-reschedule flag per
 * task-manager interface. saveJacSettings compares the incoming settings with the stored ones,
 * writes them, and then hands changed intervals to the reset, job-records and notify managers.
 * Those managers arrive through setters rather than the constructor.
 */
package com.samsung.solution.app.jacs.central.business.jacsettings;

import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettings;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettingsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.NotifyUserRecurringIntervalEnum;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.ResetUsageRecurringIntervalEnum;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.impl.JacSettings;
import com.samsung.solution.app.jacs.central.localapi.business.notifyusage.IJacNotifyUsageManager;
import com.samsung.solution.app.jacs.central.localapi.business.resetusage.IJacResetUsageManager;
import com.samsung.solution.app.jacs.central.localapi.business.updateaccprops.IJacUpdateAccPropsManager;
import com.samsung.solution.app.jacs.central.localapi.business.usage.IJacUsageManager;
import com.samsung.solution.app.jacs.central.localapi.dao.jacsettings.IJacSettingsDao;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.RecurringIntervalEnum;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class JacSettingsManagerImpl implements IJacSettingsManager {

	private static final Logger logger = Logger.getLogger(JacSettingsManagerImpl.class); 

	/**
	 * Stored as the default access code value for a domain that has none.
	 */
	private static final String DEFAULT_ACCESS_CODE = "default";
	private static final String APPEND_BASE_DN_TO_LDAP_URL = "APPEND_BASE_DN_TO_LDAP_URL";

	/**
	 * Suffix added to a task-manager interface's fully qualified name to build its flag key, e.g.
	 * IJacUsageManager's name followed by "_forceReschedule". isForceReschedule and
	 * resetForceReschedule build the same key from taskType, so passing that fully qualified name
	 * reaches the flag registered here.
	 */
	private final static String FORCE_RESCHEDULE = "_forceReschedule";

	/**
	 * Holds one default value per property and is read-only after the static block.
	 * createDefaultSettingsForMd works on a copy of it.
	 */
	private static final Map<JacSettingsProperties, String> DEFAULT_SETTING;

	private static final String JAC_JACSTATE_DEVICE_JACSETTINGS_SAVE_FAIL = "jac.jacstate.device.jacsettings.save.fail";


	private final IJacSettingsDao jacSettingsDao;
	private final IMessageCodeManagerService messageCodeManagerService;
	/**
	 * This field and the two below are dereferenced in rescheduleTasks. A null manager there
	 * raises NullPointerException, which the JacException catches do not handle, and this happens
	 * after the DAO write.
	 */
	private IJacNotifyUsageManager jacNotifyUsageManager;
	private IJacResetUsageManager jacResetUsageManager;
	private IJacJobRecordsManager jacJobRecordsManager;

	private final IConfigurationManagement configurationManagement;

	static {
		Map<JacSettingsProperties, String> settings = new HashMap<JacSettingsProperties, String>();
		settings.put(JacSettingsProperties.DEFAULT_ACCESS_CODE, DEFAULT_ACCESS_CODE);
		settings.put(JacSettingsProperties.EMAIL_DEFAULT_LIST, "");
		settings.put(JacSettingsProperties.EMAIL_NOTIFICATION_INTERVAL, NotifyUserRecurringIntervalEnum.EveryDay.name());
		settings.put(JacSettingsProperties.IS_SEND_EMAIL_DEFAULT_LIST, Boolean.FALSE.toString());
		settings.put(JacSettingsProperties.IS_SEND_EMAIL_REMAINING_USAGE, Boolean.TRUE.toString());
		settings.put(JacSettingsProperties.JOB_RECORDS_COLLECTION_INTERVAL, RecurringIntervalEnum.Hourly.toString());
		settings.put(JacSettingsProperties.REMAINING_USAGE_IN_PERCENT, "5");
		settings.put(JacSettingsProperties.RESET_JAC_USAGE_INTERVAL, ResetUsageRecurringIntervalEnum.EndOfEveryMonth.name());
		// Taken from the JVM default locale when the class loads, e.g. "en_US".
		settings.put(JacSettingsProperties.NOTIFICATION_LOCALE, Locale.getDefault().toString());
		DEFAULT_SETTING = Collections.unmodifiableMap(settings);
	}

	public JacSettingsManagerImpl(IJacSettingsDao jacSettingsDao, IMessageCodeManagerService messageCodeManagerService,
			IConfigurationManagement configurationManagement) {
		super();
		this.jacSettingsDao = jacSettingsDao;
		this.messageCodeManagerService = messageCodeManagerService;
		this.configurationManagement = configurationManagement;
		// Runs in the constructor, so every flag name is registered before any query method can
		// read it.
		registerProperties();
	}

	private void registerProperties() {
		// Passes false for the LDAP flag and true for each of the five force-reschedule flags.
		configurationManagement.register(APPEND_BASE_DN_TO_LDAP_URL, false);
		configurationManagement.register(IJacJobRecordsManager.class.getName() + FORCE_RESCHEDULE, true);
		configurationManagement.register(IJacNotifyUsageManager.class.getName() + FORCE_RESCHEDULE, true);
		configurationManagement.register(IJacResetUsageManager.class.getName() + FORCE_RESCHEDULE, true);
		configurationManagement.register(IJacUpdateAccPropsManager.class.getName() + FORCE_RESCHEDULE, true);
		configurationManagement.register(IJacUsageManager.class.getName() + FORCE_RESCHEDULE, true);
	}

	public void saveJacSettings(List<IJacSettings> jacSettingsList) throws JacException {
		try {
			// Must run before setJACSettings. The comparison reads the stored values through
			// getJacSettingsByProperty, and after the write it would only see the new values.
			List<IJacSettings> propertiesToBeRescheduled = calculatePropertiesToBeRescheduled(jacSettingsList);
			jacSettingsDao.setJACSettings(jacSettingsList);
			if (!propertiesToBeRescheduled.isEmpty()) {
				// Runs only after the write succeeded, because a DAO JacException skips this step.
				rescheduleTasks(propertiesToBeRescheduled);
			}

		} catch (JacException e) {
			// Any error, just display a generic/custom message
			IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
					SeverityLevelEnum.Severe, JAC_JACSTATE_DEVICE_JACSETTINGS_SAVE_FAIL);

			// Only the generic save-failure message code reaches the caller. The caught
			// exception's message and cause are not carried over, and the message format is filled
			// with null arguments.
			throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
		}
	}

	/**
	 * Method to calculate if any of {@link IJacSettings} changed and scheduler needs to be re-scheduled.
	 * @param jacSettingsList as a list to be updated.
	 * @return jacSettingsList which are applicable for rescheduling.
	 * @throws JacException if operation fails.
	 */
	private List<IJacSettings> calculatePropertiesToBeRescheduled(List<IJacSettings> jacSettingsList) throws JacException {
		// A null or empty list yields an empty list. An entry is included only when it has a
		// non-null name and value, a stored setting with the same name exists, and either its
		// value differs ignoring case or it is a ManualReset reset interval. For example, stored
		// "EveryDay" with incoming "everyday" is left out.
		if (CollectionUtils.isEmpty(jacSettingsList)) {
			return Collections.emptyList();
		}
		List<IJacSettings> result = new ArrayList<IJacSettings>();

		for(IJacSettings newSettings: jacSettingsList) {

			if (newSettings == null || newSettings.getName() == null || newSettings.getValue() == null) {
				continue;
			}

			IJacSettings oldSettings = getJacSettingsByProperty(newSettings.getName(), newSettings.getManagedDomainResourceId());
			// A setting with no stored counterpart is only written, never rescheduled.
			if (oldSettings == null) {
				//newly added setting
				continue;
			}

			if (!newSettings.getName().equals(oldSettings.getName())) {
				continue;
			}

			// ManualReset is rescheduled even when its value has not changed, because
			// checkSpecialSettings is true regardless of the stored value.
			if (checkSpecialSettings(newSettings) || !newSettings.getValue().equalsIgnoreCase(oldSettings.getValue())) {
				result.add(newSettings);
			}
		}

		return result;
	}

	private boolean checkSpecialSettings(IJacSettings jacSettings) throws JacException {
		/*
		 *  If "Reset Interval" is set to ManualReset then scheduler needs to be re-scheduled.
		 */
		return JacSettingsProperties.RESET_JAC_USAGE_INTERVAL.equals(jacSettings.getName()) &&
				ResetUsageRecurringIntervalEnum.ManualReset.name().equalsIgnoreCase(jacSettings.getValue());
	}

	public List<IJacSettings> getJacSettings(Long mdId) throws JacException {
		return jacSettingsDao.getJACSettings(mdId);
	}

	@Override
	public void createDefaultSettingsForMd(Long managedDomainId) throws JacException {
		// Starts from all nine defaults and removes each property already stored. If a domain
		// holds only DEFAULT_ACCESS_CODE, the other eight are created.
		Map<JacSettingsProperties, String> defaultSettings = new HashMap<JacSettingsProperties, String>(DEFAULT_SETTING);
		List<IJacSettings> dbSettings = getJacSettings(managedDomainId);
		if (CollectionUtils.isNotEmpty(dbSettings)) {
			for (IJacSettings exitingSetting : dbSettings) {
				defaultSettings.remove(exitingSetting.getName());
			}
		}

		if (!defaultSettings.isEmpty()) {
			List<IJacSettings> jacSettingList = new ArrayList<IJacSettings>();
			for (Map.Entry<JacSettingsProperties, String> entry : defaultSettings.entrySet()) {
				jacSettingList.add(JacSettings.create(entry.getKey(), entry.getValue(), managedDomainId));
			}
			// None of these properties has a stored counterpart, so saveJacSettings writes them
			// without rescheduling anything.
			saveJacSettings(jacSettingList);
		}

	}

	@Override
	public IJacSettings getJacSettingsByProperty(JacSettingsProperties properties, Long mdId) {
		return jacSettingsDao.getJacSettingsByProperty(properties, mdId);
	}

	private void rescheduleTasks(List<IJacSettings> propertiesToBeRescheduled) {

		if (propertiesToBeRescheduled == null) {
			throw new IllegalArgumentException();
		}

		for (IJacSettings property : propertiesToBeRescheduled) {
			try {
				long managedDomainId = property.getManagedDomainResourceId();
				// The stored value must match an enum constant exactly, e.g. "Hourly". Any other
				// text raises IllegalArgumentException, which the JacException catch below does
				// not handle.
				switch (property.getName()) {
				case RESET_JAC_USAGE_INTERVAL:
					jacResetUsageManager.reSchedule(managedDomainId, ResetUsageRecurringIntervalEnum.valueOf(property.getValue()));
					break;

				case JOB_RECORDS_COLLECTION_INTERVAL:
					jacJobRecordsManager.reSchedule(managedDomainId, RecurringIntervalEnum.valueOf(property.getValue()));
					break;

				case EMAIL_NOTIFICATION_INTERVAL:
					jacNotifyUsageManager.reSchedule(managedDomainId, NotifyUserRecurringIntervalEnum.valueOf(property.getValue()));
					break;
				default:
					// other settings need no rescheduling
				}

			} catch (JacException e) {
				// A failure is logged per setting and the loop continues, so the settings after it
				// are still rescheduled.
				logger.error("Unable to reschedule a task. IJacSettings: " + property);
			}
		}
	}

	@Override
	public boolean isAppendBaseDnToLdapUrl() {
		return configurationManagement.getBoolConfigurationProperty(APPEND_BASE_DN_TO_LDAP_URL);
	}

	@Override
	public boolean isForceReschedule(String taskType) {
		// Reads the flag whose key is taskType plus the suffix. This matches a registered flag
		// only when taskType is a manager interface's fully qualified name.
		return configurationManagement.getBoolConfigurationProperty(taskType + FORCE_RESCHEDULE);
	}

	@Override
	public void resetForceReschedule(String taskType) {
		// Clears the same taskType-plus-suffix flag that isForceReschedule reads, so later reads
		// of it return false.
		configurationManagement.setBoolConfigurationProperty(taskType + FORCE_RESCHEDULE, false);
	}

	public void setJacNotifyUsageManager(IJacNotifyUsageManager jacNotifyUsageManager) {
		this.jacNotifyUsageManager = jacNotifyUsageManager;
	}

	public void setJacResetUsageManager(IJacResetUsageManager jacResetUsageManager) {
		this.jacResetUsageManager = jacResetUsageManager;
	}

	public void setJacJobRecordsManager(IJacJobRecordsManager jacJobRecordsManager) {
		this.jacJobRecordsManager = jacJobRecordsManager;
	}

}
